package com.quararen.base.been.im

class Msg(var chatId: String? = null)
