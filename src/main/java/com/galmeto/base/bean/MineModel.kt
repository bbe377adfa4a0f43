package com.galmeto.base.bean

/** An entry of the mine tab's list: its icon and its title. */
class MineModel(var imgIcon: Int = 0, var mineTitle: String = "")
