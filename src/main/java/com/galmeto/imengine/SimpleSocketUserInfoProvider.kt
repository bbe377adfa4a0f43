package com.galmeto.imengine

import com.galmeto.base.utils.TCUtils
import com.quararen.base.helper.UserInfoManager

/**
 * The logged-in user's IM identity, read at each call: the uid with the IM prefix (TCUtils'
 * rule), and the login token as the signature.
 */
open class SimpleSocketUserInfoProvider {
    open fun getImId(): String = TCUtils.addImPrefix(UserInfoManager.getUid())

    open fun getUserSig(): String = UserInfoManager.getLoginToken()
}
