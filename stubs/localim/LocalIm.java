/*
 * Stand-in for the Tencent IM service, which no registry serves: an in-process IM server that
 * keeps logged-in users, groups and their members. A login is accepted with any non-empty
 * signature unless refuseLogins(true) is set. Group messages, system messages and group deletion
 * reach, on the main thread, the listener of each member that is logged in. Joining a group that
 * does not exist yet creates it. One-to-one messages from a logged-in user are stored in both
 * users' conversations (the receiver's keyed by the sender, with its unread count raised) and
 * reach, on the main thread, the receiver's C2C listener while it is logged in; reading a
 * conversation clears its unread count. Error codes are the stand-in's own.
 */
package localim;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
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

    /** A stored one-to-one message; time is in seconds. */
    public static class C2cMessage {
        public final String id;
        public final String sender;
        public final String receiver;
        public final String text;
        public final long time;

        C2cMessage(String id, String sender, String receiver, String text, long time) {
            this.id = id;
            this.sender = sender;
            this.receiver = receiver;
            this.text = text;
            this.time = time;
        }
    }

    /** What a logged-in user's client hears of the one-to-one messages sent to it. */
    public interface C2cListener {
        void onC2cMessage(C2cMessage message);

        /** A text to one of the user's groups, as the user's client hears every message. */
        default void onGroupText(String groupId, String sender, String text) {
        }

        default void onGroupGone(String groupId) {
        }
    }

    private static final LocalIm INSTANCE = new LocalIm();

    private final Set<String> loggedIn = new HashSet<>();
    private final Map<String, Listener> listeners = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private boolean refuseLogins;
    private final Map<String, C2cListener> c2cListeners = new HashMap<>();
    /** user -> peer -> messages, oldest first; insertion order is refreshed by each message. */
    private final Map<String, LinkedHashMap<String, List<C2cMessage>>> chats = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private int nextId;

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
        final String from = sender == null ? "" : sender.getIdentifier();
        for (final C2cListener l : clients(groupId)) post(() -> l.onGroupText(groupId, from, content));
    }

    /** Tells the group's logged-in members that the group is gone, then drops it. */
    public void deleteGroup(final String groupId, final String senderId) {
        for (final Listener l : receivers(groupId)) post(() -> l.onGroupDeleted(groupId, senderId));
        for (final C2cListener l : clients(groupId)) post(() -> l.onGroupGone(groupId));
        synchronized (this) {
            groups.remove(groupId);
        }
    }

    /** The listener of the user's client for one-to-one messages; null removes it. */
    public synchronized void setC2cListener(String userId, C2cListener listener) {
        if (listener == null) c2cListeners.remove(userId);
        else c2cListeners.put(userId, listener);
    }

    /** Stores the message with both users and delivers it to the receiver; null when the sender is not logged in. */
    public C2cMessage sendC2cMessage(String from, String to, String text) {
        final C2cMessage message;
        final C2cListener receiver;
        synchronized (this) {
            if (!loggedIn.contains(from)) return null;
            message = new C2cMessage("c2c-" + (++nextId), from, to, text, System.currentTimeMillis() / 1000);
            store(from, to, message);
            store(to, from, message);
            unread.put(to + "/" + from, unreadCount(to, from) + 1);
            receiver = loggedIn.contains(to) ? c2cListeners.get(to) : null;
        }
        if (receiver != null) post(() -> receiver.onC2cMessage(message));
        return message;
    }

    private void store(String user, String peer, C2cMessage message) {
        LinkedHashMap<String, List<C2cMessage>> peers = chats.get(user);
        if (peers == null) chats.put(user, peers = new LinkedHashMap<>());
        List<C2cMessage> list = peers.remove(peer);
        if (list == null) list = new ArrayList<>();
        list.add(message);
        peers.put(peer, list);
    }

    /** The peers the user has conversations with, the latest message's first. */
    public synchronized List<String> conversations(String userId) {
        List<String> result = new ArrayList<>();
        if (chats.containsKey(userId)) result.addAll(chats.get(userId).keySet());
        Collections.reverse(result);
        return result;
    }

    /** The conversation's messages, oldest first; empty when there is none. */
    public synchronized List<C2cMessage> messages(String userId, String peer) {
        LinkedHashMap<String, List<C2cMessage>> peers = chats.get(userId);
        List<C2cMessage> list = peers == null ? null : peers.get(peer);
        return list == null ? new ArrayList<C2cMessage>() : new ArrayList<>(list);
    }

    public synchronized int unreadCount(String userId, String peer) {
        Integer count = unread.get(userId + "/" + peer);
        return count == null ? 0 : count;
    }

    public synchronized void markRead(String userId, String peer) {
        unread.remove(userId + "/" + peer);
    }

    /** Removes one message from the user's conversation (the peer keeps its copy). */
    public synchronized boolean removeMessage(String userId, String peer, String messageId) {
        LinkedHashMap<String, List<C2cMessage>> peers = chats.get(userId);
        List<C2cMessage> list = peers == null ? null : peers.get(peer);
        if (list == null) return false;
        for (C2cMessage m : list) if (m.id.equals(messageId)) return list.remove(m);
        return false;
    }

    /** Drops the user's conversation with the peer (the peer keeps its own); false when there was none. */
    public synchronized boolean deleteConversation(String userId, String peer) {
        unread.remove(userId + "/" + peer);
        LinkedHashMap<String, List<C2cMessage>> peers = chats.get(userId);
        return peers != null && peers.remove(peer) != null;
    }

    private synchronized List<Listener> receivers(String groupId) {
        List<Listener> result = new ArrayList<>();
        for (String userId : members(groupId)) {
            Listener l = listeners.get(userId);
            if (l != null && loggedIn.contains(userId)) result.add(l);
        }
        return result;
    }

    private synchronized List<C2cListener> clients(String groupId) {
        List<C2cListener> result = new ArrayList<>();
        for (String userId : members(groupId)) {
            C2cListener l = c2cListeners.get(userId);
            if (l != null && loggedIn.contains(userId)) result.add(l);
        }
        return result;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
