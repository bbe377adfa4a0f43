package com.quararen.base.been.base

/** A list answer; npi is the next page to ask for, -1 after the last. */
class CommonListResult<T>(var code: Int = 0, var msg: String? = null, var data: List<T>? = null, var npi: Int = 0)
