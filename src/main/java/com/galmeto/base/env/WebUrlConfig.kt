package com.galmeto.base.env

import com.quararen.base.config.EnvironmentConfig

/** The app's web pages, on the web host of the develop config in use. */
object WebUrlConfig {
    private val host: String
        get() = EnvironmentConfig.getInstance().imDevelopBean?.main ?: ""

    @JvmStatic
    fun getLanprotocolsc(): String = "$host/h5/agreement"

    @JvmStatic
    fun getPrivacysc(): String = "$host/h5/privacy"

    /** The first-charge pay page. */
    val appPayToast: String
        get() = "$host/h5/pay"

    /** The noble (VIP level) page. */
    @JvmStatic
    val vipLevel: String
        get() = "$host/h5/vip_level"

    /** The wallet: the user's income. */
    @JvmStatic
    val cashIncome: String
        get() = "$host/h5/cash_income"
}
