package com.hipi.vm

import androidx.lifecycle.Lifecycle

/** A view model's answer to a screen, dropped once the screen is destroyed. */
class LifeCircleCallBack<T>(private val lifecycle: Lifecycle, private val block: (T) -> Unit) {
    fun onResult(result: T) {
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) block(result)
    }
}
