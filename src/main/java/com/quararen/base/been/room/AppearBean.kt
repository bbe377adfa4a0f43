package com.quararen.base.been.room

/** A report's answer: a text and whether to show it. */
class AppearBean(var isShow_toast: Boolean = false, var text: String = "")
