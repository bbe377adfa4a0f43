/*
 * Stand-in for the Tencent IM SDK's TIMManager, which no registry serves: this device's IM client
 * over localim.LocalIm. login and logout go to LocalIm and keep the login user; while logged in,
 * the one-to-one messages LocalIm delivers to that user reach every listener added by
 * addMessageListener, on the main thread. The conversation list is the user's one-to-one
 * conversations in LocalIm, the latest first; getConversation gives a handle on any conversation.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localim.LocalIm;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        LocalIm.get().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                loginUser = identifier;
                LocalIm.get().setC2cListener(identifier, new LocalIm.C2cListener() {
                    @Override
                    public void onC2cMessage(LocalIm.C2cMessage message) {
                        deliver(new TIMMessage(message, new TIMConversation(TIMConversationType.C2C, message.sender)));
                    }

                    @Override
                    public void onGroupText(String groupId, String sender, String text) {
                        TIMTextElem elem = new TIMTextElem();
                        elem.setText(text);
                        deliver(new TIMMessage(elem, new TIMConversation(TIMConversationType.Group, groupId), sender));
                    }

                    @Override
                    public void onGroupGone(String groupId) {
                        deliver(new TIMMessage(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE,
                                groupId, new byte[0]), new TIMConversation(TIMConversationType.System, groupId), ""));
                    }
                });
                callback.onSuccess();
            }
        });
    }

    private void deliver(TIMMessage msg) {
        List<TIMMessage> msgs = Collections.singletonList(msg);
        for (TIMMessageListener listener : listeners) listener.onNewMessages(msgs);
    }

    public void logout(TIMCallBack callback) {
        String user = loginUser;
        loginUser = "";
        LocalIm.get().setC2cListener(user, null);
        LocalIm.get().logout(user, callback);
    }

    /** The logged-in user's identifier; "" when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public List<TIMConversation> getConversationList() {
        List<TIMConversation> result = new ArrayList<>();
        for (String peer : LocalIm.get().conversations(loginUser)) {
            result.add(new TIMConversation(TIMConversationType.C2C, peer));
        }
        return result;
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return type == TIMConversationType.C2C && LocalIm.get().deleteConversation(loginUser, peer);
    }
}
