package com.quararen.im

import com.tencent.imsdk.TIMCallBack

/** Hands a TIMCallBack's outcome to an ImCallback, if one is given. */
class TIMCallBackWrap(private val callback: ImCallback?) : TIMCallBack {
    override fun onError(code: Int, desc: String?) {
        callback?.onError(code, desc)
    }

    override fun onSuccess() {
        callback?.onSuccess()
    }
}
