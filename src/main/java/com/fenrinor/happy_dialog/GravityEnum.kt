package com.fenrinor.happy_dialog

import android.view.Gravity

/** Where BaseDialogFragment.applyGravityStyle places the dialog's window. */
enum class GravityEnum(val gravity: Int) {
    Center(Gravity.CENTER),
    Bottom(Gravity.BOTTOM)
}
