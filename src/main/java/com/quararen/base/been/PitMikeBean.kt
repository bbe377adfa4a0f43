package com.quararen.base.been

/** The room's charm values, as MikeBean holds them, and their serial number. */
class PitMikeBean(var mike: String = "", var own_mike: String = "", var serial_number: Long = 0)
