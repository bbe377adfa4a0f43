package com.quararen.base.been

/** The backend's envelope with its data still encoded. */
class HttpResPonseMsg(var code: Int = 0, var msg: String? = null, var data: String? = null) {
    fun isSuccess() = code == 200
}
