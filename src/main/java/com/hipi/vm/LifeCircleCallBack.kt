/*
 * Calls the result block, or the error block, only while the lifecycle is not destroyed. Unless
 * the three-argument constructor is used, errors are ignored.
 */
package com.hipi.vm

import androidx.lifecycle.Lifecycle

/** A view model's answer to a screen, dropped once the screen is destroyed. */
class LifeCircleCallBack<T>(private val lifecycle: Lifecycle, private val block: (T) -> Unit) {
    private var errBlock: (Throwable) -> Unit = {}

    constructor(lifecycle: Lifecycle, block: (T) -> Unit, errBlock: (Throwable) -> Unit) : this(lifecycle, block) {
        this.errBlock = errBlock
    }

    fun onResult(result: T) {
        // The state is checked at call time, so a result that arrives after the screen is
        // destroyed is dropped.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) block(result)
    }

    fun onSuccess(result: T) = onResult(result)

    fun onError(e: Throwable) {
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) errBlock(e)
    }
}
