/*
 * Shows a gender symbol as text, set through the seleted property's setter: true gives ♂ and false
 * gives ♀.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The gender mark: "♂" while seleted (male), else "♀". */
class SexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /**
     * The default false does not run the setter, so no symbol is shown until the property is first
     * assigned.
     */
    var seleted: Boolean = false
        set(value) {
            field = value
            text = if (value) "♂" else "♀"
        }
}
