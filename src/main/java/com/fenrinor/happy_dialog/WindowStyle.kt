package com.fenrinor.happy_dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager

/** Places a dialog's window by gravity, over a clear background, with the given animation style. */
fun Window.applyWindowStyle(gravity: Int, themeRes: Int?) {
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    setGravity(gravity)
    themeRes?.let { setWindowAnimations(it) }
}
