package com.quararen.base.been.room

/** A seat change's answer: the user's mic status, 0 when seated (else 1), and the seat (way). */
class MicStatusBean(var status: Int = 0, var type: Int = 0, var way: Int = 0)
