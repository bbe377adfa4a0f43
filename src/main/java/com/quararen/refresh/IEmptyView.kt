package com.quararen.refresh

import android.view.View

/** What a list shows when it has no rows. */
interface IEmptyView {
    fun getEmptyView(): View
}
