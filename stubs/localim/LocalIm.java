/*
 * Stand-in for the Tencent IM service, which no registry serves: an in-process IM server that
 * keeps logged-in users, groups and their members. A login is accepted with any non-empty
 * signature unless refuseLogins(true) is set. Group messages, system messages and group deletion
 * reach, on the main thread, the listener of each member that is logged in. Joining a group that
 * does not exist yet creates it. Error codes are the stand-in's own.
 */
package localim;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalIm {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_BAD_SIGNATURE = 70003;

    /** What a logged-in user's client hears about its groups. */
    public interface Listener {
        void onGroupMessage(String groupId, int type, String content, TIMUserProfile sender);

        void onGroupSystemMessage(String groupId, String text);

        void onGroupDeleted(String groupId, String senderId);
    }

    private static final LocalIm INSTANCE = new LocalIm();

    private final Set<String> loggedIn = new HashSet<>();
    private final Map<String, Listener> listeners = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private boolean refuseLogins;

    public static LocalIm get() {
        return INSTANCE;
    }

    /** While true, every login fails with ERR_BAD_SIGNATURE. */
    public synchronized void refuseLogins(boolean refuse) {
        refuseLogins = refuse;
    }

    /** The listener of the user's client; null removes it. */
    public synchronized void setListener(String userId, Listener listener) {
        if (listener == null) listeners.remove(userId);
        else listeners.put(userId, listener);
    }

    public void login(String userId, String signature, TIMCallBack callback) {
        synchronized (this) {
            if (refuseLogins || userId == null || userId.isEmpty() || signature == null || signature.isEmpty()) {
                callback.onError(ERR_BAD_SIGNATURE, "signature refused");
                return;
            }
            loggedIn.add(userId);
        }
        callback.onSuccess();
    }

    /** Ends the user's session; its group memberships stay, but nothing reaches it until it logs in again. */
    public void logout(String userId, TIMCallBack callback) {
        synchronized (this) {
            loggedIn.remove(userId);
        }
        callback.onSuccess();
    }

    public void joinGroup(String groupId, String userId, TIMCallBack callback) {
        synchronized (this) {
            if (!loggedIn.contains(userId)) {
                callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Set<String> members = groups.get(groupId);
            if (members == null) groups.put(groupId, members = new LinkedHashSet<>());
            members.add(userId);
        }
        callback.onSuccess();
    }

    public void quitGroup(String groupId, String userId, TIMCallBack callback) {
        synchronized (this) {
            Set<String> members = groups.get(groupId);
            if (members != null) members.remove(userId);
        }
        callback.onSuccess();
    }

    public synchronized boolean isLoggedIn(String userId) {
        return loggedIn.contains(userId);
    }

    /** The group's members in joining order; empty for an unknown group. */
    public synchronized List<String> members(String groupId) {
        Set<String> members = groups.get(groupId);
        return members == null ? new ArrayList<String>() : new ArrayList<>(members);
    }

    public void sendGroupSystemMessage(final String groupId, final String text) {
        for (final Listener l : receivers(groupId)) post(() -> l.onGroupSystemMessage(groupId, text));
    }

    public void sendGroupMessage(final String groupId, final int type, final String content, final TIMUserProfile sender) {
        for (final Listener l : receivers(groupId)) post(() -> l.onGroupMessage(groupId, type, content, sender));
    }

    /** Tells the group's logged-in members that the group is gone, then drops it. */
    public void deleteGroup(final String groupId, final String senderId) {
        for (final Listener l : receivers(groupId)) post(() -> l.onGroupDeleted(groupId, senderId));
        synchronized (this) {
            groups.remove(groupId);
        }
    }

    private synchronized List<Listener> receivers(String groupId) {
        List<Listener> result = new ArrayList<>();
        for (String userId : members(groupId)) {
            Listener l = listeners.get(userId);
            if (l != null && loggedIn.contains(userId)) result.add(l);
        }
        return result;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
