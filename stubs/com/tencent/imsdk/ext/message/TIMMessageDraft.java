/*
 * Stand-in for the Tencent IM SDK's TIMMessageDraft, which no registry serves: a conversation's
 * unsent draft as the app's own bytes.
 */
package com.tencent.imsdk.ext.message;

public class TIMMessageDraft {
    private byte[] userDefinedData;

    public byte[] getUserDefinedData() {
        return userDefinedData;
    }

    public void setUserDefinedData(byte[] userDefinedData) {
        this.userDefinedData = userDefinedData;
    }
}
