package com.quararen.base.been

/** A gift of the panel: its price in diamonds, the count a tap sends (multi_num), and in the pack how many are held (num). */
class GiftItemBean(var id: Long = 0, var name: String = "", var img: String = "", var price: Long = 0, var multi_num: String? = null, var num: Int = 0)
