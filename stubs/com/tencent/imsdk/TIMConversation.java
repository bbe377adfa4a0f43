/*
 * Stand-in for the Tencent IM SDK's TIMConversation, which no registry serves: the logged-in
 * user's conversation with a peer, read from and sent through localim.LocalIm. One-to-one
 * conversations and the groups the user is in send; others answer an error. Callbacks run on the main thread, as the
 * SDK's do. getMessage gives up to count messages older than the given one (all when null),
 * newest first.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import localim.LocalIm;

public class TIMConversation {
    public static final int ERR_NOT_C2C = 6017;

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public String getGroupName() {
        return type == TIMConversationType.Group ? peer : "";
    }

    private String self() {
        return TIMManager.getInstance().getLoginUser();
    }

    public long getUnreadMessageNum() {
        return LocalIm.get().unreadCount(self(), peer);
    }

    /** The latest message; null when there is none. */
    public TIMMessage getLastMsg() {
        List<LocalIm.C2cMessage> stored = LocalIm.get().messages(self(), peer);
        return stored.isEmpty() ? null : new TIMMessage(stored.get(stored.size() - 1), this);
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        if (type == TIMConversationType.Group && LocalIm.get().members(peer).contains(self())) {
            LocalIm.get().sendGroupMessage(peer, 0, msg.text(), new TIMUserProfile(self()));
            post(() -> callback.onSuccess(msg));
            return;
        }
        if (type != TIMConversationType.C2C) {
            post(() -> callback.onError(ERR_NOT_C2C, "only one-to-one and own group messages are sent"));
            return;
        }
        final LocalIm.C2cMessage stored = LocalIm.get().sendC2cMessage(self(), peer, msg.text());
        if (stored == null) {
            post(() -> callback.onError(LocalIm.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        msg.sent(stored, this);
        post(() -> callback.onSuccess(msg));
    }

    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        sendMessage(msg, callback);
    }

    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        List<LocalIm.C2cMessage> stored = LocalIm.get().messages(self(), peer);
        int end = stored.size();
        if (lastMsg != null) {
            for (int i = 0; i < stored.size(); i++) if (stored.get(i).id.equals(lastMsg.getMsgId())) end = i;
        }
        final List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && i >= end - count; i--) result.add(new TIMMessage(stored.get(i), this));
        post(() -> callback.onSuccess(result));
    }

    /** Clears the conversation's unread count. */
    public void setReadMessage(TIMMessage lastMsg, final TIMCallBack callback) {
        LocalIm.get().markRead(self(), peer);
        if (callback != null) post(callback::onSuccess);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
