package com.quararen.base.been

/** A seat in the mic timer's grid: its label ("3麦") and whether it is picked. */
class MicTimerNumberBean {
    var number = ""
    var select = false
}
