/*
 * Stand-in for the Tencent IM SDK's TIMValueCallBack, which no registry serves: the outcome of an
 * IM call with a result value.
 */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
