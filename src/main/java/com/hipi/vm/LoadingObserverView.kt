package com.hipi.vm

/** A screen that shows its view models' loading state. */
interface LoadingObserverView {
    fun showLoading(toShow: Boolean)
}
