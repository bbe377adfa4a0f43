/*
 * Builds the whole layout in code: a black ScrollView holds a vertical column with one ImageView
 * per ImgWatchWrap. Glide loads each thumbnail into its view, and a tap anywhere on the column
 * finishes the activity.
 */
package com.galmeto.base.activity

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.galmeto.base.bean.ImgWatchWrap

/** Shows the photos given under "userinfo" in a column, each the screen's width square; a tap closes it. */
class PhotoListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Every row is as tall as the screen is wide, for example 1080 by 1080 pixels on a screen
        // 1080 wide, and FIT_CENTER letterboxes non-square images.
        val side = resources.displayMetrics.widthPixels
        // A missing extra yields an empty list, which leaves a blank black screen.
        for (photo in intent.getParcelableArrayListExtra<ImgWatchWrap>("userinfo").orEmpty()) {
            val view = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            column.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, side)
            Glide.with(this).load(photo.thumbnail).into(view)
        }
        // The images set no listener of their own, so a tap on one falls through to the column.
        column.setOnClickListener { finish() }
        setContentView(ScrollView(this).apply { setBackgroundColor(Color.BLACK); addView(column) })
    }
}
