package com.galmeto.base.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object Utility {
    /** Hides the soft keyboard that the field opened. */
    @JvmStatic
    fun closeKeybord(editText: EditText, context: Context?) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
