/*
 * Rows are bound from a fixed list. The playing mark compares each song's id with MusicManager's
 * current music, so it moves only when rows are bound again.
 */
package com.quararen.living.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.MusicBean
import com.quararen.living.R
import com.quararen.living.music.MusicManager

/** The room's music list: a tap plays the song through MusicManager, the delete button asks to delete it. */
class MusicDialogItemAdapter(private val list: List<MusicBean>) : RecyclerView.Adapter<MusicDialogItemAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.chatting_item_music, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = bean.name
        holder.itemView.findViewById<TextView>(R.id.tv_size).text = "${bean.size}MB   ${bean.singer}"
        holder.itemView.findViewById<View>(R.id.iv_isplaying).visibility =
            if (MusicManager.instance.getCurrentMusic()?.id == bean.id) View.VISIBLE else View.GONE
        // Listeners are set anew on each bind, so a recycled row acts on the bean it now shows.
        holder.itemView.setOnClickListener { MusicManager.instance.play(bean) }
        // The delete goes straight to MusicManager; this adapter does not remove the row from
        // list.
        holder.itemView.findViewById<View>(R.id.iv_delete).setOnClickListener { MusicManager.instance.deleteMusic(bean) }
    }
}
