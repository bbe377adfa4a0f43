package com.quararen.base

import android.view.Gravity

/** A dialog at the bottom of the screen: getViewLayoutId's view, set up by initData (or initView). */
abstract class BaseBottomDialog : BaseDialogFragment() {
    init {
        withGravity(Gravity.BOTTOM)
    }

    open fun initData() = initView()

    open fun initView() {}

    override fun initViews() = initData()
}
