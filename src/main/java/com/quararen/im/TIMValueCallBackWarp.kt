package com.quararen.im

import com.tencent.imsdk.TIMValueCallBack

/** Hands a TIMValueCallBack's outcome, without its value, to an ImCallback, if one is given. */
class TIMValueCallBackWarp<T>(private val callback: ImCallback?) : TIMValueCallBack<T> {
    override fun onError(code: Int, desc: String?) {
        callback?.onError(code, desc)
    }

    override fun onSuccess(t: T) {
        callback?.onSuccess()
    }
}
