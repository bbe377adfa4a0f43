/*
 * Shows a room's users as rows with avatar, nickname, ID and VIP badge, and hands the tapped row's
 * user to a WordClickListener. onCreateViewHolder inflates the row layout, and onBindViewHolder
 * passes the user at that position to ViewHolder.bind, which fills the views and attaches the
 * click handler.
 */
package com.quararen.living.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.quararen.base.been.UserInfo
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import com.quararen.living.callback.WordClickListener
import com.galmeto.base.utils.DrawableUtility

import kotlinx.android.synthetic.main.chatting_item_user_list.view.*

class RoomUserListAdapter(
    list: ArrayList<UserInfo>,
    listener: WordClickListener
) : RecyclerView.Adapter<RoomUserListAdapter.ViewHolder>() {

    // The list is held by reference, not copied, so the caller's later edits to it change what
    // getItemCount and onBindViewHolder see.
    private val userList: ArrayList<UserInfo> = list
    private var wordClickListener: WordClickListener = listener

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.chatting_item_user_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(userList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(bean: UserInfo) {
            // Rows are recycled, so visibility is set in both branches; a row that hid ID and age
            // for a mystery user must show them again when it is bound to another user.
            if (bean.mystery == 1) {
                itemView.user_id.visibility = View.GONE
                itemView.user_age.visibility = View.GONE
            } else {
                itemView.user_id.visibility = View.VISIBLE
                itemView.user_age.visibility = View.VISIBLE
            }

            itemView.user_id.text = "ID:${bean.good_number}"
            itemView.ivVipLevel.setBackgroundResource(DrawableUtility.getVipLevel(bean.vip_level.toInt()))
            ImgUtil.loadImage(itemView.context, bean.avatar, itemView.user_icon)
            itemView.user_nick.text = bean.nickname
            // Each bind replaces the row's previous listener, so a recycled row reports the user
            // it shows now, not the one it showed earlier.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    wordClickListener.onWordClick(view, bean)
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        }
    }


}
