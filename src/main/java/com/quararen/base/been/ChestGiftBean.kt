package com.quararen.base.been

/** A chest send's result: the balance left. */
class ChestGiftBean(var balance: Long = 0)
