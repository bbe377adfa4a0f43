/*
 * A user's home page profile: a data class that compares all five fields.
 */
package com.quararen.base.been

data class UserHomePageBean(
    var user_id: String? = null,
    var nickname: String? = null,
    var face: String? = null,
    var gender: String? = null,
    var level: Int = 0
)
