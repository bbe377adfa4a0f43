package com.calrovel.live.application

import com.kding.deviceunique.UUIDUtils
import com.quararen.base.BaseApplication

/**
 * The application, with the state that the screens share.
 */
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        imei = UUIDUtils.getInstance().go(this)
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance

        /** This device's id, sent with the logins. */
        @JvmField
        var imei = ""

        @JvmField
        var havesendgrab = false

        @JvmField
        var isUnionHost = false

        @JvmField
        var roomalrWatchTime: String? = null
    }
}
