package com.quararen.base.config

/** Settings kept for the app's run: the room music's repeat mode (0 all, 1 random, 2 once). */
object DataConfig {
    @JvmStatic
    var repeatMode = 0

    /** Whether the big group's lottery wins show in a room's chat: no setting turns this on here. */
    fun isUnLockedWinLottery() = false
}
