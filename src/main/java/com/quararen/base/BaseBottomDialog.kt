package com.quararen.base

import android.view.Gravity

/** A dialog at the bottom of the screen: getViewLayoutId's view, set up by initData. */
abstract class BaseBottomDialog : BaseDialogFragment() {
    init {
        withGravity(Gravity.BOTTOM)
    }

    abstract fun initData()

    override fun initViews() = initData()
}
