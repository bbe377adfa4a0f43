package com.quararen.base.been

/** A notice across the top of the room: its text, background and kind (-1: a noble's). */
class TopNotifyBean(var content: String, var bgRes: Int) {
    var type = 0
}
