package com.galmeto.base.env

/** Switches that the backend hands the app at start. */
object ConstantCacha {
    /** Whether the main screen opens on the room tab rather than the square. */
    @JvmField
    var isTabHomeCharge = false
}
