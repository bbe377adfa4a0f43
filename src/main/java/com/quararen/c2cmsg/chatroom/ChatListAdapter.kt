/*
 * Binds each conversation row of a chat list from a ConversationBean: name, avatar, time, unread
 * badge, gender mark, message preview and fan-medal icon. The host must call setup with a
 * FragmentManager and a mode before any row is tapped, because the click handler reads both. A tap
 * marks the conversation read. It then either shows a MsgC2cChatDialog over the current screen or
 * routes to the "/c2cmsg/msgchat" page, passing the peer's id, nickname and avatar as string
 * extras.
 */
package com.quararen.c2cmsg.chatroom

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.quararen.base.been.ChatFansModel
import com.quararen.base.been.ConversationBean
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.TimeUtil
import com.quararen.base.weigdt.CircleImage
import com.quararen.base.weigdt.SexView
import com.quararen.c2cmsg.MsgC2cChatDialog
import com.quararen.c2cmsg.R
import com.quararen.json.JsonUtil
import com.quararen.prouter.PRouter

/**
 * @Description: 接收的消息
 */
class ChatListAdapter :
    BaseQuickAdapter<ConversationBean, BaseViewHolder>(R.layout.msgc2c_item_chat_list, arrayListOf()) {
    /**
     * Mode values are private; the getters let hosts such as MsgC2cChatListActivity choose a mode
     * without seeing the raw numbers.
     */
    companion object {
        private const val MODE_DIALOG: Int = 0
        private const val MODE_PAGE: Int = 1
        fun getModePage(): Int {
            return MODE_PAGE
        }

        fun getModeDialog(): Int {
            return MODE_DIALOG
        }
    }

    /**
     * Defaults to dialog mode, so an adapter that is never set up opens chats as dialogs.
     */
    var mode: Int = MODE_DIALOG
    /**
     * Must be assigned through setup before a dialog-mode click, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentManager: FragmentManager
    private var darkText: Boolean = true

    fun setup(fragmentManager: FragmentManager, mode: Int) {
        this.fragmentManager = fragmentManager
        this.mode = mode
    }

    /**
     * Text colours are set on every bind so that recycled row views do not keep whatever an
     * earlier row left in them.
     */
    override fun convert(helper: BaseViewHolder, item: ConversationBean) {
        if (darkText) {
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_name).setTextColor(Color.parseColor("#222222"))
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_time).setTextColor(Color.parseColor("#999999"))
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_content).setTextColor(Color.parseColor("#999999"))
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_name).setTextColor(Color.parseColor("#FFFFFF"))
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_time).setTextColor(Color.parseColor("#FFFFFF"))
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_content).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // A time of zero or less means there is no timestamp, so the time view is removed from the
        // layout rather than left blank.
        if (item.time > 0) {
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_time).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_time).text = TimeUtil.formatTime(item.time)
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_time).visibility = View.GONE
        }
        // The badge caps at two digits: 7 shows "7", 99 shows "99", 150 shows "99+", and 0 or a
        // negative count hides the badge.
        if (item.unReadNum > 0 && item.unReadNum <= 99) {
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_unread).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_unread).text = item.unReadNum.toString()
        } else if (item.unReadNum > 99) {
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_unread).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_unread).text = "99+"
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_item_chat_unread).visibility = View.GONE
        }
        ImgUtil.load(
            helper.itemView.context,
            item.face,
            helper.itemView.findViewById<CircleImage>(R.id.iv_item_chat_avter),
            R.drawable.msgc2c_chat_default_header
        )
        helper.itemView.findViewById<TextView>(R.id.tv_item_chat_name).text = item.nickname
        ////这里对内容做下特殊处理下
        // A recycled row shows no earlier preview or medal unless this item's content sets them.
        helper.itemView.findViewById<TextView>(R.id.tv_item_chat_content).text = ""
        helper.itemView.findViewById<ImageView>(R.id.iv_medal).setImageDrawable(null)
        if (item.content != null) {
            val messageContent = JsonUtil.fromJson(item.content, ChatFansModel::class.java)
            if (messageContent != null) {
                helper.itemView.findViewById<TextView>(R.id.tv_item_chat_content).text = messageContent.content
                val fansLevel = messageContent.fansLevel
                // Only the strings "1" through "5" map to a medal drawable; other levels leave
                // the row without one.
                if (fansLevel == "1") {
                    helper.itemView.findViewById<ImageView>(R.id.iv_medal)
                        .setImageResource(R.drawable.vip_img_small_1)
                } else if (fansLevel == "2") {
                    helper.itemView.findViewById<ImageView>(R.id.iv_medal)
                        .setImageResource(R.drawable.vip_img_small_2)
                } else if (fansLevel == "3") {
                    helper.itemView.findViewById<ImageView>(R.id.iv_medal)
                        .setImageResource(R.drawable.vip_img_small_3)
                } else if (fansLevel == "4") {
                    helper.itemView.findViewById<ImageView>(R.id.iv_medal)
                        .setImageResource(R.drawable.vip_img_small_4)
                } else if (fansLevel == "5") {
                    helper.itemView.findViewById<ImageView>(R.id.iv_medal)
                        .setImageResource(R.drawable.vip_img_small_5)
                }
            }
        }
        // A fresh listener is attached on each bind so that it captures the current item, not the
        // one the recycled view held before.
        helper.itemView.findViewById<LinearLayout>(R.id.rl_root).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Networkbench enter and exit hooks bracket the handler body.
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // The conversation is marked read before anything opens, in either mode.
                ImHelper.markConversationRead(item.user_id)
                if (mode == MODE_DIALOG) {
                    val dialog = MsgC2cChatDialog()
                    dialog.setChatInfo(item.user_id, item.nickname, item.face)
                    dialog.show(fragmentManager)
                } else {
                    // The extra keys must match the @Autowired field names userId, name and face
                    // in MsgC2cChatActivity, which reads them back from the intent.
                    val postcard =
                        ARouter.getInstance().build("/c2cmsg/msgchat")
                            .withString("userId", item.user_id)
                            .withString("name", item.nickname)
                            .withString("face", item.face)
                    PRouter.navigate(helper.itemView.context, postcard)
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Gender 1 selects the SexView; any other value clears it.
        helper.itemView.findViewById<SexView>(R.id.tv_item_chat_age).seleted = item.gender == 1
    }


}
