/*
 * Stand-in for the Tencent IM SDK's TIMCallBack, which no registry serves: the outcome of an IM
 * call without a result value.
 */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
