package com.quararen.base.been.im

/** An emoji sent on a seat: its group and id, its picture and its result (a dice's points). */
class EmojiItemBean(var emoji_id: Int = 0, var emoji_group_id: Int = 0, var emoji_gif: String = "", var emoji_result: Int = 0)
