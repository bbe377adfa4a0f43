/*
 * Lists gift recipients as tappable nicknames. Selection is stored on each UserInfo's selected
 * flag, which the adapter flips in place, so the caller's own objects carry the choice. A tap
 * recolours that row and sends the listener every selected user. selectAll and unselectAll set
 * every flag and redraw, but do not call the listener.
 */
package com.quararen.gift.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.UserInfo

/** The gift's recipients in a row: a tap selects or unselects one. */
class UserListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var users: List<UserInfo> = emptyList()
    private var listener: OnSeletedChangeListener? = null

    fun setData(users: List<UserInfo>) {
        // The list is kept by reference, so the flags changed here show in the caller's objects.
        this.users = users
        notifyDataSetChanged()
    }

    fun selectAll() = select(true)

    fun unselectAll() = select(false)

    private fun select(yes: Boolean) {
        users.forEach { it.selected = yes }
        notifyDataSetChanged()
    }

    /**
     * An empty list counts as not all selected, so it never reads as a full selection.
     */
    fun isAllSelected() = users.isNotEmpty() && users.all { it.selected }

    fun setOnSelectedChangeListener(listener: OnSeletedChangeListener) {
        this.listener = listener
    }

    override fun getItemCount() = users.size

    /**
     * Each row is a plain TextView built in code, which onBindViewHolder casts back to set its
     * text and colour.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(context).apply { setPadding(16, 8, 16, 8) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = users[position]
        (holder.itemView as TextView).apply {
            text = user.nickname
            setTextColor(if (user.selected) Color.parseColor("#FFD54F") else Color.WHITE)
            setOnClickListener {
                user.selected = !user.selected
                // Only the tapped row is redrawn. The listener then gets a newly filtered list;
                // for example, tapping one of three unselected users sends a list with one user.
                notifyItemChanged(position)
                listener?.onSelectedChange(users.filter { it.selected })
            }
        }
    }

    interface OnSeletedChangeListener {
        fun onSelectedChange(userInfos: List<@JvmSuppressWildcards UserInfo>)
    }
}
