/*
 * The item count is Int.MAX_VALUE and binding takes the position modulo the picture count. The
 * list therefore looks endless and cycles through the two drawables as item backgrounds.
 */
package com.calrovel.live.outroom.start

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.R

/** The splash list: its pictures, over and over. */
class SplashAdapter(private val context: Context) : RecyclerView.Adapter<SplashAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val pictures = intArrayOf(R.drawable.splash_1, R.drawable.splash_2)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_splash, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * Position 5 gives 5 % 2 = 1, which is splash_2; even positions give splash_1.
         */
        holder.itemView.setBackgroundResource(pictures[position % pictures.size])
    }

    override fun getItemCount(): Int = Int.MAX_VALUE
}
