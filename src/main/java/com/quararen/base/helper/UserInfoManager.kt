/*
 * Keeps the current user info and login model in memory and mirrors both as JSON in one
 * preferences file. loadFromStorage restores them. The update methods persist the value and then
 * notify UserStateDistribute. Reading a missing user info clears everything and routes to login.
 * The token and uid getters return empty strings when no login model is held.
 */
package com.quararen.base.helper

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.base.been.LoginModel
import com.quararen.base.been.UserGiftInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.cons.SPConstant
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.quararen.ut.SpUtil

/**
 * 管理userInfo
 */
object UserInfoManager: UidProvide, UserTokenProvide {

    /** For the callers that reach the manager as UserInfoManager.instance. */
    @JvmField
    val instance: UserInfoManager = this

    /** The user's info as stored, for the callers that read it as a property (null when logged out). */
    var userInfo : UserInfo? = null
        @JvmName("peekUserInfo") get
        private set

    private var loginModel: LoginModel? = null
    /**
     * The gift info object is created once and never replaced here; callers receive the same
     * instance.
     */
    private var userGiftInfo: UserGiftInfo = UserGiftInfo()

    fun updateUserInfo(userInfo: UserInfo) {
        this.userInfo = userInfo
        saveUserInfo()
        UserStateDistribute.onUserInfoUpdated()
    }

    fun updateLoginModel(loginModel: LoginModel) {
        LogUtil.log("updateLoginModel", arrayOf("updateLoginModel"))
        // The model is stored before the login event fires, so listeners can already read it
        // through getLoginModel.
        UserInfoManager.loginModel = loginModel
        saveLoginModel()
        UserStateDistribute.onLogin(loginModel)
    }

    fun getUserInfo(): UserInfo? {
        // A null user is treated as a logged-out state. Stored data is cleared, and login opens as
        // a new task with the old task cleared, yet null is still returned.
        if (userInfo == null) {
            clearUserInfo()
            ARouter.getInstance().build("/login/login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
        }
        return userInfo
    }

    fun getLoginModel(): LoginModel? {
        return loginModel
    }

    fun hasUserInfo(): Boolean = userInfo != null

    /** The uid, for the callers that read it as userIdtoString or userId. */
    val userIdtoString: String
        get() = getUid()

    val userId: String
        get() = getUid()

    val userName: String
        get() = userInfo?.nickname ?: ""

    /** The login model, for the callers that read it as loginInfo. */
    val loginInfo: LoginModel?
        get() = loginModel

    private fun saveUserInfo() {
        // A null user writes nothing, so the stored value stays untouched.
        if (userInfo != null) {
            val spUtil = SpUtil.getInstance(SPConstant.User.userPreferences)
            spUtil.putString(SPConstant.User.userInfo, JsonUtil.toJson(userInfo!!))
        }
    }

    private fun saveLoginModel() {
        val json = JsonUtil.toJson(loginModel)
        val spUtil = SpUtil.getInstance(SPConstant.User.userPreferences)
        spUtil.putString(SPConstant.User.loginModel, json)
    }

    fun loadFromStorage() {
        val spUtil = SpUtil.getInstance(SPConstant.User.userPreferences)
        // Both fields are restored from whatever JSON is stored; the result depends on how
        // JsonUtil handles an absent entry.
        userInfo = JsonUtil.fromJson(spUtil.getString(SPConstant.User.userInfo), UserInfo::class.java)
        loginModel =
            JsonUtil.fromJson(spUtil.getString(SPConstant.User.loginModel), LoginModel::class.java)
    }

    fun clearUserInfo() {
        // Logout listeners are notified before the fields are nulled, so they receive the model
        // that is ending.
        loginModel?.let {
            UserStateDistribute.onLogout(it)
        }
        // This clears the whole user preferences file, removing both stored entries at once.
        SpUtil.getInstance(SPConstant.User.userPreferences).clear()
        userInfo = null
        loginModel = null
    }


    override fun getLoginToken(): String {
        return loginModel?.loginToken ?: ""
    }

    override fun getUid(): String {
        return loginModel?.uid ?: ""
    }

    fun getUserGiftInfo(): UserGiftInfo {

        return userGiftInfo

    }


}
