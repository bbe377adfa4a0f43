package com.quararen.base.been

/** A row of the luck gifts' rank or of the user's luck record: who, which gift, what was won. */
class LuckRankBean(var nickname: String = "", var gift_name: String = "", var lucky_money: Int = 0)
