package com.quararen.im

/** The outcome of an ImManager call. */
interface ImCallback {
    fun onSuccess()

    fun onError(code: Int, desc: String?)
}
