/*
 * Binds a room's chat messages to a RecyclerView, choosing a row layout for each kind of message
 * and filling it in. getItemViewType reads each ActionMsgBean's action, and for gifts also the
 * gift category, and maps it to one of the private view-type ints. onCreateViewHolder inflates the
 * layout for that int, and ViewHolder.bind fills it using the same int. Styled text comes from
 * buildMessageSpan, abbreviateName and WordClickSpan, which send taps on names to the
 * WordClickListener given at construction. Every path reads the shared messages list, and level
 * badges are drawn once per level into a small bitmap cache.
 */
package com.quararen.living.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.mier.common.util.URLImageParser
import com.mier.common.util.URLImageSpan
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.CCMLotteryMsgBean
import com.quararen.base.been.im.EmojiItemMsg
import com.quararen.base.been.im.ManyPGiftMsg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.im.RedPacketMsg
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.utils.GlideImageGeter
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.ScreenUtil
import com.quararen.base.utils.ToastUtil
import com.quararen.base.weigdt.CircleImage
import com.quararen.base.weigdt.LevelView
import com.quararen.im.been.ActionMsgBean
import com.quararen.living.R
import com.quararen.living.callback.WordClickListener
import com.quararen.living.util.CoinUtil
import com.quararen.living.util.DiceUtil
import com.quararen.living.util.GameNumberUtil
import com.quararen.living.util.MicNumberUtil
import com.quararen.living.util.SpinUtil
import com.scwang.smartrefresh.layout.util.DensityUtil

import java.util.ArrayList
import java.util.HashMap

/**
 * The WordClickListener receives taps on nicknames, avatars, whole rows and the winning-message
 * link. The context is used to inflate layouts, load resources and drawables, and build the
 * LevelView instances that become level badges.
 */
class WordListAdapter(context: Context, clickListener: WordClickListener) : RecyclerView.Adapter<WordListAdapter.ViewHolder>() {

    /**
     * Fallback view type for any action not matched in getItemViewType; onCreateViewHolder
     * inflates the normal chat row for it, and bind fills it in its final else branch.
     */
    private var defaultType = 0
    /**
     * Optional callbacks for the operate button on guard and attention rows. They stay null until
     * the setters run, and because the calls use ?. a tap before then does nothing.
     */
    private var joinGuardListener: OnJoinGuardClickListener? = null
    private var radioAttentionListener: OnRadioAttentionClickListener? = null
    private val context: Context = context
    private var clickListener: WordClickListener = clickListener
    /**
     * Backing list for every row, read by position in getItemViewType and bind. It is public and
     * is also returned by getData, so edits made from outside must be followed by a notify call
     * before the RecyclerView shows them.
     */
    var messages: ArrayList<ActionMsgBean> = ArrayList()
    /**
     * Marker written into the level image's src by the join row. replaceImageSpans looks for it in
     * each ImageSpan source to swap in the rendered level badge, and the same string is passed to
     * GlideImageGeter.
     */
    private val TEM_LEVEL = "TEM_LEVEL"
    /**
     * View types 1 to 19 must stay distinct, because getItemViewType, onCreateViewHolder and
     * ViewHolder.bind all compare against these same fields. giftChestType is reached both from
     * GIFT with category 12 and from GIFT_CHEST.
     */
    private var joinChatType = 1
    private var banUserWordType = 2
    private var giftType = 3
    private var noticeType = 4
    private var officeMsgType = 5
    private var emojiType = 6
    private var roomCollectType = 7
    private var winningType = 8
    private var goldenEggsUpgradeType = 9
    private var clearChatType = 10
    private var openChatType = 11
    private var closeChatType = 12
    private var giftRewardType = 13
    private var radioAttentionType = 14
    private var radioJoinGuardType = 15
    private var giftChestType = 16
    private var ccmLotteryType = 17
    private var manyPeopleGiftType = 18
    private var manyPeopleRewardType = 19

    /**
     * Rendered LevelView bitmaps keyed by wealth level, filled by createLevelSpan so each level is
     * drawn only once, then reused for every join row that has that level.
     */
    private val levelBitmapCache: MutableMap<Int, Bitmap> = HashMap()
    /**
     * Trim threshold and trim size for levelBitmapCache; cacheLevelBitmap shows how the two work
     * together.
     */
    private val MAX_CACHE_SIZE = 10
    private val TRIM_COUNT = 5

    /**
     * Returns the live list itself, not a copy, so any change made through it changes the
     * adapter's data directly.
     */
    fun getData(): ArrayList<ActionMsgBean> {
        return messages
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Chooses the row type from the message's action. Only GIFT and GIFT_MANY_PEOPLE look further:
     * the message is cast to its gift class and giftBean.category is parsed as an Int, so a
     * non-numeric category throws NumberFormatException. For example, a GIFT message with category
     * "12" becomes giftChestType, "1" becomes giftRewardType and any other number becomes
     * giftType.
     */
    override fun getItemViewType(position: Int): Int {
        val msg = getData()[position]
        val action = msg.action
        return if (action == MsgType.JOIN_CHAT.value) {
            joinChatType
        } else if (action == MsgType.BAN_USER_WORD.value) {
            banUserWordType
        } else if (action == MsgType.GIFT.value) {
            // This cast assumes every message whose action is GIFT is stored as a MsgGiftMsg.
            if ((messages[position] as MsgGiftMsg).giftBean.category.toInt() == 1) {
                giftRewardType
            } else if ((messages[position] as MsgGiftMsg).giftBean.category.toInt() == 12) {
                giftChestType
            } else {
                giftType
            }
        } else if (action == MsgType.GIFT_CHEST.value) {
            giftChestType
        } else if (action == MsgType.GIFT_MANY_PEOPLE.value) {
            // Many-people gifts have no chest case: category 1 gives the reward row and every
            // other value gives the ordinary gift row.
            if ((messages[position] as ManyPGiftMsg).giftBean!!.category.toInt() == 1) {
                manyPeopleRewardType
            } else {
                manyPeopleGiftType
            }
        } else if (action == MsgType.NOTICE.value) {
            noticeType
        } else if (action == MsgType.OFFICE_MSG.value) {
            officeMsgType
        } else if (action == MsgType.EMOJI.value) {
            emojiType
        } else if (action == MsgType.ROOM_COLLECT.value) {
            roomCollectType
        } else if (action == MsgType.WINNING_MSG.value) {
            winningType
        } else if (action == MsgType.GOLDEN_EGGS_UPGRADE.value) {
            goldenEggsUpgradeType
        } else if (action == MsgType.CLOSE_CHAT.value) {
            closeChatType
        } else if (action == MsgType.OPEN_CHAT.value) {
            openChatType
        } else if (action == MsgType.CLEAR_CHAT.value) {
            clearChatType
        } else if (action == MsgType.RADIO_ATTENTION.value) {
            radioAttentionType
        } else if (action == MsgType.RADIO_JOIN_GUARD.value) {
            radioJoinGuardType
        } else if (action == MsgType.FULL_SERVICE_GAME_CCM_LOTTERY.value) {
            ccmLotteryType
        } else {
            defaultType
        }
    }

    /**
     * Replaces the whole list and redraws every row. Because messages is cleared before copying,
     * passing in the adapter's own list, for example the one from getData, leaves the adapter
     * empty.
     */
    fun updateMessages(msgBean: ArrayList<ActionMsgBean>) {
        messages.clear()
        messages.addAll(msgBean)
        notifyDataSetChanged()
    }

    /**
     * Empties the list and redraws; the removed messages are not kept anywhere.
     */
    fun clearMessages() {
        messages.clear()
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the list from clips using a mode value. Mode 1 keeps every clip, 3 keeps only GIFT
     * actions, 2 keeps only TEXT_MSG and EMOJI actions, and any other value leaves the list empty.
     * messages is cleared first, so the aliasing rule described for updateMessages applies here
     * too.
     */
    fun replaceMessages(clips: ArrayList<ActionMsgBean>, type: Int) {
        messages.clear()
        val filteredMessages = ArrayList<ActionMsgBean>()
        if (type == 1) {
            messages.addAll(clips)
        } else {
            //礼物
            if (type == 3) {
                for (clip in clips) {
                    if (clip.action == MsgType.GIFT.value) {
                        filteredMessages.add(clip)
                    }
                }
            }
            //弹幕
            if (type == 2) {
                for (clip in clips) {
                    if (clip.action == MsgType.TEXT_MSG.value || clip.action == MsgType.EMOJI.value) {
                        filteredMessages.add(clip)
                    }
                }
            }
            messages.addAll(filteredMessages)
        }

        notifyDataSetChanged()
    }

    /**
     * Appends the message without notifying the RecyclerView, so the caller must send a notify
     * call, such as notifyItemInserted, before the row appears. addMessages behaves the same way
     * for a batch.
     */
    fun addMessage(msgBean: ActionMsgBean) {
        this.messages.add(msgBean)
    }

    fun addMessages(msgBean: ArrayList<ActionMsgBean>) {
        this.messages.addAll(msgBean)
    }


    /**
     * Filters the current list in place, using the same mode values as replaceMessages: 1 leaves
     * it untouched, 3 keeps gifts, 2 keeps text and emoji, and any other value empties it.
     * Filtering only removes items; the dropped messages are not stored, so switching back to mode
     * 1 afterwards does not bring them back. notifyDataSetChanged runs in every case, including
     * mode 1.
     */
    fun filterMessages(type: Int) {
        if (type != 1) {
            // 类型不是1的时候进行过滤
            val filteredMessages = ArrayList<ActionMsgBean>()

            // 如果类型是3，表示礼物
            if (type == 3) {
                for (clip in messages) {
                    if (clip.action == MsgType.GIFT.value) {
                        filteredMessages.add(clip)
                    }
                }
            }

            // 如果类型是2，表示弹幕
            if (type == 2) {
                for (clip in messages) {
                    if (clip.action == MsgType.TEXT_MSG.value || clip.action == MsgType.EMOJI.value) {
                        filteredMessages.add(clip)
                    }
                }
            }

            // 准备好新的消息列表
            messages.clear()
            messages.addAll(filteredMessages)

        }
        notifyDataSetChanged()
    }



    /**
     * Inflates the layout for the type chosen by getItemViewType. Several types share a layout, so
     * bind may only touch view ids that the shared layout contains: word-list rows are filled
     * through R.id.name, while the normal, gift and attention layouts have their own ids. Any
     * unmatched type, including defaultType, gets the normal chat row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        when (viewType) {
            joinChatType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_join_list, parent, false)
            }

            banUserWordType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
            }

            giftType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_gift_list, parent, false)
            }

            manyPeopleGiftType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_gift_list, parent, false)
            }

            // Notices and the chat open, close and clear notices use the word-list layout because
            // bind fills all of them through R.id.name with buildMessageSpan.
            noticeType, clearChatType, closeChatType, openChatType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
            }

            officeMsgType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
            }

            emojiType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_normal_list, parent, false)
            }

            roomCollectType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
            }

            winningType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
            }

            ccmLotteryType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
            }

            goldenEggsUpgradeType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
            }

            // Reward rows get their own layout here, but ViewHolder.bind has no branch for
            // giftRewardType or manyPeopleRewardType, so they are filled by its final else branch.
            giftRewardType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_reward_list, parent, false)
            }

            manyPeopleRewardType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_reward_list, parent, false)
            }

            giftChestType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
            }

            // Attention and guard prompts share one layout; bind sets the texts and the listener
            // that differ between them.
            radioAttentionType, radioJoinGuardType -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_attention_or_guard_list, parent, false)
            }

            else -> {
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_normal_list, parent, false)
            }
        }
        return ViewHolder(view)
    }

    /**
     * All binding lives in the ViewHolder so it can read itemViewType and the shared messages list
     * directly.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * One holder class for every row type. It keeps no view references and looks up each view with
     * findViewById on every bind.
     */
    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Fills the row at position according to itemViewType. Each branch casts the message to
         * the class its view type implies, so if getItemViewType and the stored message class
         * disagree, a ClassCastException is thrown. Rows are recycled across messages, which is
         * why branches that toggle a view's visibility set both the shown and the hidden state.
         */
        fun bind(position: Int) {
            // System-message rows share the word-list layout. Their text comes from
            // buildMessageSpan, and LinkMovementMethod is needed so that taps on WordClickSpan
            // names inside the text reach the listener.
            if (itemViewType == officeMsgType) {
                itemView.findViewById<TextView>(R.id.name).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.name).text = buildMessageSpan(messages[position])
            } else if (itemViewType == banUserWordType || itemViewType == noticeType || itemViewType == roomCollectType || itemViewType == openChatType || itemViewType == closeChatType || itemViewType == clearChatType) {
                itemView.findViewById<TextView>(R.id.name).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.name).text = buildMessageSpan(messages[position])
            } else if (itemViewType == joinChatType) {
                // Join row: a small HTML string holds image tags for the role flag and the level,
                // is turned into spans, and then the nickname and content are appended after it.
                val builder = StringBuilder("")
                val bean = getData()[position] as MsgBean
                // 座驾
                itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv).setBackgroundResource(0)
                // The seat view's background is cleared on the line above, so a recycled row
                // starts without a background before the seat frame loads.
                ImgUtil.loadImgSvg(context, bean.msg!!.fromUserInfo.seat_frame, itemView.findViewById(R.id.user_seat_iv), Int.MAX_VALUE)
                ImgUtil.loadCircleImg(context, bean.msg!!.fromUserInfo.avatar, itemView.findViewById(R.id.user_icon_iv))
                // is_manager is compared with RoleType values: room manager and room owner each
                // add an asset flag image, and any other value adds nothing.
                when (bean.msg!!.fromUserInfo.is_manager) {
                    RoleType.type_room_manager.type() -> {
                        builder.append("<img src='file:///android_asset/chatting_manager_flag.png'> ")
                    }

                    RoleType.type_room_owner.type() -> {
                        builder.append("<img src='file:///android_asset/chatting_owner_flag.png'> ")
                    }

                    else -> {
                        builder.append("")
                    }
                }
                // level is a String parsed with Integer.parseInt, so a non-numeric value throws. A
                // level of 0 or less adds no level image, and replaceImageSpans then only rewraps
                // the role flag.
                if (Integer.parseInt(bean.msg!!.fromUserInfo?.level) > 0) {
                    // The src carries TEM_LEVEL so that replaceImageSpans can find this span by
                    // its source later.
                    builder.append("<img src='file:///android_asset/$TEM_LEVEL'> ")
                }
                // GlideImageGeter resolves the img tags for tv_content at size 16 and is handed
                // TEM_LEVEL in its list; whatever it produces for the level tag is replaced
                // afterwards.
                val imageGetter = GlideImageGeter(context, itemView.findViewById<TextView>(R.id.tv_content), 16,
                        listOf<String?>(TEM_LEVEL))
                // Html.fromHtml turns each img tag into an ImageSpan over a placeholder character,
                // taking drawables from the image getter.
                val htmlSpan = Html.fromHtml(builder.toString(), imageGetter, null)
                val joinText = SpannableStringBuilder(htmlSpan)
                // htmlEncode escapes the nickname so characters such as < or & show as text
                // instead of being read as markup. The colour wraps only the name, and the content
                // is appended after it as plain text.
                joinText.append(Html.fromHtml("<font color='#FF7ED4'>&nbsp;${TextUtils.htmlEncode("${bean.msg!!.fromUserInfo.nickname}")} </font>"))
                joinText.append(bean.msg!!.content)
                // Runs only after all text has been appended, so span positions are final. Every
                // ImageSpan from the HTML is swapped for a URLImageSpan, and the level placeholder
                // gets the LevelView bitmap for this level.
                replaceImageSpans(joinText, createLevelSpan(Integer.parseInt(bean.msg!!.fromUserInfo?.level)))
                itemView.findViewById<TextView>(R.id.tv_content).text = joinText
                // Tapping anywhere in the join row reports the sender to the listener.
                itemView.setOnClickListener {
                    clickListener.onUserClick(it, bean.msg!!.fromUserInfo!!)
                }
                // The welcome button shows only when the sender is not the current user and the
                // current user hosts or manages the room. The uid is converted to Int and then to
                // String so it can be compared with UserInfoManager.uid. The content width leaves
                // 178dp of screen width free when the button is visible and 140dp when it is
                // hidden.
                if (bean.msg!!.fromUserInfo!!.uid.toInt().toString() != UserInfoManager.uid && (AudioRoomManager.isRoomHost() || AudioRoomManager.isRoomManager())) {
                    itemView.findViewById<TextView>(R.id.tv_content).maxWidth = ScreenUtil.getScreenWidth() - DensityUtil.dp2px(178f)
                    itemView.findViewById<ImageView>(R.id.welcome_tv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.welcome_tv).setOnClickListener(WelcomeClickListener(bean))
                } else {
                    itemView.findViewById<TextView>(R.id.tv_content).maxWidth = ScreenUtil.getScreenWidth() - DensityUtil.dp2px(140f)
                    itemView.findViewById<ImageView>(R.id.welcome_tv).visibility = View.GONE
                }
            } else if (itemViewType == emojiType) {
                // Emoji row: a user header like the normal row's, followed by the text 摇出了 and one
                // or three result images.
                val bean = getData()[position] as EmojiItemMsg
                // The activity label strip shows only when the user has label pictures and mystery
                // is 0. A new WordListItemLabelAdapter and a single-row horizontal
                // GridLayoutManager are set on every bind.
                if (bean.msg!!.fromUserInfo.activity_pic.isNotEmpty() && bean.msg!!.fromUserInfo?.mystery == 0) {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.VISIBLE
                    itemView.findViewById<RecyclerView>(R.id.label_rv).adapter = WordListItemLabelAdapter(bean.msg!!.fromUserInfo!!.activity_pic!!)
                    itemView.findViewById<RecyclerView>(R.id.label_rv).layoutManager = GridLayoutManager(itemView.context, 1, RecyclerView.HORIZONTAL, false)
                } else {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.GONE
                }
                //座驾
                itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv).setBackgroundResource(0)
                ImgUtil.loadImgSvg(context, bean.msg!!.fromUserInfo!!.seat_frame, itemView.findViewById(R.id.user_seat_iv), Int.MAX_VALUE)
                ImgUtil.loadImgSvg(context, bean.msg!!.fromUserInfo?.avatar, itemView.findViewById(R.id.user_icon_iv))
                // Names in the header are shortened by abbreviateName to at most four characters
                // plus ....
                itemView.findViewById<TextView>(R.id.user_name_tv).text = abbreviateName(bean.msg!!.fromUserInfo.nickname)
                // level is a String here as well; toInt throws on a non-numeric value.
                itemView.findViewById<LevelView>(R.id.wealth_level_iv).setWealthLevel(bean.msg!!.fromUserInfo!!.level.toInt())
                // An is_guard of -1 hides the guard badge; any other value is shown and passed to
                // setImageLevel.
                if (bean.msg!!.fromUserInfo!!.is_guard != -1) {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).setImageLevel(bean.msg!!.fromUserInfo!!.is_guard)
                } else {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility = View.GONE
                }
                // user_role 0 hides the role flag, 2 shows the owner flag, and any other non-zero
                // value shows the manager flag. The radio and normal rows use the same rule.
                if (bean.msg!!.fromUserInfo!!.user_role == 0) {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.role_iv).setImageResource(if (bean.msg!!.fromUserInfo.user_role == 2) {
                        R.drawable.chatting_owner_flag
                    } else {
                        R.drawable.chatting_manager_flag
                    })
                }

                // 勋章
                if (TextUtils.isEmpty(bean.msg!!.fromUserInfo.medal)) {
                    itemView.findViewById<ImageView>(R.id.iv_medal).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_medal).visibility = View.VISIBLE
                    bean.msg!!.fromUserInfo?.medal?.let {
                        ImgUtil.loadImg(context,
                            it,
                            itemView.findViewById(R.id.iv_medal))
                    }
                }
                itemView.findViewById<CircleImage>(R.id.user_icon_iv).setOnClickListener {
                    clickListener.onUserClick(it, bean.msg!!.fromUserInfo!!)
                }
                itemView.findViewById<TextView>(R.id.user_name_tv).setOnClickListener {
                    clickListener.onUserClick(it, bean.msg!!.fromUserInfo!!)
                }
                // 靓号标记
                itemView.findViewById<ImageView>(R.id.liang_iv).visibility = if(bean.msg!!.fromUserInfo.good_number_state == 1 && bean.msg!!.fromUserInfo.mystery.toInt()==0) View.VISIBLE else View.GONE
                // LinkMovementMethod is set before the text so that spans in the result line can
                // take taps.
                itemView.findViewById<TextView>(R.id.msg_content_tv).movementMethod = LinkMovementMethod.getInstance()
                // (Img) is a five-character placeholder after the three characters 摇出了, so it
                // covers indices 3 to 8. Result images are attached over those characters instead
                // of inserting new text.
                val builder = SpannableString("摇出了(Img)")
                var secondIcon: Drawable? = null
                var thirdIcon: Drawable? = null
                var firstIcon: Drawable? = null
                // Picks the result drawables by emoji_id. For ids 1, 35, 75 and 77, emoji_result
                // indexes the icon array of the matching util class directly, so it must be a
                // valid index into that array. An id that is not listed leaves all three drawables
                // null.
                when (bean.emojiBean!!.emoji_id) {

                    1 -> {
                        firstIcon = context.resources.getDrawable(DiceUtil.v1Icons[bean.emojiBean!!.emoji_result])
                    }

                    35 -> {
                        firstIcon = context.resources.getDrawable(SpinUtil.v1Icons[bean.emojiBean!!.emoji_result])
                    }

                    75 -> {
                        firstIcon = context.resources.getDrawable(CoinUtil.v1Icons[bean.emojiBean!!.emoji_result])
                    }

                    77 -> {
                        firstIcon = context.resources.getDrawable(MicNumberUtil.v1Icons[bean.emojiBean!!.emoji_result])
                    }

                    89 -> {
                        // Id 89 reads emoji_result as a number of at least three digits: each of
                        // the first three decimal digits d selects index d-1 of v4Icons, v3Icons
                        // and v2Icons, in that order. For example, 352 picks v4Icons[2],
                        // v3Icons[4] and v2Icons[1]. Each digit must therefore be 1 or higher.
                        firstIcon = context.resources.getDrawable(GameNumberUtil.v4Icons[bean.emojiBean!!.emoji_result.toString()[0].toString().toInt() - 1])
                        secondIcon = context.resources.getDrawable(GameNumberUtil.v3Icons[bean.emojiBean!!.emoji_result.toString()[1].toString().toInt() - 1])
                        thirdIcon = context.resources.getDrawable(GameNumberUtil.v2Icons[bean.emojiBean!!.emoji_result.toString()[2].toString().toInt() - 1])
                    }
                }
                // Three-image results are drawn at 18dp and split the placeholder: the first image
                // covers "(Im", the second "g" and the third ")". With the placeholder starting at
                // 3, the spans are 3 to 6, 6 to 7 and 7 to 8.
                if (bean.emojiBean!!.emoji_id == 89) {
                    firstIcon?.setBounds(0, 0, DensityUtil.dp2px(18.0f), DensityUtil.dp2px(18.0f))
                    secondIcon?.setBounds(0, 0, DensityUtil.dp2px(18.0f), DensityUtil.dp2px(18.0f))
                    thirdIcon?.setBounds(0, 0, DensityUtil.dp2px(18.0f), DensityUtil.dp2px(18.0f))
                    builder.setSpan(URLImageSpan(firstIcon), builder.indexOf("(Img)"), builder.indexOf("(Img)") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(URLImageSpan(secondIcon), builder.indexOf("(Img)") + 3, builder.indexOf("(Img)") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(URLImageSpan(thirdIcon), builder.indexOf("(Img)") + 4, builder.indexOf("(Img)") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    // A single result is drawn at 34dp and covers the whole five-character
                    // placeholder.
                    firstIcon?.setBounds(0, 0, DensityUtil.dp2px(34.0f), DensityUtil.dp2px(34.0f))
                    builder.setSpan(URLImageSpan(firstIcon), builder.indexOf("(Img)"), builder.indexOf("(Img)") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                itemView.findViewById<TextView>(R.id.msg_content_tv).text = builder
            } else if (itemViewType == giftType) {
                // Single-target gift row: shortened sender and receiver names, gift image and
                // count. A missing receiver shows an empty name.
                val bean = getData()[position] as MsgGiftMsg
                itemView.findViewById<TextView>(R.id.from_username_tv).text = abbreviateName(bean.msg!!.fromUserInfo.nickname)
                itemView.findViewById<TextView>(R.id.to_username_tv).text = abbreviateName(bean.msg!!.toUserInfo?.nickname ?: "")
                ImgUtil.loadImg(context, bean.giftBean.img, itemView.findViewById(R.id.gift_iv))
                itemView.findViewById<TextView>(R.id.gift_num_tv).text = "x" + bean.giftBean!!.giftNum
                itemView.findViewById<TextView>(R.id.from_username_tv).setOnClickListener {
                    clickListener.onUserClick(it, bean.msg!!.fromUserInfo)
                }
                // Each name is its own tap target and reports its own user to the listener.
                itemView.findViewById<TextView>(R.id.to_username_tv).setOnClickListener {
                    clickListener.onUserClick(it, bean.msg!!.toUserInfo!!)

                }
            } else if (itemViewType == manyPeopleGiftType) {
                // Many-people gift row: receiver names are joined with ", " and the trailing
                // separator is cut off, so A and B give "A, B, " and then "A, B". toUsers must
                // hold at least one user, because cutting two characters from an empty string
                // throws StringIndexOutOfBoundsException.
                val bean = getData()[position] as ManyPGiftMsg
                var name = ""
                bean.msg!!.toUsers!!.forEach {
                    name += "${it.nickname}, "
                }
                itemView.findViewById<TextView>(R.id.from_username_tv).text = abbreviateName(bean.msg!!.fromUserInfo.nickname)
                // Receiver names here are not abbreviated, unlike the sender's, and get no click
                // listener.
                itemView.findViewById<TextView>(R.id.to_username_tv).text = name.substring(0, name.length - 2)  // 去掉末尾多余的逗号和空格
                ImgUtil.loadImg(context, bean.giftBean!!.img, itemView.findViewById(R.id.gift_iv))
                itemView.findViewById<TextView>(R.id.gift_num_tv).text = "x" + bean.giftBean!!.giftNum
                itemView.findViewById<TextView>(R.id.from_username_tv).setOnClickListener {
                    clickListener.onUserClick(it, bean.msg!!.fromUserInfo)
                }
            } else if (itemViewType == giftChestType) {
                // Chest row: the message is rendered from HTML with font colours, then copied into
                // a SpannableString so click spans can be added on top of the colours.
                val bean = getData()[position] as MsgGiftMsg
                itemView.findViewById<TextView>(R.id.name).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.name).text =
                    Html.fromHtml(
                        "<font color='#FF5C4C'>${TextUtils.htmlEncode(abbreviateName(bean.msg!!.fromUserInfo.nickname))}</font>"
                            + "<font color='#ffffff'> 恭喜你为 </font>"
                            + "<font color='#FF5C4C'>${TextUtils.htmlEncode(abbreviateName(bean.msg!!.toUserInfo?.nickname ?: ""))}</font>"
                            + "<font color='#ffffff'> 打开 </font>"
                            + "<font color='#FF5C4C'>${bean.giftBean!!.name}</font>"
                            + "<font color='#ffffff'> 开出 </font>"
                            + "<font color='#FF5C4C'>${bean.giftBean!!.giftNum}个${bean.giftBean!!.giftName}</font>"
                    )
                // htmlEncode followed by fromHtml gives back the raw abbreviated names, which is
                // what indexOf searches for. indexOf finds the first occurrence, so when sender
                // and receiver shorten to the same text, both click spans land on the first one.
                val span: Spannable = SpannableString(itemView.findViewById<TextView>(R.id.name).text)
                span.setSpan(
                    WordClickSpan(bean.msg!!.fromUserInfo),
                    span.indexOf(abbreviateName(bean.msg!!.fromUserInfo.nickname)),
                    span.indexOf(abbreviateName(bean.msg!!.fromUserInfo.nickname)) + abbreviateName(bean.msg!!.fromUserInfo.nickname).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (bean.msg!!.toUserInfo != null) span.setSpan(
                    WordClickSpan(bean.msg!!.toUserInfo!!),
                    span.indexOf(abbreviateName(bean.msg!!.toUserInfo!!.nickname)),
                    span.indexOf(abbreviateName(bean.msg!!.toUserInfo!!.nickname)) + abbreviateName(bean.msg!!.toUserInfo!!.nickname).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemView.findViewById<TextView>(R.id.name).text = span
            } else if (itemViewType == ccmLotteryType) {
                // Lottery row: the text and the click listener are set only when data exists and
                // its nickname is not empty; otherwise nothing on the row is changed.
                val bean = getData()[position] as CCMLotteryMsgBean
                if (bean.data != null) {
                    if (!TextUtils.isEmpty(bean.data!!.nickname)) {
                        val span = Html.fromHtml(
                                "<font color='#664CFF'>"
                                        + TextUtils.htmlEncode(abbreviateName(bean.data!!.nickname))
                                        + "</font>" + "<font color='#ffffff'> 在小鼠赛跑中 </font>"
                                        + "<font color='#664CFF'>获得" + bean.data!!.coin + "个碎片</font>")
                        itemView.findViewById<TextView>(R.id.name).text = span
                        itemView.setOnClickListener(lotteryItemClickListener)
                    }
                }

            } else if (itemViewType == winningType) {
                // Winning row built from plain text: sender name, a (Img) placeholder for the gift
                // image, and the gift count.
                val bean = getData()[position] as MsgGiftMsg
                itemView.findViewById<TextView>(R.id.name).movementMethod = LinkMovementMethod.getInstance()
                var name = ""
                // There are three wordings: a message on the big-group chatId that came from the
                // current room, one on the big group from another room, which gets a prefix and a
                // closing phrase, and one from any other chat. The big-group check compares chatId
                // with imBigGroupID from EnvironmentConfig, and the room check uses the current
                // room session, which may be null.
                name = if (bean.msg!!.chatId == EnvironmentConfig.getInstance().imDevelopBean.imBigGroupID) { //大群
                    if (bean.msg!!.roomId == AudioRoomManager.roomSession?.roomId) { // 本房间
                        abbreviateName(bean.msg!!.fromUserInfo.nickname) + " 在 天天幸运瓶中获得(Img) x" + bean.giftBean?.giftNum
                    } else {
                        "666666，" + abbreviateName(bean.msg!!.fromUserInfo.nickname) + " 在 天天幸运瓶中获得(Img) x" + bean.giftBean?.giftNum + "，" + "真是羡煞旁人~"
                    }
                } else {
                    abbreviateName(bean.msg!!.fromUserInfo.nickname) + " 在 天天幸运瓶中获得(Img) x" + bean.giftBean?.giftNum
                }
                val span: Spannable = SpannableString(name)
                // The whole line is first coloured #FFEC6A, then the first 在 is recoloured white.
                // indexOf finds the first 在, which may be inside the nickname if the nickname
                // contains that character.
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFEC6A")), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    name.indexOf("在"),
                    name.indexOf("在") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The sender name is clickable only when the message belongs to the current room
                // by chatId or roomId. indexOf is needed because the other-room wording puts a
                // prefix before the name.
                if (bean.msg!!.chatId == AudioRoomManager.roomSession?.roomId || bean.msg!!.roomId == AudioRoomManager.roomSession?.roomId) {
                    span.setSpan(
                        WordClickSpan(bean.msg!!.fromUserInfo),
                        name.indexOf(abbreviateName(bean.msg!!.fromUserInfo.nickname)),
                        name.indexOf(abbreviateName(bean.msg!!.fromUserInfo.nickname)) + abbreviateName(bean.msg!!.fromUserInfo.nickname).length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // The gift image is loaded through a URLImageParser bound to the name TextView at
                // 30dp, and its drawable replaces the five (Img) characters.
                val urlImageParser = URLImageParser(itemView.findViewById(R.id.name), context, DensityUtil.dp2px(30.0f))
                val drawable = urlImageParser.loadDrawable(bean.giftBean!!.img)
                span.setSpan(
                    URLImageSpan(drawable), name.indexOf("(Img)"), name.indexOf("(Img)") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Everything after the sender name calls onMsgTypeClick with WINNING_MSG and the
                // message's chatId, shown without an underline. When the name span is also set,
                // the name and the rest of the line lead to different handlers.
                val clickableSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        clickListener.onMsgTypeClick(MsgType.WINNING_MSG, bean.msg!!.chatId)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }
                span.setSpan(
                    clickableSpan,
                    span.indexOf(abbreviateName(bean.msg!!.fromUserInfo.nickname)) + abbreviateName(bean.msg!!.fromUserInfo.nickname).length,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemView.findViewById<TextView>(R.id.name).text = span
                itemView.setOnClickListener(winningItemClickListener)
            } else if (itemViewType == radioJoinGuardType || itemViewType == radioAttentionType) {
                // Radio prompt rows share one layout. Unlike the normal row, the label strip and
                // the pretty-number badge do not check mystery, and the nickname is shown in full.
                val bean = getData()[position] as MsgBean
                if (bean.msg!!.fromUserInfo.activity_pic.isNotEmpty()) {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.VISIBLE
                    itemView.findViewById<RecyclerView>(R.id.label_rv).layoutManager = GridLayoutManager(itemView.context, 1, RecyclerView.HORIZONTAL, false)
                    itemView.findViewById<RecyclerView>(R.id.label_rv).adapter = WordListItemLabelAdapter(bean.msg!!.fromUserInfo.activity_pic)
                } else {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.GONE
                }
                //座驾
                itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv).setBackgroundResource(0)
                ImgUtil.loadImgSvg(context, bean.msg!!.fromUserInfo.seat_frame, itemView.findViewById(R.id.user_seat_iv), Int.MAX_VALUE)
                ImgUtil.loadImgSvg(context, bean.msg!!.fromUserInfo.avatar, itemView.findViewById(R.id.user_icon_iv))
                itemView.findViewById<TextView>(R.id.user_name_tv).text = bean.msg!!.fromUserInfo.nickname
                if (bean.msg!!.fromUserInfo.is_guard != -1) {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).setImageLevel(bean.msg!!.fromUserInfo.is_guard)
                } else {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility = View.GONE
                }
                itemView.findViewById<LevelView>(R.id.wealth_level_iv).setWealthLevel(bean.msg!!.fromUserInfo!!.level.toInt())

                if (bean.msg!!.fromUserInfo.user_role == 0) {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.role_iv).setImageResource(if (bean.msg!!.fromUserInfo.user_role == 2) {
                        R.drawable.chatting_owner_flag
                    } else {
                        R.drawable.chatting_manager_flag
                    })
                }
                // Here the pretty-number badge checks only good_number_state, not mystery.
                itemView.findViewById<ImageView>(R.id.liang_iv).visibility= if(bean.msg!!.fromUserInfo.good_number_state == 1) View.VISIBLE else View.GONE

                itemView.findViewById<CircleImage>(R.id.user_icon_iv).setOnClickListener {
                    clickListener.onUserClick(it, bean.msg!!.fromUserInfo)

                }
                itemView.findViewById<TextView>(R.id.user_name_tv).setOnClickListener {
                    clickListener.onUserClick(it, bean.msg!!.fromUserInfo)

                }
                // The attention and guard variants differ only in their texts and in which
                // optional listener the operate button calls. The lambda captures the position
                // from bind time, so the listener receives that index.
                if (itemViewType == radioAttentionType) {
                    itemView.findViewById<TextView>(R.id.guard_title_tv).text = "关注一下"
                    itemView.findViewById<TextView>(R.id.guard_content_tv).text = "谢谢你收听了我这么久\n记得点一下关注哦"
                    itemView.findViewById<TextView>(R.id.operate_tv).text = "关注"
                    itemView.findViewById<TextView>(R.id.operate_tv).setOnClickListener {
                        radioAttentionListener?.onAttentionClick(position)
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.guard_title_tv).text = "守护团"
                    itemView.findViewById<TextView>(R.id.guard_content_tv).text = "谢谢你的关注\n喜欢我就加入我的守护团吧"
                    itemView.findViewById<TextView>(R.id.operate_tv).text = "加入守护团"
                    itemView.findViewById<TextView>(R.id.operate_tv).setOnClickListener {
                        joinGuardListener?.onJoinGuardClick(position)
                    }
                }
            } else {
                // Default row, used for ordinary chat and every unmatched type: a header with
                // labels, medal, seat, avatar, name, guard, level and role, then content from
                // buildMessageSpan.
                val bean = getData()[position] as MsgBean
                // For mystery users (mystery not 0), the label strip and the pretty-number badge
                // below are hidden.
                if (bean.msg!!.fromUserInfo.activity_pic.isNotEmpty() && bean.msg!!.fromUserInfo.mystery.toInt() == 0) {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.VISIBLE
                    itemView.findViewById<RecyclerView>(R.id.label_rv).layoutManager = GridLayoutManager(itemView.context, 1, RecyclerView.HORIZONTAL, false)
                    itemView.findViewById<RecyclerView>(R.id.label_rv).adapter = WordListItemLabelAdapter(bean.msg!!.fromUserInfo.activity_pic)
                } else {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.GONE
                }
                // 勋章
                if (TextUtils.isEmpty(bean.msg!!.fromUserInfo.medal)) {
                    // The medal shows only when medal is non-empty; loadImg runs inside let, so a
                    // null medal skips loading.
                    itemView.findViewById<ImageView>(R.id.iv_medal).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_medal).visibility = View.VISIBLE
                    bean.msg!!.fromUserInfo.medal?.let {
                        ImgUtil.loadImg(context,
                            it,
                            itemView.findViewById(R.id.iv_medal)
                        )
                    }
                }
                //座驾
                itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv).setBackgroundResource(0)
                ImgUtil.loadImgSvg(context, bean.msg!!.fromUserInfo.seat_frame, itemView.findViewById(R.id.user_seat_iv), Int.MAX_VALUE)
                ImgUtil.loadCircleImg(context, bean.msg!!.fromUserInfo.avatar, itemView.findViewById(R.id.user_icon_iv))
                itemView.findViewById<TextView>(R.id.user_name_tv).text = bean.msg!!.fromUserInfo.nickname
                if (bean.msg!!.fromUserInfo.is_guard != -1) {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).setImageLevel(bean.msg!!.fromUserInfo.is_guard)
                } else {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility = View.GONE
                }
                // Content styling depends on the message's userAction, not its action;
                // buildMessageSpan chooses the wording.
                itemView.findViewById<TextView>(R.id.msg_content_tv).text = buildMessageSpan(bean)
                itemView.findViewById<LevelView>(R.id.wealth_level_iv).setWealthLevel(bean.msg!!.fromUserInfo!!.level.toInt())
                if (bean.msg!!.fromUserInfo.user_role == 0) {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.role_iv).setImageResource(if (bean.msg!!.fromUserInfo.user_role == 2) {
                        R.drawable.chatting_owner_flag
                    } else {
                        R.drawable.chatting_manager_flag
                    })
                }
                // The pretty-number badge needs good_number_state 1 and mystery 0, the same
                // mystery rule as the label strip above.
                itemView.findViewById<ImageView>(R.id.liang_iv).visibility= if(bean.msg!!.fromUserInfo.good_number_state == 1 && bean.msg!!.fromUserInfo.mystery == 0) View.VISIBLE else View.GONE

                itemView.findViewById<CircleImage>(R.id.user_icon_iv).setOnClickListener {
                    clickListener.onUserClick(it, bean.msg!!.fromUserInfo)
                }
                itemView.findViewById<TextView>(R.id.user_name_tv).setOnClickListener {
                    clickListener.onUserClick(it, bean.msg!!.fromUserInfo)
                }
                // A long press copies the raw content string, not the styled text, to the
                // clipboard and shows a toast. Returning false reports the long click as not
                // consumed.
                itemView.findViewById<TextView>(R.id.msg_content_tv).setOnLongClickListener {
                    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", bean.msg!!.content))
                    ToastUtil.showToast(context, "已复制到剪切板")
                    return@setOnLongClickListener false
                }
            }
        }

    }

    /**
     * Click span for a nickname inside styled text. It passes the tapped widget and the user to
     * WordClickListener.onUserClick and drops the default underline, so names keep only their
     * colour. Taps reach it only in TextViews with a movement method such as LinkMovementMethod.
     */
    inner class WordClickSpan(private val userInfo: UserInfo) : ClickableSpan() {
        override fun onClick(widget: View) {
            clickListener.onUserClick(widget, userInfo)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /** A joiner's welcome button: the joiner goes to the listener as a tapped word. */
    inner class WelcomeClickListener(private val bean: MsgBean) : View.OnClickListener {
        override fun onClick(v: View) = clickListener.onWordClick(v, bean.msg!!.fromUserInfo)
    }

    private val lotteryItemClickListener = View.OnClickListener { clickListener.onMsgTypeClick(MsgType.FULL_SERVICE_GAME_CCM_LOTTERY, null) }
    private val winningItemClickListener = View.OnClickListener { clickListener.onMsgTypeClick(MsgType.WINNING_MSG, null) }

    /**
     * Stores the callback that the guard row's operate button calls; until it is set, those taps
     * do nothing.
     */
    public fun setJoinGuardListener(joinGuardListener: OnJoinGuardClickListener) {
        this.joinGuardListener = joinGuardListener
    }

    /**
     * Implemented by the host to handle the guard row's operate button; position is the row's
     * index in messages at bind time.
     */
    interface OnJoinGuardClickListener {
        fun onJoinGuardClick(position: Int)
    }

    /**
     * Stores the callback that the attention row's operate button calls; until it is set, those
     * taps do nothing.
     */
    public fun setAttentionListener(radioAttentionListener: OnRadioAttentionClickListener) {
        this.radioAttentionListener = radioAttentionListener
    }

    interface OnRadioAttentionClickListener {
        fun onAttentionClick(position: Int)
    }

    /**
     * Shortens names longer than four characters to their first four plus ..., so "Sunflower"
     * becomes "Sunf...", while a name of four characters or fewer is returned unchanged. Callers
     * that search built text with indexOf must search for this same shortened form.
     */
    private fun abbreviateName(nickname: String?): String {
        val name = nickname.orEmpty()
        return if (name.length > 4) {
            name.substring(0, 4) + "..."
        } else {
            name
        }
    }

    /**
     * Swaps every ImageSpan in builder for a URLImageSpan at the same start and end. Spans whose
     * source contains TEM_LEVEL get levelSpan; the others are rewrapped around their own drawable.
     * getSpans returns an array snapshot, so setting and removing spans inside the loop does not
     * disturb the iteration. If several sources contain the marker, the single levelSpan object is
     * moved each time and ends up only on the last one.
     */
    private fun replaceImageSpans(builder: SpannableStringBuilder, levelSpan: URLImageSpan) {
        // 获取已有的ImageSpan
        val spans = builder.getSpans(0, builder.length, ImageSpan::class.java)
        for (span in spans) {
            // 用旧Span的Drawable创建新的URLImageSpan
            val drawable = span.drawable
            val newSpan = URLImageSpan(drawable)

            // 获取Span的起止位置
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)

            // 检查Span的source
            if (span.source != null && span.source.contains(TEM_LEVEL)) {
                // 替换为LevelView生成的Span
                builder.setSpan(levelSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // 为非LEVEL Span应用新的URLImageSpan
                builder.setSpan(newSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // 删除旧的ImageSpan
            builder.removeSpan(span)
        }
    }

    /**
     * Returns a URLImageSpan holding the level badge, rendering a LevelView only when the cache
     * has no bitmap for that level. The view is measured before setWealthLevel and again inside
     * renderToBitmap, so the bitmap reflects the size after the level has been applied.
     */
    private fun createLevelSpan(level: Int): URLImageSpan {
        var bitmap = getCachedLevelBitmap(level)
        if (bitmap == null) {
            // (1 shl 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it lets
            // the view take its natural size.
            val levelView = LevelView(context)
            // 以最大尺寸的AT_MOST测量
            levelView.measure(
                    View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
            )
            levelView.setWealthLevel(level)
            bitmap = renderToBitmap(levelView)!!
            // Each level is stored after its first render, so later join rows with the same level
            // reuse the bitmap.
            cacheLevelBitmap(level, bitmap)
        }
        return URLImageSpan(context, bitmap, URLImageSpan.alignment())
    }

    /**
     * Draws a detached view into a bitmap: measure with the largest AT_MOST spec, lay it out from
     * the origin at its measured size, then build and return the drawing cache. Layout must come
     * after measure, because drawing uses the bounds that layout sets.
     */
    private fun renderToBitmap(view: View): Bitmap? {
        view.measure(
                View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // The returned bitmap is the view's own drawing cache, and it is what levelBitmapCache
        // stores.
        view.buildDrawingCache()
        return view.drawingCache
    }

    private fun getCachedLevelBitmap(level: Int): Bitmap? {
        return levelBitmapCache[level]
    }

    /**
     * Adds a level bitmap, trimming first when the map already holds more than MAX_CACHE_SIZE. The
     * check is > rather than >=, so the map can reach 11 entries; adding a 12th distinct level
     * first removes 5, leaving 6, and then stores the new one, for 7. Entries are removed in
     * HashMap iteration order, which follows neither insertion nor use, so any cached level may be
     * dropped.
     */
    private fun cacheLevelBitmap(level: Int, bitmap: Bitmap) {
        if (levelBitmapCache.size > MAX_CACHE_SIZE) {
            val iterator = levelBitmapCache.entries.iterator()
            var removeCount = 0
            // Stops after TRIM_COUNT removals, or earlier if the map runs out of entries.
            while (iterator.hasNext() && removeCount < TRIM_COUNT) {
                iterator.next()
                iterator.remove()
                removeCount++
            }
        }
        levelBitmapCache[level] = bitmap
    }

    /**
     * Builds the coloured, partly clickable text for system and chat messages. The case is chosen
     * by bean.userAction, while rows are typed by action. fromName and toName are abbreviated up
     * front, and a missing receiver gives an empty toName. Every bean is first cast to MsgBean, so
     * every message that reaches this method must be a MsgBean.
     */
    private fun buildMessageSpan(bean: ActionMsgBean): SpannableString {
        // 省略后的昵称
        val fromName = abbreviateName((bean as MsgBean).msg!!.fromUserInfo.nickname)
        val content = bean.msg!!.content
        val toName = abbreviateName(bean.msg!!.toUserInfo?.nickname ?: "")
        val span: SpannableString
        when (bean.userAction) {
            // Join text is just the sender name, coloured and clickable.
            MsgType.JOIN_CHAT.value -> {
                span = SpannableString(fromName)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#7BCAC6")),
                    0,
                    fromName.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    WordClickSpan(bean.msg!!.fromUserInfo),
                    0,
                    fromName.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Ban notices show only the content, coloured in full.
            MsgType.BAN_USER_WORD.value -> {
                span = SpannableString(content)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#E69B03")),
                    0,
                    content.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Gift text: category 12 uses the chest wording and anything else uses the send
            // wording. category is parsed with Integer.parseInt, so it must be numeric.
            MsgType.GIFT.value -> {
                // 宝箱礼物
                if (Integer.parseInt((bean as MsgGiftMsg).giftBean!!.category) == 12) {
                    // Chest wording: sender, 恭喜你为, receiver, 打开, giftName, 开出, count, 个 and name.
                    // The span offsets below add fixed widths for the literal parts to the lengths
                    // of fromName, giftName, toName and the count, so any change to the literal
                    // words needs the same change to those constants.
                    val text = "$fromName" + " 恭喜你为 " + toName + " 打开 " + bean.giftBean!!.giftName +
                               " 开出 " + bean.giftBean!!.giftNum + "个" + bean.giftBean!!.name
                    span = SpannableString(text)
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF5C4C")),
                        0,
                        fromName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        fromName.length,
                        fromName.length + 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF5C4C")),
                        fromName.length + 6,
                        fromName.length + 6 + toName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        fromName.length + 6 + toName.length,
                        fromName.length + 6 + toName.length + 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#7BCAC6")),
                        fromName.length + 6 + toName.length + 4,
                        fromName.length + 6 + toName.length + 4 + bean.giftBean!!.giftName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        fromName.length + 6 + toName.length + 4 + bean.giftBean!!.giftName.length,
                        fromName.length + 6 + toName.length + 4 + bean.giftBean!!.giftName.length + 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        fromName.length + 6 + toName.length + 4 + bean.giftBean!!.giftName.length + 4,
                        fromName.length + 6 + toName.length + 4 + bean.giftBean!!.giftName.length + 4 + bean.giftBean!!.giftNum.toString().length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        fromName.length + 6 + toName.length + 4 + bean.giftBean!!.giftName.length + 4 + bean.giftBean!!.giftNum.toString().length,
                        fromName.length + 6 + toName.length + 4 + bean.giftBean!!.giftName.length + 4 + bean.giftBean!!.giftNum.toString().length + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        fromName.length + 6 + toName.length + 4 + bean.giftBean!!.giftName.length + 4 + bean.giftBean!!.giftNum.toString().length + 1,
                        fromName.length + 6 + toName.length + 4 + bean.giftBean!!.giftName.length + 4 + bean.giftBean!!.giftNum.toString().length + 1 + bean.giftBean!!.name.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                } else {
                    // Send wording "$fromName 送 $toName $content": fromEnd ends the sender,
                    // toStart = fromEnd + 3 skips " 送 ", toEnd ends the receiver, and the content
                    // starts one space later. For example, "Ann 送 Bob hi" gives fromEnd = 3,
                    // toStart = 6, toEnd = 9, with the content at 10 to 12.
                    val fromEnd = fromName.length
                    val toStart = fromName.length + 3
                    val toEnd = fromName.length + 3 + toName.length
                    val text = "$fromName 送 $toName $content"
                    span = SpannableString(text)
                    // Names are coloured #E69B03, and the 送 segment and the content #C2E64E; the
                    // single space between receiver and content has no colour span.
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#E69B03")),
                        0,
                        fromEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#C2E64E")),
                        fromEnd,
                        toStart,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#E69B03")),
                        toStart,
                        toEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#C2E64E")),
                        toEnd + 1,
                        toEnd + 1 + content.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Both names are clickable; the receiver's span asserts that toUserInfo is
                    // non-null.
                    span.setSpan(
                        WordClickSpan(bean.msg!!.fromUserInfo),
                        0,
                        fromEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        WordClickSpan(bean.msg!!.toUserInfo!!),
                        toStart,
                        toEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            }

            // Notice, clear, open and close texts are the content passed through %s and coloured
            // #FEB7FF in full; formatting with a single %s returns the content unchanged.
            MsgType.NOTICE.value -> {
                val text = String.format("%s", content)
                span = SpannableString(text)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    0,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            MsgType.CLEAR_CHAT.value -> {
                val text = String.format("%s", content)
                span = SpannableString(text)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    0,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            MsgType.OPEN_CHAT.value -> {
                val text = String.format("%s", content)
                span = SpannableString(text)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    0,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            MsgType.CLOSE_CHAT.value -> {
                val text = String.format("%s", content)
                span = SpannableString(text)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    0,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            MsgType.OFFICE_MSG.value -> {
                span = SpannableString(content)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    0,
                    content.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Room collect: the sender name and the fixed phrase share one colour but are set as
            // two spans, and only the name is clickable.
            MsgType.ROOM_COLLECT.value -> {
                val text = "$fromName 收藏了房间"
                span = SpannableString(text)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    0,
                    fromName.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    fromName.length,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    WordClickSpan(bean.msg!!.fromUserInfo),
                    0,
                    fromName.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Golden-egg notice: the room name and ID prefix is rebuilt with the same template to
            // get its length, so the colour covers exactly that prefix. The two templates must
            // stay identical for the colour to line up.
            MsgType.GOLDEN_EGGS_UPGRADE.value -> {
                val text = "${bean.msg!!.roomInfo?.roomName}（ID:${bean.msg!!.roomInfo?.roomId}）金蛋已变身，变身期间爆率暴涨，还有高价限定礼物拿~快去试试手气吧>"
                span = SpannableString(text)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#3EC4FF")),
                    0,
                    "${bean.msg!!.roomInfo?.roomName}（ID:${bean.msg!!.roomInfo?.roomId}）".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Red packet: casts to RedPacketMsg, colours everything except the last five
            // characters white, and draws the envelope drawable over the trailing (Img)
            // placeholder.
            MsgType.RED_PACKET_MSG.value -> {
                val text = "我给大家发了一个红包，${(bean as RedPacketMsg).collection?.say_text}(Img)"
                span = SpannableString(text)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    0,
                    text.length - 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    URLImageSpan(context, R.drawable.chatting_room_red_envelope_message),
                    span.indexOf("(Img)"),
                    span.indexOf("(Img)") + 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Special messages show the content coloured #F5BB21 in full.
            MsgType.SPECIAL_MSG.value -> {
                span = SpannableString(content)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F5BB21")),
                    0,
                    content.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            else -> {
                // Any other userAction, including ordinary chat text, shows the content without
                // spans.
                span = SpannableString(content)
            }
        }
        return span
    }
}
