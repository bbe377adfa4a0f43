package com.quararen.base.been.im

/** An EMOJI message: the emoji a seat user sent. */
class EmojiItemMsg(var emojiBean: EmojiItemBean? = null) : MsgBean()
