/*
 * Stand-in for the Tencent IM SDK's TIMConversationExt, which no registry serves: the older SDK's
 * extra conversation calls, over the same TIMConversation; the draft is kept in memory per
 * logged-in user and peer.
 */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMConversationExt {
    private static final Map<String, TIMMessageDraft> drafts = new HashMap<>();

    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    private String key() {
        return TIMManager.getInstance().getLoginUser() + "/" + conversation.getPeer();
    }

    /** Null when no draft was set. */
    public synchronized TIMMessageDraft getDraft() {
        return drafts.get(key());
    }

    public synchronized void setDraft(TIMMessageDraft draft) {
        drafts.put(key(), draft);
    }

    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callback) {
        conversation.setReadMessage(lastMsg, callback);
    }

    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        conversation.getMessage(count, lastMsg, callback);
    }
}
