/*
 * Renders up to eight voice-room seats, each bound by position to an entry of micList and to the
 * view at the same index in every view array. setData binds a whole seat list, updateSeat and
 * bindSeat rebind one seat, and a coroutine started at construction refreshes each occupied seat's
 * stopwatch once a second. Charm updates arrive as messages: updateMike matches entries by seat
 * number and updateOwnMike matches them by uid. When the room's charm type is 1, the own_mike
 * values decide which single seat shows a hat. initViews must run before any other method, because
 * every array is lateinit and filled only there.
 */
package com.quararen.living.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.view.SimpleDraweeView
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.EmojiItemBean
import com.quararen.base.been.im.MikeMsg
import com.quararen.base.utils.HatUtils
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.ScreenUtil
import com.quararen.base.utils.StringUtil
import com.quararen.base.utils.TimeUtil
import com.quararen.base.weigdt.DCBTextView
import com.quararen.living.R
import com.quararen.living.callback.MicClickListener
import com.quararen.living.util.CoinUtil
import com.quararen.living.util.DiceUtil
import com.quararen.living.util.GameNumberUtil
import com.quararen.living.util.MicNumberUtil
import com.quararen.living.util.SpinUtil
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide

import java.util.ArrayList

import kotlinx.android.synthetic.main.chatting_activity_chatting_mic_view.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.backgroundResource

/**
 * Seat index i is used for micList[i], for every view array at [i] and for seat number i + 1.
 * Since the arrays are fixed at eight views, micList is expected to hold at most eight entries.
 */
class MicView : FrameLayout {

    /**
     * Root of the inflated seat layout, added as this view's only child at the end of initViews.
     */
    private lateinit var layoutView: View
    /**
     * Live seat list, replaced wholesale by setData and entry by entry by bindSeat. Readers such
     * as the timer, the click handlers and findIconByUid always see its current contents.
     */
    var micList: ArrayList<UserInfo> = arrayListOf()
        private set
    /**
     * Each of these arrays holds the eight per-seat views in seat order, so element 0 belongs to
     * the first seat.
     */
    private lateinit var emojiViews: Array<SimpleDraweeView>
    private lateinit var bigEmojiViews: Array<SimpleDraweeView>
    private lateinit var seatViews: Array<SimpleDraweeView>
    private lateinit var icons: Array<ImageView>
    private lateinit var waterWaveViews: Array<ImageView>
    private lateinit var nameTexts: Array<TextView>
    private lateinit var statusTexts: Array<TextView>
    private lateinit var lockViews: Array<ImageView>
    private lateinit var capViews: Array<ImageView>
    private lateinit var stopwatchTexts: Array<TextView>

    private lateinit var btnShapeCircles: Array<TextView>
    private lateinit var micLayouts: Array<ConstraintLayout>
    private lateinit var charmTexts: Array<DCBTextView>
    private lateinit var charmBgViews: Array<LinearLayout>

    /**
     * Dereferenced with !! in every seat click handler, so it has to be set before the user taps a
     * seat that exists in micList.
     */
    private var clickListener: MicClickListener? = null

    /**
     * 标记跟随上麦的id
     */
    var followUserId: String = ""

    /**
     * Fallback avatars, one per seat. bindSeat indexes them by seat position, and showGuide
     * indexes them by its type argument.
     */
    private val defaultAvatarIds = listOf(
        R.drawable.chatting_room_mic_default_1,
        R.drawable.chatting_room_mic_default_2,
        R.drawable.chatting_room_mic_default_3,
        R.drawable.chatting_room_mic_default_4,
        R.drawable.chatting_room_mic_default_5,
        R.drawable.chatting_room_mic_default_6,
        R.drawable.chatting_room_mic_default_7,
        R.drawable.chatting_room_mic_default_8
    )

    /**
     * Stored by initViews and distinct from View.getContext(). playEmoji and bindSeat dereference
     * it with !!.
     */
    private var context: Context? = null

    /**
     * Every constructor inflates the views first and then starts the timer. The timer reads
     * micList, which stays empty until setData, so early ticks update nothing.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
        startMicTimer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
        startMicTimer()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews(context)
        startMicTimer()
    }

    /**
     * 获取麦位数据
     */
    fun getData(): ArrayList<UserInfo> {
        // Returns the live list itself, so changes made by the caller also change what the seats
        // and the timer see.
        return micList
    }

    /**
     * Stops the once-per-second stopwatch refresh when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        micTimerJob?.cancel()
    }

    /**
     * Starts the stopwatch refresh again when the view comes back to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (micTimerJob?.isActive != true) startMicTimer()
    }

    fun setData(list: ArrayList<UserInfo>) {
        // Keeps the caller's list by reference, so later bindSeat calls write their UserInfo into
        // that same list.
        micList = list
        // A four-seat list hides the second seat area, and any other size shows it. For example, 4
        // entries give GONE and 8 entries give VISIBLE.
        if (list.size == 4) {
            layoutView.mic_area2_layout.visibility = View.GONE
        } else {
            layoutView.mic_area2_layout.visibility = View.VISIBLE
        }
        // Each seat is fully rebound, charm text included, through updateSeat with isCharm = true.
        list.forEachIndexed { index, it ->
            updateSeat(index, it, true)
            // On a normal join both emoji overlays of each seat are hidden. On a rejoin they keep
            // their current visibility.
            if (!AudioRoomManager.isReJoin) {
                emojiViews[index].visibility = View.GONE
                bigEmojiViews[index].visibility = View.GONE
            }
        }
        // In charm type 1 the own_mike values also decide the hat, so the charm texts and the caps
        // are recomputed from the new list.
        if (AudioRoomManager.roomSession != null &&
            AudioRoomManager.roomSession?.getCharmType() == 1
        ) {
            updateCharmAndCaps(micList)
        }
        invalidate()
    }

    private var micTimerJob: Job? = null


    /**
     * Runs for the lifetime of the job. Each tick switches to the main thread and updates the
     * stopwatch of every seat whose uid is above zero, using mic_at. Seats with uid 0 or -1 are
     * skipped, so their stopwatch text keeps whatever state it last had.
     */
    private fun startMicTimer() {
        micTimerJob = GlobalScope.launch {
            while (true) {
                withContext(Dispatchers.Main) {
                    for (i in 0 until micList.size) {
                        if (micList[i].uid > 0) {
                            updateStopwatch(
                                i,
                                micList[i].mic_at.toLong()
                            )
                        }
                    }
                }
                // The wait sits outside withContext, so the main thread is only busy during the
                // refresh itself. Cancelling the job ends the loop at this suspension point.
                delay(1000)
            }
        }
    }


    /**
     * Keys of mikeMap are 1-based seat numbers as strings, so index 0 is looked up as "1". Only a
     * changed value is written back and redrawn, and text changes are posted to the main thread.
     * Example: {"3": 1200} sets micList[2].mike to 1200 and shows StringUtil.longToK(1200) in the
     * third seat.
     */
    fun updateMike(msg: MikeMsg) {
        GlobalScope.launch(Dispatchers.Main) {
            for (i in micList.indices) {
                if (msg.mikeBean.mikeMap.containsKey((i + 1).toString())) {
                    if (micList[i].mike != msg.mikeBean.mikeMap[(i + 1).toString()]!!.toLong()) {
                        micList[i].mike =
                            msg.mikeBean.mikeMap[(i + 1).toString()]!!.toLong()
                        withContext(Dispatchers.Main) {
                            charmTexts[i].text = StringUtil.longToK(micList[i].mike)
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike updateMike, entries are matched by the seat user's uid string. Each changed own_mike
     * updates the charm text and switches the icon and background: red for values of zero or more,
     * blue for negative ones. Afterwards the hat is recomputed from all seats. The method returns
     * at once if the message carries no own_mike data or there are no seats.
     */
    fun updateOwnMike(msg: MikeMsg) {
        if (msg.mikeBean.own_mike.isEmpty() || micList.isEmpty()) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            for (i in micList.indices) {
                if (msg.mikeBean.ownMikeMap.containsKey((micList[i].uid).toString())) {
                    if (micList[i].own_mike != msg.mikeBean.ownMikeMap[(micList[i].uid).toString()]!!.toLong()) {
                        micList[i].own_mike =
                            msg.mikeBean.ownMikeMap[(micList[i].uid).toString()]!!.toLong()
                        withContext(Dispatchers.Main) {
                            charmTexts[i].text = StringUtil.longToK(micList[i].own_mike)
                            charmTexts[i].setCompoundDrawablesRelativeWithIntrinsicBounds(
                                if (micList[i].own_mike >= 0L) R.drawable.chatting_icon_charm_red else R.drawable.chatting_icon_charm_blue,
                                0,
                                0,
                                0
                            )
                            charmBgViews[i].backgroundResource =
                                if (micList[i].own_mike >= 0L) R.drawable.chatting_bg_charm else R.drawable.chatting_bg_charm_blue
                        }
                    }
                }
            }
            // Any exception thrown while sorting or placing the hat is caught and dropped, which
            // leaves the caps as they were.
            try {
                sortedMicList.clear()
                sortedMicList.addAll(micList)
                // Sorts in descending order of own_mike, and equal values compare as 0.
                sortedMicList.sortWith(Comparator { t1, t2 ->
                    if (t1.own_mike > t2.own_mike) {
                        return@Comparator -1
                    }
                    if (t1.own_mike == t2.own_mike) {
                        0
                    } else {
                        1
                    }
                })
                withContext(Dispatchers.Main) {
                    for (index in micList.indices) {
                        // Only the leader gets a hat, and only if its own_mike is positive. The
                        // leader's seat is found through type - 1. Example: own_mike values [50,
                        // 200, -10] with types 1, 2, 3 give a leader of 200 with type 2, so
                        // capViews[1] shows the hat and the other caps are hidden.
                        if (sortedMicList[0].own_mike > 0L && (sortedMicList[0].type - 1) == index) {
                            capViews[index].visibility = View.VISIBLE
                            // The hat image URL is derived from the leader's own_mike value here,
                            // whereas updateCharmAndCaps uses the leader's hat field.
                            val imgUrl = HatUtils.getHatUrl(sortedMicList[0].own_mike)
                            ImgUtil.loadHatImage(getContext(), imgUrl, capViews[index])
                        } else {
                            capViews[index].visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Scratch copy shared by updateOwnMike and updateCharmAndCaps. Both clear it, refill it from
     * the seat data and sort it on the main thread before reading element 0, so neither sees the
     * other's copy half made.
     */
    private val sortedMicList = mutableListOf<UserInfo>()

    /**
     * Copies own_mike by index from list into micList, picks the hat seat as updateOwnMike does,
     * then redraws every seat's charm text, icon and background. When setData calls it, list is
     * micList itself, so the copy step changes nothing.
     */
    private fun updateCharmAndCaps(list: ArrayList<UserInfo>){
        if (micList.isEmpty()){
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            for (index in 0 until micList.size) {
                // Skips indexes that list does not have, so a shorter list leaves the remaining
                // seats' own_mike unchanged.
                if(index <= list.size-1){
                    micList[index].own_mike = list[index].own_mike
                }
            }
            sortedMicList.clear()
            sortedMicList.addAll(list)
            sortedMicList.sortWith(Comparator { t1, t2 ->
                if (t1.own_mike > t2.own_mike) {
                    return@Comparator -1
                }
                if (t1.own_mike == t2.own_mike) {
                    0
                } else {
                    1
                }
            })
            withContext(Dispatchers.Main){
                // Loops over all eight caps rather than only micList, so caps of seats beyond the
                // list are hidden as well.
                for (index in capViews.indices) {
                    if (sortedMicList[0].own_mike > 0L && (sortedMicList[0].type - 1) == index) {
                        capViews[index].visibility = View.VISIBLE
                        ImgUtil.loadHatImage(
                            getContext(),
                            sortedMicList[0].hat,
                            capViews[index]
                        )
                    } else {
                        capViews[index].visibility = View.GONE
                    }
                }

                for (index in 0 until micList.size) {
                    charmTexts[index].text = StringUtil.longToK(micList[index].own_mike)
                    charmTexts[index].setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (micList[index].own_mike >= 0L) R.drawable.chatting_icon_charm_red else R.drawable.chatting_icon_charm_blue,
                        0,
                        0,
                        0
                    )
                    charmBgViews[index].backgroundResource =
                        if (micList[index].own_mike >= 0L) R.drawable.chatting_bg_charm else R.drawable.chatting_bg_charm_blue
                }
            }
        }
    }

    /**
     * 根据uid找图标
     */
    fun findIconByUid(uid: Int): ImageView? {
        // Returns the avatar view of the first seat held by this uid, or null if no seat matches.
        for (i in 0 until micList.size) {
            if (uid == micList[i].uid){
                return icons[i]
            }
        }
        return null
    }

    /**
     * 初始化所有控件
     */
    private fun initViews(context: Context) {
        this.context = context
        // Inflated without a parent and attached by the addView call at the end of this method.
        layoutView = LayoutInflater.from(context)
            .inflate(R.layout.chatting_activity_chatting_mic_view, null)

        // Array order follows the numeric suffix of the layout ids, so element 0 is the first
        // seat.
        charmBgViews = arrayOf(
            layoutView.mic_charm_1_layout, layoutView.mic_charm_2_layout, layoutView.mic_charm_3_layout,
            layoutView.mic_charm_4_layout, layoutView.mic_charm_5_layout, layoutView.mic_charm_6_layout,
            layoutView.mic_charm_7_layout, layoutView.mic_charm_8_layout
        )

        capViews = arrayOf(
            layoutView.mic_1_cap, layoutView.mic_2_cap, layoutView.mic_3_cap,
            layoutView.mic_4_cap, layoutView.mic_5_cap, layoutView.mic_6_cap,
            layoutView.mic_7_cap, layoutView.mic_8_cap
        )

        stopwatchTexts = arrayOf(
            layoutView.stopwatch_1_tv,layoutView.stopwatch_2_tv,layoutView.stopwatch_3_tv,
            layoutView.stopwatch_4_tv,layoutView.stopwatch_5_tv,layoutView.stopwatch_6_tv,
            layoutView.stopwatch_7_tv,layoutView.stopwatch_8_tv
        )

        charmTexts = arrayOf(
            layoutView.mic_charm_1_tv, layoutView.mic_charm_2_tv, layoutView.mic_charm_3_tv,
            layoutView.mic_charm_4_tv, layoutView.mic_charm_5_tv, layoutView.mic_charm_6_tv,
            layoutView.mic_charm_7_tv, layoutView.mic_charm_8_tv
        )

        seatViews = arrayOf(
            layoutView.mic_1_seat,
            layoutView.mic_2_seat,
            layoutView.mic_3_seat,
            layoutView.mic_4_seat,
            layoutView.mic_5_seat,
            layoutView.mic_6_seat,
            layoutView.mic_7_seat,
            layoutView.mic_8_seat
        )


        lockViews = arrayOf(
            layoutView.mic_1_lock,
            layoutView.mic_2_lock,
            layoutView.mic_3_lock,
            layoutView.mic_4_lock,
            layoutView.mic_5_lock,
            layoutView.mic_6_lock,
            layoutView.mic_7_lock,
            layoutView.mic_8_lock
        )

        btnShapeCircles = arrayOf(
            layoutView.btn1_shape_circle,
            layoutView.btn2_shape_circle,
            layoutView.btn3_shape_circle,
            layoutView.btn4_shape_circle,
            layoutView.btn5_shape_circle,
            layoutView.btn6_shape_circle,
            layoutView.btn7_shape_circle,
            layoutView.btn8_shape_circle
        )

        bigEmojiViews = arrayOf(
            layoutView.big_emoji_1_icon,
            layoutView.big_emoji_2_icon,
            layoutView.big_emoji_3_icon,
            layoutView.big_emoji_4_icon,
            layoutView.big_emoji_5_icon,
            layoutView.big_emoji_6_icon,
            layoutView.big_emoji_7_icon,
            layoutView.big_emoji_8_icon
        )

        nameTexts = arrayOf(
            layoutView.mic_1_text,
            layoutView.mic_2_text,
            layoutView.mic_3_text,
            layoutView.mic_4_text,
            layoutView.mic_5_text,
            layoutView.mic_6_text,
            layoutView.mic_7_text,
            layoutView.mic_8_text
        )


        micLayouts = arrayOf(
            layoutView.mic_1_layout,
            layoutView.mic_2_layout,
            layoutView.mic_3_layout,
            layoutView.mic_4_layout,
            layoutView.mic_5_layout,
            layoutView.mic_6_layout,
            layoutView.mic_7_layout,
            layoutView.mic_8_layout
        )

        waterWaveViews = arrayOf(
            layoutView.mic_1_water,
            layoutView.mic_2_water,
            layoutView.mic_3_water,
            layoutView.mic_4_water,
            layoutView.mic_5_water,
            layoutView.mic_6_water,
            layoutView.mic_7_water,
            layoutView.mic_8_water
        )

        icons = arrayOf(
            layoutView.mic_1_icon,
            layoutView.mic_2_icon,
            layoutView.mic_3_icon,
            layoutView.mic_4_icon,
            layoutView.mic_5_icon,
            layoutView.mic_6_icon,
            layoutView.mic_7_icon,
            layoutView.mic_8_icon
        )


        emojiViews = arrayOf(
            layoutView.emoji_1_icon,
            layoutView.emoji_2_icon,
            layoutView.emoji_3_icon,
            layoutView.emoji_4_icon,
            layoutView.emoji_5_icon,
            layoutView.emoji_6_icon,
            layoutView.emoji_7_icon,
            layoutView.emoji_8_icon
        )

        statusTexts = arrayOf(
            layoutView.mic_1_status,
            layoutView.mic_2_status,
            layoutView.mic_3_status,
            layoutView.mic_4_status,
            layoutView.mic_5_status,
            layoutView.mic_6_status,
            layoutView.mic_7_status,
            layoutView.mic_8_status
        )


        //设置每个按钮点击事件
        layoutView.mic_1_layout.setOnClickListener {
            // Each handler fires only if micList has an entry for that seat. It passes the tapped
            // view, that seat's UserInfo and the 0-based index to the listener.
            if (micList.size >= 1) clickListener!!.onMicClick(it, micList[0], 0)
        }

        layoutView.mic_2_layout.setOnClickListener {
            if (micList.size >= 2) clickListener!!.onMicClick(it, micList[1], 1)
        }

        layoutView.mic_3_layout.setOnClickListener {
            if (micList.size >= 3) clickListener!!.onMicClick(it, micList[2], 2)
        }

        layoutView.mic_4_layout.setOnClickListener {
            if (micList.size >= 4) clickListener!!.onMicClick(it, micList[3], 3)
        }

        layoutView.mic_5_layout.setOnClickListener {
            if (micList.size >= 5) clickListener!!.onMicClick(it, micList[4], 4)
        }

        layoutView.mic_6_layout.setOnClickListener {
            if (micList.size >= 6) clickListener!!.onMicClick(it, micList[5], 5)
        }

        layoutView.mic_7_layout.setOnClickListener {
            if (micList.size >= 7) clickListener!!.onMicClick(it, micList[6], 6)
        }

        layoutView.mic_8_layout.setOnClickListener {
            if (micList.size >= 8) clickListener!!.onMicClick(it, micList[7], 7)
        }

        //添加到布局中
        addView(layoutView)

    }

    /**
     * Shows the guide on any target view with type 0 and the enlarged seat sizes. Because the user
     * is passed in, the seat frame shown follows their seat_frame.
     */
    fun showGuideFor(userInfo: UserInfo, targetView: View, num: String) {
        context?.let { showGuide(it, targetView, userInfo.avatar, num, 0, true, userInfo) }
    }

    /**
     * 显示指导
     */
    private fun showGuide(
        context: Context,
        view: View,
        avatar: String?,
        number: String,
        type: Int,
        showSeat: Boolean = false,
        user: UserInfo? = null
    ) {
        // In the callback the guide's head image is positioned over the anchor view, and its
        // avatar, seat frame, number text and spinning background are then filled in.
        Curtain(context).with(view).setCancelBackPressed(true).setTopView(R.layout.view_guide_1)
            .setCallBack(object : Curtain.CallBack {
                override fun onShow(guide: IGuide?) {
                    val iv = guide!!.findViewByIdInTopView<ImageView>(R.id.guide_image_head)
                    val ivBg = guide.findViewByIdInTopView<ImageView>(R.id.guide_bg)
                    val seatIv = guide.findViewByIdInTopView<SimpleDraweeView>(R.id.host_seat_iv)
                    val lp = iv.layoutParams as ConstraintLayout.LayoutParams
                    val bgLp = ivBg.layoutParams as ConstraintLayout.LayoutParams
                    val sLp = seatIv.layoutParams as ConstraintLayout.LayoutParams


                    // The anchor's screen position becomes the head image's margins, with the top
                    // shifted up by the status bar height.
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    lp.leftMargin = location[0]
                    lp.topMargin = location[1] - ScreenUtil.getStatusBarHeight(context)

                    // With showSeat the head image, rotating background and seat frame get fixed
                    // sizes of 66, 138 and 76 dp. Without it they keep their layout sizes.
                    if (showSeat) {
                        lp.width = ScreenUtil.dp2px(66.0f)
                        lp.height = ScreenUtil.dp2px(66.0f)
                        bgLp.width = ScreenUtil.dp2px(138.0f)
                        bgLp.height = ScreenUtil.dp2px(138.0f)
                        sLp.width = ScreenUtil.dp2px(76.0f)
                        sLp.height = ScreenUtil.dp2px(76.0f)
                    }
                    iv.layoutParams = lp
                    // An empty avatar falls back to the default avatar chosen by type, which
                    // bindSeat sets to the seat index.
                    if(avatar == ""){
                        iv.setImageResource(defaultAvatarIds[type])
                    }else{
                        ImgUtil.loadImage(
                            this@MicView.getContext(),
                            avatar,
                            iv,
                            R.drawable.base_avter_placeholder
                        )
                    }

                    // The frame view is hidden only when a user is given and has no seat_frame.
                    // When user is null, as in calls from bindSeat, it stays visible with its
                    // background cleared and nothing loaded into it.
                    if (user != null && TextUtils.isEmpty(user.seat_frame)) {
                        seatIv.visibility = View.GONE
                    } else {
                        seatIv.visibility = View.VISIBLE
                        seatIv.setBackgroundResource(0)
                        user?.seat_frame?.let {
                            ImgUtil.loadImage(
                                this@MicView.getContext(),
                                it,
                                seatIv,
                                Int.MAX_VALUE
                            )
                        }
                    }

                    guide.findViewByIdInTopView<View>(R.id.tv_content).apply {
                        this as DCBTextView
                        text = number
                    }

                    // Spins the guide background around its centre, one full turn every 5000 ms,
                    // repeating forever at a constant speed.
                    guide.findViewByIdInTopView<View>(R.id.guide_bg).apply {
                        this as ImageView
                        val animation = RotateAnimation(
                            0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        )
                        animation.duration = 5000
                        animation.interpolator = LinearInterpolator()
                        animation.repeatCount = Animation.INFINITE
                        startAnimation(animation)
                    }
                }

                override fun onDismiss(guide: IGuide?) {
                }
            }).show()
    }

    /**
     * 注册事件监听器
     */
    fun setClickListener(clickListener: MicClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * 显示虚位以待
     */
    fun showSeatPlaceholder(info: UserInfo?) {
        // For the seat held by this user, a placeholder UserInfo is built with seat number i + 1
        // that keeps status 2 if the seat had it. In charm type 1 the placeholder gets mike 0 and
        // is rebound with charm text. Otherwise it keeps the old mike and goes through bindSeat,
        // which leaves the charm text untouched. This requires a current room session.
        if (info == null) {
            return
        }
        for (i in micList.indices) {
            if (micList[i].uid > 0 && micList[i].uid == info.uid) {
                val userInfo = UserInfo()
                userInfo.nickname = "虚位以待"
                userInfo.type = i + 1
                userInfo.status = if (micList[i].status == 2) 2 else 0
                userInfo.mike = if(AudioRoomManager.roomSession!!.getCharmType() == 1) 0L else micList[i].mike
                if(AudioRoomManager.roomSession!!.getCharmType() == 1){
                    updateSeat(i,userInfo,true)
                }else{
                    bindSeat(i, userInfo)
                }
            }
        }
        // Cleared after the loop so that a later bind does not show the guide again.
        followUserId = ""
    }

    /**
     * 播放表情
     */
    fun playEmoji(seat: Int, emojiItemBean: EmojiItemBean) {
        if (seat < 0 || seat >= micList.size) {
            return
        }
        // A new emoji is dropped while either overlay of that seat is visible. Within this class
        // only setData hides those overlays.
        if (emojiViews[seat].visibility == View.VISIBLE || bigEmojiViews[seat].visibility == View.VISIBLE
        ) {
            return
        }
        // The branches are chosen by emoji group and id. Only ids 1, 35 and 36 require group 1,
        // while ids 75, 77 and 89 match in any group. The dice branch loads no GIF and leaves the
        // image to DiceUtil, and the group-1 id 36 branch alone uses the big overlay.
        if (emojiItemBean.emoji_id == 1 && emojiItemBean.emoji_group_id == 1) {
            //骰子
            emojiViews[seat].visibility = View.VISIBLE
            DiceUtil.showDice(emojiViews[seat], emojiItemBean.emoji_result)
        } else if (emojiItemBean.emoji_group_id == 1 && emojiItemBean.emoji_id == 35) {
            //旋转
            emojiViews[seat].visibility = View.VISIBLE
            ImgUtil.loadGif(context!!, emojiItemBean.emoji_gif, emojiViews[seat], 3)
            SpinUtil.showSpin(emojiViews[seat], emojiItemBean.emoji_result)
        } else if (emojiItemBean.emoji_group_id == 1 && emojiItemBean.emoji_id == 36) {
            //大动画
            bigEmojiViews[seat].visibility = View.VISIBLE
            ImgUtil.loadGif(
                context!!,
                emojiItemBean.emoji_gif,
                bigEmojiViews[seat],
                1
            )
        } else if (emojiItemBean.emoji_id == 75) {
            emojiViews[seat].visibility = View.VISIBLE
            ImgUtil.loadGif(
                context!!,
                emojiItemBean.emoji_gif,
                emojiViews[seat],
                4
            )
            CoinUtil.showCoin(emojiViews[seat], emojiItemBean.emoji_result)
        } else if (emojiItemBean.emoji_id == 77) {
            emojiViews[seat].visibility = View.VISIBLE
            ImgUtil.loadGif(
                context!!,
                emojiItemBean.emoji_gif,
                emojiViews[seat],
                4
            )
            MicNumberUtil.showNumber(
                emojiViews[seat],
                emojiItemBean.emoji_result
            )
        } else if (emojiItemBean.emoji_id == 89) {
            emojiViews[seat].visibility = View.VISIBLE
            ImgUtil.loadGif(
                context!!,
                emojiItemBean.emoji_gif,
                emojiViews[seat],
                2
            )
            // Besides the emoji view, this helper receives the seat's layout and the result as a
            // string.
            GameNumberUtil.showNumber(
                emojiViews[seat],
                micLayouts[seat],
                emojiItemBean.emoji_result.toString(),
                false
            )
        } else {
            emojiViews[seat].visibility = View.VISIBLE
            ImgUtil.loadGif(
                context!!,
                emojiItemBean.emoji_gif,
                emojiViews[seat],
                2
            )
        }
    }

    /**
     * 更新是否说话
     */
    fun updateSpeakingWave(seat: Int, userInfo: UserInfo) {
        // The wave view's background must be an AnimationDrawable, or the cast throws. Because
        // AnimationDrawable.start does nothing while the animation is already running, it is
        // stopped first so that it restarts from frame 0.
        if (userInfo.mic_speaking) {
            waterWaveViews[seat].visibility = View.VISIBLE
            val waveAnimator: AnimationDrawable =
                waterWaveViews[seat].background as AnimationDrawable
            if (waveAnimator.isRunning) {
                waveAnimator.stop()
            }
            waveAnimator.start()
        } else {
            waterWaveViews[seat].visibility = View.GONE
            val waveAnimator: AnimationDrawable =
                waterWaveViews[seat].background as AnimationDrawable
            waveAnimator.stop()
        }
    }

    /**
     * 清空魅力值
     */
    fun resetCharm(seat: Int) {
        // Passing 8 resets every seat and also hides all hats, while any other value resets only
        // that seat and leaves its hat alone. In both cases charm type 1 zeroes own_mike and any
        // other type zeroes mike, and the text shows "0" with the red icon and background.
        if (seat == 8) {
            for (index in micList.indices) {
                if(AudioRoomManager.roomSession!!.getCharmType() == 1){
                    micList[index].own_mike = 0
                }else{
                    micList[index].mike = 0
                }
                charmTexts[index].text = "0"
                charmTexts[index].setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.chatting_icon_charm_red, 0, 0, 0
                )
                charmBgViews[index].backgroundResource = R.drawable.chatting_bg_charm
                capViews[index].visibility = View.GONE
            }
        } else {
            if(AudioRoomManager.roomSession!!.getCharmType() == 1){
                micList[seat].own_mike = 0
            }else{
                micList[seat].mike = 0
            }
            charmTexts[seat].text = "0"
            charmTexts[seat].setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.chatting_icon_charm_red, 0, 0, 0
            )
            charmBgViews[seat].backgroundResource = R.drawable.chatting_bg_charm
        }

    }

    /**
     * A time of zero or less hides the stopwatch. Otherwise it shows TimeUtil.formatDuration(time)
     * and makes the view visible only if it was GONE.
     */
    private fun updateStopwatch(seat: Int, time: Long) {
        if(time <= 0){
            stopwatchTexts[seat].visibility = View.GONE
        }else{
            stopwatchTexts[seat].text = TimeUtil.formatDuration(time)
            if(stopwatchTexts[seat].visibility == View.GONE){
                stopwatchTexts[seat].visibility = View.VISIBLE
            }
        }
    }

    /**
     * 更新麦位显示
     */
    fun updateSeat(seat: Int, userInfo: UserInfo, isCharm: Boolean) {
        // bindSeat receives the formatted mike as the guide number. With isCharm the charm text
        // uses mike when the charm type is 0, and own_mike in every other case, including when
        // there is no session. Example: own_mike -300 in type 1 gives a blue icon and blue
        // background.
        val charmText = StringUtil.longToK(userInfo.mike)
        bindSeat(seat, userInfo, charmText)
        if (isCharm) {
            charmTexts[seat].text = StringUtil.longToK(
                if (AudioRoomManager.roomSession?.getCharmType() == 0) userInfo.mike else userInfo.own_mike
            )
            charmTexts[seat].setCompoundDrawablesRelativeWithIntrinsicBounds(
                if ((if (AudioRoomManager.roomSession?.getCharmType() == 0) userInfo.mike else userInfo.own_mike) >= 0L) R.drawable.chatting_icon_charm_red else R.drawable.chatting_icon_charm_blue,
                0, 0, 0
            )
            charmBgViews[seat].backgroundResource =
                if ((if (AudioRoomManager.roomSession?.getCharmType() == 0) userInfo.mike else userInfo.own_mike) >= 0L) R.drawable.chatting_bg_charm else R.drawable.chatting_bg_charm_blue
        }
    }


    /**
     * 绑定到麦位组件上
     */
    fun bindSeat(seat: Int, userInfo: UserInfo, num: String = "0", lastMike: Int = -1) {
        // Only existing entries can be rebound, so indexes outside micList are ignored and the
        // list never grows here.
        if (seat < 0 || seat >= micList.size) {
            return
        }
        if (userInfo.uid <= 0) {
            waterWaveViews[seat].visibility = View.GONE
        }

        // An empty seat (uid 0) gets a half-transparent white name, and every other seat gets
        // opaque white.
        if (userInfo.uid == 0) {
            nameTexts[seat].setTextColor(Color.parseColor("#80ffffff"))
        } else {
            nameTexts[seat].setTextColor(Color.parseColor("#ffffff"))
        }
        // A zero own_mike hides the hat, while any other value leaves the cap as it was for the
        // hat logic to decide.
        if (userInfo.own_mike == 0L) {
            capViews[seat].visibility = View.GONE
        }

        // Replacing the entry makes the timer, click handlers and lookups see the new user from
        // now on.
        micList[seat] = userInfo
        if(userInfo.seat_frame.isEmpty()){
            seatViews[seat].visibility = View.GONE
        }else{
            seatViews[seat].visibility = View.VISIBLE
            // The background is cleared before the frame image is loaded into the view.
            seatViews[seat].setBackgroundResource(0)
            ImgUtil.loadImage(
                context!!,
                userInfo.seat_frame,
                seatViews[seat],
                Int.MAX_VALUE
            )
        }
        nameTexts[seat].text =
            if (TextUtils.isEmpty(userInfo.nickname)) "虚位以待" else userInfo.nickname

        // Status 2 is the only value that shows the status label.
        if (userInfo.status == 2) {
            statusTexts[seat].visibility = View.VISIBLE
        } else {
            statusTexts[seat].visibility = View.GONE
        }
        // Unlike updateSpeakingWave, a running wave animation is not restarted here.
        if (userInfo.mic_speaking) {
            waterWaveViews[seat].visibility = View.VISIBLE
            val waveAnimator: AnimationDrawable =
                waterWaveViews[seat].background as AnimationDrawable
            waveAnimator.start()
        } else {
            waterWaveViews[seat].visibility = View.GONE
            val waveAnimator: AnimationDrawable =
                waterWaveViews[seat].background as AnimationDrawable
            waveAnimator.stop()
        }
        // A uid of -1 marks the seat as locked: the lock icon is shown, the avatar is hidden, and
        // the name set above is replaced with the locked label.
        if (userInfo.uid == -1) {
            lockViews[seat].visibility = View.VISIBLE
            icons[seat].visibility = View.INVISIBLE
            nameTexts[seat].text = "锁麦中"
        } else {
            lockViews[seat].visibility = View.INVISIBLE
            icons[seat].visibility = View.VISIBLE
        }
        // Empty or locked seats and users without an avatar show the seat's default avatar. In
        // either branch, if this uid equals followUserId, the guide appears over the seat's circle
        // button with num as its text.
        if (TextUtils.isEmpty(userInfo.avatar) || userInfo.uid <= 0) {
            icons[seat].setImageResource(defaultAvatarIds[seat])
            if (followUserId == userInfo.uid.toString()) {
                context?.let {
                    showGuide(it, btnShapeCircles[seat], "", num, seat)
                }
            }
        } else {
            ImgUtil.loadImage(
                getContext(),
                userInfo.avatar,
                icons[seat],
                R.drawable.base_avter_placeholder
            )
            if (followUserId == userInfo.uid.toString()) {
                context?.let {
                    showGuide(it, btnShapeCircles[seat], userInfo.avatar, num, seat)
                }
            }
        }
    }

    /**
     * 缩减长度
     */
    private fun abbreviate(text: String): String {
        // Keeps the first four characters and appends "..."; for example "abcdef" becomes
        // "abcd...", and "abc" is returned unchanged.
        return if (text.length > 4) {
            text.substring(0, 4) + "..."
        } else text
    }

    /**
     * 是否有空位
     */
    fun hasEmptySeat(): Boolean {
        // Only uid 0 counts as empty, so locked seats with uid -1 do not.
        for (userInfo in micList) {
            if (userInfo.uid == 0) {
                return true
            }
        }
        return false
    }
}
