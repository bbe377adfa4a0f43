package com.quararen.base.been

/** A hat of the room's charm leader: the charm value it starts at and its image address. */
class HatAddressBean(var charm: Long = 0, var url: String = "")
