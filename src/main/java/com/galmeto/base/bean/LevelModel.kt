package com.galmeto.base.bean

/** The user's level (lev), experience (exp), the experience still needed for the next level (nextexp) and avatar. */
class LevelModel(var lev: Int = 0, var exp: String = "0", var nextexp: String = "0", var avatar: String = "")
