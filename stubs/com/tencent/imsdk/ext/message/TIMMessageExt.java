/*
 * Stand-in for the Tencent IM SDK's TIMMessageExt, which no registry serves: removes a stored
 * message from the logged-in user's conversation in localim.LocalIm.
 */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import localim.LocalIm;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public boolean remove() {
        return message.getConversation() != null && LocalIm.get().removeMessage(
                TIMManager.getInstance().getLoginUser(), message.getConversation().getPeer(), message.getMsgId());
    }
}
