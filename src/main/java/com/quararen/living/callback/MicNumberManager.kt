/*
 * Keeps a process-wide list of mic-number listeners; the plain list accepts duplicates, and
 * removeListener drops only the first matching entry.
 */
package com.quararen.living.callback

object MicNumberManager {
    val instance get() = this

    // 定义麦位变化监听器
    interface MicNumberListener {
        fun onMicNumberChanged(micNumber: Int)
    }

    val listeners = ArrayList<MicNumberListener>()

    fun addListener(listener: MicNumberListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: MicNumberListener) {
        listeners.remove(listener)
    }

}
