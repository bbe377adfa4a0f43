package com.quararen.base.been.room

/** Whether the user may speak in the room's chat (status 1), else why not (text). */
class TextStatusBean(var status: Int = 1, var text: String = "")
