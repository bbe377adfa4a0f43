package com.quararen.base.helper

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.LoginModel

/** Tells who observes it of logins, logouts and user-info updates. */
object UserStateDistribute {
    val loginState = MutableLiveData<LoginModel?>()
    val userInfoUpdated = MutableLiveData<Unit>()

    fun onLogin(loginModel: LoginModel) = loginState.postValue(loginModel)

    fun onLogout(loginModel: LoginModel) = loginState.postValue(null)

    fun onUserInfoUpdated() = userInfoUpdated.postValue(Unit)
}
