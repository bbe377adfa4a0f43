/*
 * A text view whose setLevel replaces its whole text with "Lv." followed by the given level.
 */
package com.galmeto.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows a user's level as "Lv.N". */
class RankLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setLevel(level: String) {
        text = "Lv.$level"
    }
}
