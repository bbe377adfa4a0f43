package com.galmeto.base.utils

import com.quararen.base.config.EnvironmentConfig

/**
 * The one rule between a user id and its IM id: the environment's IM prefix ("zs_" when none is
 * configured) before the uid.
 */
object TCUtils {
    private val prefix: String
        get() = EnvironmentConfig.getInstance().imDevelopBean?.prefix ?: "zs_"

    @JvmStatic
    fun addImPrefix(uid: String): String = prefix + uid

    @JvmStatic
    fun delImPrefixForString(imId: String): String = imId.removePrefix(prefix)
}
