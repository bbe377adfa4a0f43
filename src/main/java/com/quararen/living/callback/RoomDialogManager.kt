package com.quararen.living.callback

/** The room's open dialogs, which register here to be dismissed with the room. */
class RoomDialogManager {
    private val listeners = ArrayList<RoomDialogDismissListener>()

    fun addDialogDismissListener(listener: RoomDialogDismissListener) = listeners.add(listener)

    fun removeDialogDismissListener(listener: RoomDialogDismissListener) = listeners.remove(listener)

    interface RoomDialogDismissListener {
        fun onDismiss()
    }

    companion object {
        val instance = RoomDialogManager()
    }
}
