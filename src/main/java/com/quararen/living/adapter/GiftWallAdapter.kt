/*
 * A plain RecyclerView adapter over a fixed list. Each row inflates chatting_item_gift_wall into
 * an anonymous holder, and its views are looked up again on every bind.
 */
package com.quararen.living.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.SingleUserInfo
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R

/** The user card's gift wall: each gift's image (or its placeholder drawable) and count. */
class GiftWallAdapter(private val list: List<SingleUserInfo.GiftWall>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.chatting_item_gift_wall, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gift = list[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.gift_iv)
        // A non-zero draRes wins over img, so a local drawable is shown without loading; with
        // draRes 0 the image address is loaded through ImgUtil.
        if (gift.draRes != 0) image.setImageResource(gift.draRes) else ImgUtil.loadImage(image.context, gift.img, image)
        holder.itemView.findViewById<TextView>(R.id.gift_num).text = "x${gift.num}"
    }
}
