package com.quararen.base.been.im


class RedPacketMsg : MsgBean()
