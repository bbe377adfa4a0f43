package com.galmeto.base.env

/** Switches that the backend hands the app at start. */
object ConstantCacha {
    /** Whether the main screen opens on the room tab rather than the square. */
    @JvmField
    var isTabHomeCharge = false

    /** The backend's recharge switch: with isReCharge false, the hot list shows a recharge icon. */
    @JvmField
    var isXBCharge = false

    /** True when the backend does not count the user as a potential recharger. */
    @JvmField
    var isReCharge = false
}
