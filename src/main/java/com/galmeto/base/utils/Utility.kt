package com.galmeto.base.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.math.BigDecimal
import java.math.RoundingMode

object Utility {
    /** Hides the soft keyboard that the field opened. */
    @JvmStatic
    fun closeKeybord(editText: EditText, context: Context?) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /** "9999" stays, "12345" gives "1.2万"; text that is not a number is returned as it is. */
    @JvmStatic
    fun numformat(number: String?): String {
        val value = number?.trim()?.toBigDecimalOrNull() ?: return number ?: ""
        if (value.abs() < BigDecimal(10000)) return value.stripTrailingZeros().toPlainString()
        return value.divide(BigDecimal(10000), 1, RoundingMode.DOWN).toPlainString() + "万"
    }
}
