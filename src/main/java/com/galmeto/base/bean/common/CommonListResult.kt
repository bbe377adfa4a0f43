package com.galmeto.base.bean.common

/**
 * A list answer with the backend's code. A guardian ranking's also carries the ranked user's
 * avatar path (headurl), name (username) and intimacy total (shell).
 */
class CommonListResult<T>(
    @JvmField var code: Int = 0,
    @JvmField var data: MutableList<T> = ArrayList(),
    @JvmField var headurl: String? = null,
    @JvmField var username: String? = null,
    @JvmField var shell: String? = null
)
