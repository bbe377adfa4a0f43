/*
 * A login's answer: the uid, the token, the profile, the flags, and the IM SDK app id, which is
 * null when absent.
 */
package com.quararen.base.been

class LoginModel(
    var uid: String? = null,
    var loginToken: String? = null,
    var isHavesendgrab: Boolean = false,
    var isIsagent: Boolean = false,
    var nickname: String? = null,
    var avatar: String? = null,
    var goodnum_type: Int = 0,
    var isAuth: Boolean = false,
    var defaultImSdkAppId: Int? = null
)
