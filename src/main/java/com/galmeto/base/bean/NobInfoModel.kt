package com.galmeto.base.bean

/** The user's noble standing: its VIP level. */
class NobInfoModel(var viplevel: VipLevel = VipLevel()) {
    class VipLevel(var vip_level: Int = 0)
}
