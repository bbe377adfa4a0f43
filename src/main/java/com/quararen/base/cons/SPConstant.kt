package com.quararen.base.cons

/** Names of the preference files and keys. */
object SPConstant {
    object Config {
        val spName = "config"
        val developConfigKey = "developConfig"
    }

    object User {
        val userPreferences = "user"
        val userInfo = "userInfo"
        val loginModel = "loginModel"
    }
}
