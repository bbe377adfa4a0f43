/*
 * Overrides setContentView(View) to put the given view in a vertical layout under a bar. The bar
 * holds a back arrow that finishes the activity and a centred title.
 */
package com.quararen.base

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A screen under a bar with a back button and its title (getToolBarTitle). */
abstract class BaseToolbarActivity : BaseActivity() {
    lateinit var mTitleTextView: TextView
    lateinit var backButton: ImageView

    open fun getToolBarTitle(): String = ""

    override fun setContentView(view: View) {
        backButton = ImageView(this).apply {
            setImageResource(R.drawable.base_back_arrow_black)
            setPadding(30, 30, 30, 30)
            setOnClickListener { finish() }
        }
        mTitleTextView = TextView(this).apply {
            // The title is read once, when the content is set, so a later title change must go
            // through mTitleTextView.
            text = getToolBarTitle()
            textSize = 17f
            gravity = Gravity.CENTER
        }
        val bar = LinearLayout(this).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(backButton)
            addView(mTitleTextView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        super.setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            // Zero height with weight 1 gives the content all the space left below the bar.
            addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }
}
