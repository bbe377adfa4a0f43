package com.quararen.base.been.room

class JoinChatBean(var host_info: HostInfoBean = HostInfoBean()) {
    class HostInfoBean(var icon: String? = null, var name: String? = null, var room_good_number: Int = 0)
}
