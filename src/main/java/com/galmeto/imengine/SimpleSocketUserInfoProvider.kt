package com.galmeto.imengine

import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.helper.UserInfoManager

/**
 * The logged-in user's IM identity, read at each call: the uid with the environment's IM prefix
 * ("zs_" when none is configured), and the login token as the signature.
 */
open class SimpleSocketUserInfoProvider {
    open fun getImId(): String = (EnvironmentConfig.getInstance().imDevelopBean?.prefix ?: "zs_") + UserInfoManager.getUid()

    open fun getUserSig(): String = UserInfoManager.getLoginToken()
}
