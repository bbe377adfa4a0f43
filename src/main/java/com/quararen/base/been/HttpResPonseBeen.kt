package com.quararen.base.been

/** The backend's envelope with plain data. */
class HttpResPonseBeen<T>(var code: Int = 0, var msg: String? = null, var data: T? = null) {
    fun isSuccess() = code == 200
}
