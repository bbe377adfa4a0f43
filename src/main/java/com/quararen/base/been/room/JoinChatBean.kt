package com.quararen.base.been.room

class JoinChatBean {
    class HostInfoBean
}
