package com.quararen.base.been.im

import com.quararen.im.been.ActionMsgBean

class EmojiItemMsg : ActionMsgBean()
