package com.calrovel.live.application

/** What the app tells the backend about itself. */
object AppConfig {
    /** The login type of the automatic login: a refresh of the stored login. */
    @JvmField
    var loginType = 2

    @JvmField
    var platform = 1
}
