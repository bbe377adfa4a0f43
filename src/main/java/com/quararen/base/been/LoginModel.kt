package com.quararen.base.been

class LoginModel(
    var uid: String? = null,
    var loginToken: String? = null,
    var isHavesendgrab: Boolean = false,
    var isIsagent: Boolean = false
)
