// The dialog window helper: places and sizes a
// dialog's window and dims the screen behind it by dimAmount.
package com.quararen.idialog

import android.view.Window
import android.view.WindowManager

fun Window.setGravity(gravity: Int, dimAmount: Float, width: Int, height: Int) {
    val params = attributes
    params.gravity = gravity
    params.dimAmount = dimAmount
    params.width = width
    params.height = height
    attributes = params
    addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
}
