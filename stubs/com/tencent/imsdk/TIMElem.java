/*
 * Stand-in for the Tencent IM SDK's TIMElem, which no registry serves: one element of a message,
 * of a kind.
 */
package com.tencent.imsdk;

public class TIMElem {
    private final TIMElemType type;

    protected TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
