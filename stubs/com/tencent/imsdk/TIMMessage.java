/*
 * Stand-in for the Tencent IM SDK's TIMMessage, which no registry serves: a message of elements.
 * One made by the app gets its id, sender, time and conversation when TIMConversation sends it;
 * one read from localim.LocalIm carries its text as one text element. getElement past the last
 * element gives null.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

import localim.LocalIm;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;
    private String msgId = "";
    private String sender = "";
    private long timestamp;

    public TIMMessage() {
    }

    TIMMessage(LocalIm.C2cMessage stored, TIMConversation conversation) {
        TIMTextElem text = new TIMTextElem();
        text.setText(stored.text);
        elements.add(text);
        sent(stored, conversation);
    }

    /** A group or system message as the user's client receives it. */
    TIMMessage(TIMElem elem, TIMConversation conversation, String sender) {
        elements.add(elem);
        this.conversation = conversation;
        this.sender = sender;
        timestamp = System.currentTimeMillis() / 1000;
    }

    void sent(LocalIm.C2cMessage stored, TIMConversation conversation) {
        this.conversation = conversation;
        msgId = stored.id;
        sender = stored.sender;
        timestamp = stored.time;
    }

    /** The text of the first text element; "" when there is none. */
    String text() {
        for (TIMElem elem : elements) if (elem instanceof TIMTextElem) return ((TIMTextElem) elem).getText();
        return "";
    }

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }
}
