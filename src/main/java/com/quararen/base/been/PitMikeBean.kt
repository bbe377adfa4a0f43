package com.quararen.base.been

/** The room's charm values (mike, own_mike) and their serial number. */
open class PitMikeBean(var mike: Long = 0, var own_mike: Long = 0, var serial_number: Long = 0)
