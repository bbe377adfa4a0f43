package com.calrovel.live.outroom.login

import com.calrovel.live.activity.LoginSendCodeActivity

/** The login for when the one-tap login can't be had: by phone code. */
class LoginActivity : LoginSendCodeActivity()
