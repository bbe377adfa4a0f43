package com.quararen.base.been.base

class CommonListResult<T>(var code: Int = 0, var msg: String? = null, var data: List<T>? = null)
