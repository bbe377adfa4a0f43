/*
 * Builds a focusable, wrap-content popup whose content is a vertical LinearLayout with one
 * TextView per option, in list order. show places it below the anchor through showAsDropDown.
 */
package com.quararen.gift.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.quararen.gift.listener.OnGifiNumSeletedListener

/** The count options in a column above the count; a tap chooses one and closes it. */
class GiftNumSelectPopWindow(context: Context, options: List<String>, listener: OnGifiNumSeletedListener) :
    PopupWindow(LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    init {
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#2E1F4D")))
        // The cast holds because the constructor passes a LinearLayout as the content view.
        val column = contentView as LinearLayout
        column.orientation = LinearLayout.VERTICAL
        options.forEach { num ->
            column.addView(TextView(context).apply {
                text = num
                setTextColor(Color.WHITE)
                setPadding(30, 12, 30, 12)
                // The listener gets the option's own text, such as "10", before the popup closes;
                // an empty options list gives an empty popup.
                setOnClickListener {
                    listener.onNumSelected(num)
                    dismiss()
                }
            })
        }
    }

    fun show(anchor: View) = showAsDropDown(anchor)
}
