package com.calrovel.live.application

import android.app.NotificationManager
import android.content.Context
import com.quararen.ut.constans.Constants

/** What the app tells the backend about itself. */
object AppConfig {
    /** The login type of the automatic login: a refresh of the stored login. */
    @JvmField
    var loginType = 2

    @JvmField
    var platform = 1

    /** The host of the backend's web pages: the develop config's API host (EnvironmentConfig sets it). */
    @JvmField
    var baseUrl = ""

    /** The channel the app was published through (the one that ChannelUtil reports). */
    val channel: String
        get() = Constants.CHANNEL

    /** Takes the app's notifications off the phone, as a logout does. */
    @JvmStatic
    fun cancelAll() {
        (App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
