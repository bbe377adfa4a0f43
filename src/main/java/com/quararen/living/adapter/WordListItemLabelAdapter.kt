/*
 * Each picture address gets one ImageView built in code, 36 by 16 dp, into which ImgUtil loads it.
 */
package com.quararen.living.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.ScreenUtil

/** A chat row's activity labels: the pictures of activity_pic (addresses separated by commas). */
class WordListItemLabelAdapter(activityPic: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Empty and blank pieces are dropped, so "a,,b," gives two pictures and an empty string gives
     * none; pieces are not trimmed.
     */
    private val pics = activityPic.split(',').filter { it.isNotBlank() }

    override fun getItemCount() = pics.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ScreenUtil.dp2px(36f), ScreenUtil.dp2px(16f))
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ImgUtil.loadImage(holder.itemView.context, pics[position], holder.itemView as ImageView)
    }
}
