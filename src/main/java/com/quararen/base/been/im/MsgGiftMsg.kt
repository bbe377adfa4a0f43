package com.quararen.base.been.im


class MsgGiftMsg : MsgBean()
