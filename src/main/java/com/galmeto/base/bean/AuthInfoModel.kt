package com.galmeto.base.bean

/**
 * The user's verification for going live: authstatus for video ("1", "2": verified) and
 * yy_authstatus for voice (1 verified, 2 pending, else not verified).
 */
class AuthInfoModel(var authstatus: String = "0", var yy_authstatus: Int = 0)
