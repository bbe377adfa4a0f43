package com.quararen.base.been.im


class ManyPGiftMsg : MsgBean()
