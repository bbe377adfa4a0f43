package com.quararen.base.been.base

class CommonParseModel<T>(var code: Int = 0, var msg: String? = null, var data: T? = null)
