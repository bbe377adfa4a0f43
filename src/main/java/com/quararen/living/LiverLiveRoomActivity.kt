/*
 * RoomVm's LiveData drive the header, seats and dialogs from observeLiveData. ChannelVm works on
 * the shared words list and calls back through the RoomMsgCallback methods, each of which
 * re-filters the list through showWords. Every menu is a map from label to lambda passed to
 * showActions. It is built when the menu opens, so the role checks against AudioRoomManager are
 * read afresh each time. initViewData registers the listeners that onDestroy removes, and decides
 * whether this join resumes the current session.
 */
package com.quararen.living

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.fenrinor.asbroom.RoomFollowPath
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.asbroom.audiolive.FollowUser
import com.hipi.vm.LifeCircleCallBack
import com.hipi.vm.createVm
import com.quararen.base.BaseActivity
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.room.MicStatusBean
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.ToastUtil
import com.quararen.living.callback.LiveRoomListenerManager
import com.quararen.living.callback.MicClickListener
import com.quararen.living.callback.ShowUserCardListener
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.quararen.im.been.ActionMsgBean
import com.quararen.living.adapter.WordListAdapter
import com.quararen.living.callback.RoomMsgCallback
import com.quararen.living.callback.WordClickListener
import com.quararen.living.dialog.MicTimerDialog
import com.quararen.living.dialog.MusicDialog
import com.quararen.living.dialog.NewUserCardDialog
import com.quararen.living.dialog.GiftDialog
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.been.im.MikeMsg
import com.quararen.base.been.im.EmojiItemMsg
import com.quararen.base.been.im.BalloonBannerMsg
import com.calrovel.live.giftAnimation.anim.AnimationFactory
import com.galmeto.base.bean.GiftAnimationModel
import com.quararen.living.dialog.MsgListDialog
import com.quararen.living.fragment.RoomRankFragment
import kotlinx.android.synthetic.main.chatting_activity_live_room.*

/**
 * The audio room's screen, opened by RoomJoinOpt with the room id (curRoomInfo), its type and who
 * the user followed in. It joins the room through AudioRoomManager (the same minimised room is
 * resumed), shows its name, host and seats, and offers each seat's actions by the user's role. Back
 * minimises the room; the exit menu leaves it, and the host can close it. The public chat shows the
 * room's messages (ChannelVm's list, filtered all/chat/gifts), the history, the join message and the
 * notice; the host and managers clear it and close or open it from the exit menu, where they also
 * set the seats' count-downs and answer the mic applications, and the host clears the seats' charm;
 * a visitor collects the room there. A user's name or seat opens their card; the online count, the
 * users. The seats show the charm, emojis and mic bans the room is told of; the balloon its notices.
 */
@Route(path = "/liveroom/LiverLiveRoomActivity")
class LiverLiveRoomActivity : BaseActivity(), MicClickListener, RoomMsgCallback, WordClickListener, ShowUserCardListener {

    // Both view models are lazy, so they are created on first use, which here is observeLiveData
    // or initViewData.
    private val roomVm by lazy { createVm(RoomVm::class.java) }
    private val channelVm by lazy { createVm(ChannelVm::class.java) }
    // These are the userActions that change who sits where or a seat's state, and any of them
    // makes onRoomMsg refresh the room info. They are mapped to ints once so that the when can
    // test membership.
    private val seatMsgs = setOf(
        MsgType.UP_TO_MIC, MsgType.DOWN_FROM_MIC, MsgType.LOCK_MIC, MsgType.MIC_CTRL, MsgType.REFRESH_MIC,
        MsgType.CLEAR_MIKE, MsgType.REMOVE_MIC, MsgType.APPLY_MIC_AGREE, MsgType.BAN_MIC, MsgType.BAN_USER_MIC
    ).map { it.value }
    // The same list instance goes to ChannelVm through setWordList and back to the adapter in
    // showWords.
    private val words = ArrayList<ActionMsgBean>()
    private val wordAdapter by lazy { WordListAdapter(this, this) }
    // 1 is all, 2 is chat and 3 is gifts, matching the label array in btn_filter's click; it
    // starts at all.
    private var wordFilter = 1
    // True when the intent's room id matches the session already held by AudioRoomManager; it is
    // passed to JoinMsgBuilder.
    private var resumed = false
    // Created with the first gift and added as a lifecycle observer, so it follows this activity's
    // lifecycle.
    private val giftAnimations by lazy { AnimationFactory(mutableListOf(gift_anim)).also { lifecycle.addObserver(it) } }

    override fun getLayoutId() = R.layout.chatting_activity_live_room

    override fun isToolBarEnable() = false

    override fun observeLiveData() {
        roomVm.joinInChatLiveData.observe(this, Observer {
            val host = it.joinChatBean.host_info
            tv_room_name.text = host.name
            // The good number is shown when it is set, otherwise the room id: a room_good_number
            // of 0 with room_id 123 shows "ID:123".
            tv_room_id.text = "ID:${if (host.room_good_number == 0) it.room_id else host.room_good_number}"
            tv_online.text = "${host.online_int}人"
            JoinMsgBuilder(it, roomVm, resumed, roomVm.viewModelScope).execute()
        })
        roomVm.msgHistoryLiveData.observe(this, Observer {
            channelVm.addAllActionMsgs(ArrayList(it))
            showWords()
        })
        roomVm.houseOwnerInfoLiveData.observe(this, Observer {
            tv_host_name.text = it.nickname
            ImgUtil.loadImage(this, it.avatar, iv_host_avatar)
        })
        roomVm.pitInfoLiveData.observe(this, Observer { mic_view.setData(it) })
        roomVm.micCountDownLiveData.observe(this, Observer { mic_view.setData(it) })
        roomVm.consumerInfoLiveData.observe(this, Observer { btn_mic.text = if (it.status == 1) "闭麦" else "开麦" })
        // A seat is marked speaking when it holds a user (uid > 0) whose uid, as a string, is a
        // key of the volume map. Empty seats (0) and locked seats (-1) are never marked.
        roomVm.uidMapLiveData.observe(this, Observer { volumes ->
            mic_view.getData().forEachIndexed { i, user ->
                user.mic_speaking = user.uid > 0 && volumes.containsKey(user.uid.toString())
                mic_view.updateSpeakingWave(i, user)
            }
        })
        roomVm.joinRoomNeedPwdLiveData.observe(this, Observer { askPassword(it) })
        roomVm.followChatLiveData.observe(this, Observer { ToastUtil.show(this, if (it.status == 1) "收藏成功" else "已取消收藏") })
        // Each applicant's label, name plus uid, maps to approve, which puts them in the first
        // free seat.
        roomVm.applyListLiveData.observe(this, Observer { users ->
            if (users.isNullOrEmpty()) ToastUtil.show(this, "暂无上麦申请")
            else showActions(users.associate { "${it.nickname}（${it.uid}）" to { approve(it) } })
        })
        // The room is closed before the app routes to the closing screen and this screen finishes.
        roomVm.liveFinishLiveData.observe(this, Observer {
            AudioRoomManager.closeRoom()
            ARouter.getInstance().build("/liveroom/roomClosing").navigation(this)
            finish()
        })
    }

    override fun initViewData() {
        super.initViewData()
        channelVm.setMsgCallback(this)
        LiveRoomListenerManager.addListener(this)
        mic_view.setClickListener(this)
        // Missing extras become empty strings, and a missing followPath becomes FOLLOW_PATH_NO.
        val roomId = intent.getStringExtra("curRoomInfo").orEmpty()
        AudioRoomManager.followUser = FollowUser(
            intent.getStringExtra("userId").orEmpty(), intent.getStringExtra("followName").orEmpty(),
            intent.getSerializableExtra("followPath") as? RoomFollowPath ?: RoomFollowPath.FOLLOW_PATH_NO
        )
        val current = AudioRoomManager.roomSession
        resumed = current is ChatRoomInfo && current.roomId == roomId
        channelVm.setWordList(words)
        rv_chat.layoutManager = LinearLayoutManager(this)
        rv_chat.adapter = wordAdapter
        // On a resume the existing session object is passed back. Otherwise a new ChatRoomInfo is
        // built, with partyRoomType defaulting to 0 when it is absent or not a number.
        AudioRoomManager.joinRoom(
            if (current is ChatRoomInfo && current.roomId == roomId) current
            else ChatRoomInfo(roomId, intent.getStringExtra("partyRoomType")?.toIntOrNull() ?: 0)
        )
        iv_close.setOnClickListener { showExitMenu() }
        tv_online.setOnClickListener { ARouter.getInstance().build("/liveroom/roomUsers").navigation(this) }
        btn_mic.setOnClickListener { roomVm.openMic() }
        btn_music.setOnClickListener { MusicDialog().show(supportFragmentManager, "music") }
        btn_gift.setOnClickListener {
            val host = roomVm.houseOwnerInfoLiveData.value ?: UserInfo()
            // The gift targets are the host first, then every seat whose uid differs from the
            // host's.
            GiftDialog().apply { show(supportFragmentManager) }.updateUsers(host, mic_view.getData().filter { it.uid != host.uid })
        }
        tv_rank.setOnClickListener {
            startActivity(Intent(this, FragmentTransparentActivtiy::class.java).putExtra("FRAGMENTNAME", "RoomRankFragment")
                .putExtra(RoomRankFragment.ROOM_ID_KEY, roomId).putExtra(RoomRankFragment.RANK_TYPE_KEY, RoomRankFragment.TYPE_CONTRIBUTION))
        }
        btn_msgs.setOnClickListener { MsgListDialog().show(supportFragmentManager, "msgs") }
        btn_send.setOnClickListener {
            val content = et_chat.text.toString().trim()
            // Whitespace-only input counts as empty after trim; the toast is shown and nothing is
            // sent.
            if (content.isEmpty()) return@setOnClickListener ToastUtil.show(this, "发送内容不能为空")
            roomVm.sendText(content)
            et_chat.setText("")
        }
        btn_filter.setOnClickListener {
            // Cycles 1 to 2 to 3 and back to 1; from 3, 3 % 3 + 1 gives 1. The label is picked at
            // index wordFilter - 1.
            wordFilter = wordFilter % 3 + 1
            btn_filter.text = arrayOf("全部", "聊天", "礼物")[wordFilter - 1]
            showWords()
        }
    }

    /** The chat list as ChannelVm keeps it, through the filter, scrolled to the latest. */
    private fun showWords() {
        wordAdapter.replaceMessages(words, wordFilter)
        // An empty filtered list has no last row, so the scroll is skipped.
        if (wordAdapter.itemCount > 0) rv_chat.scrollToPosition(wordAdapter.itemCount - 1)
    }

    private fun showExitMenu() {
        // linkedMapOf keeps insertion order, so minimise and exit are listed first, followed by
        // the role items in the order they are added.
        val actions = linkedMapOf<String, () -> Unit>("最小化" to { minimize() }, "退出房间" to {
            AudioRoomManager.closeRoom()
            finish()
        })
        // Anyone who is not the host, managers included, is offered collecting the room.
        if (!AudioRoomManager.isRoomHost()) actions["收藏房间"] = { roomVm.followChat() }
        if (AudioRoomManager.isRoomHost() || AudioRoomManager.isRoomManager()) {
            actions["清屏"] = { roomVm.clearPublicChat() }
            actions["上麦申请"] = { roomVm.applyList() }
            actions["麦位倒计时"] = {
                MicTimerDialog(mic_view.getData().size, object : MicTimerDialog.OpenMicCountDownCallback {
                    override fun onCountDownSelected(json: String) = roomVm.setWheatDownTime(json)
                }).showDialog(supportFragmentManager)
            }
            // The item follows the current state: a closed chat offers opening (0), and an open
            // chat offers closing (1).
            if (AudioRoomManager.isChatClosed()) actions["开启公屏"] = { roomVm.closeChat(0) }
            else actions["关闭公屏"] = { roomVm.closeChat(1) }
        }
        if (AudioRoomManager.isRoomHost()) {
            actions["关闭房间"] = { roomVm.closeLiveForManager() }
            actions["清除魅力"] = { roomVm.clearMike(0) }
            // Assumes the current session is a ChatRoomInfo; the cast throws otherwise.
            actions["房间设置"] = {
                val session = AudioRoomManager.roomSession as ChatRoomInfo
                ARouter.getInstance().build("/liveroom/createRoom").withString("chat_id", session.roomId).withInt("type", 0)
                    .withParcelable("hostInfo", session.joinChatBean.host_info).navigation(this)
            }
        }
        showActions(actions)
    }

    // Unlike the exit action, this does not call closeRoom before finishing.
    private fun minimize() {
        AudioRoomManager.minimizeWindow()
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and minimises the room rather than leaving it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            minimize()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /** Asks for the room's password and joins again with it; cancelling leaves the room. */
    private fun askPassword(session: RoomSession) {
        val input = EditText(this)
        // The password is attached to a fresh ChatRoomInfo for the same room id and type.
        // setCancelable(false) leaves the two buttons as the only ways out.
        AlertDialog.Builder(this).setTitle("请输入房间密码").setView(input)
            .setPositiveButton("确定") { _, _ ->
                AudioRoomManager.joinRoom(ChatRoomInfo(session.roomId, session.roomType).apply { roomPwd = input.text.toString() })
            }
            .setNegativeButton("取消") { _, _ ->
                AudioRoomManager.closeRoom()
                finish()
            }
            .setCancelable(false).show()
    }

    /** A seat's actions by what it holds and the user's role: seats are numbered from 1 (way). */
    override fun onMicClick(view: View, userInfo: UserInfo, position: Int) {
        // The host counts as a manager here as well.
        val manager = AudioRoomManager.isRoomHost() || AudioRoomManager.isRoomManager()
        // Position 0 is seat 1.
        val way = position + 1
        val actions = linkedMapOf<String, () -> Unit>()
        when {
            // A uid of -1 is treated as locked: managers may unlock it with 0, while others get
            // only the toast. With no other item added, showActions then opens nothing.
            userInfo.uid == -1 -> if (manager) actions["解锁麦位"] = { roomVm.lockMic(way, userInfo, 0) }
            else ToastUtil.show(this, "该麦位已锁")
            // A uid of 0 is an empty seat: anyone may take it, managers may also lock it (1), and
            // others may apply.
            userInfo.uid == 0 -> {
                actions["上麦"] = { roomVm.micCtrl(this, way, AudioRoomManager.isRoomHost(), false) }
                if (manager) actions["锁麦"] = { roomVm.lockMic(way, userInfo, 1) }
                else actions["申请上麦"] = { roomVm.applyMic() }
            }
            // The user's own seat, matched by comparing the uid as a string with the logged-in
            // uid.
            userInfo.uid.toString() == UserInfoManager.getUid() -> {
                actions["下麦"] = { roomVm.micCtrl(this, way, AudioRoomManager.isRoomHost(), false) }
                // The label is copied from btn_mic, so it reads whatever text consumerInfoLiveData
                // last set there.
                actions[btn_mic.text.toString()] = { roomVm.openMic() }
            }
            // Another user's seat offers actions only to managers; anyone else gets just the
            // profile item.
            manager -> {
                actions["抱下麦"] = { roomVm.micCtrl4Host(userInfo) }
                // status 2 is read as banned, and both labels call banMic with 0.
                actions[if (userInfo.status == 2) "解除禁麦" else "禁麦"] = { roomVm.banMic(0, userInfo) }
            }
        }
        // Only an occupied seat gets the profile item, and it always comes last.
        if (userInfo.uid > 0) actions["查看资料"] = { onUserClick(view, userInfo) }
        showActions(actions)
    }

    private fun showActions(actions: Map<String, () -> Unit>) {
        // An empty map opens no dialog.
        if (actions.isEmpty()) return
        // which is the tapped row's index. A map's values iterate in the same order as its keys,
        // so elementAt(which) picks the matching action.
        AlertDialog.Builder(this).setItems(actions.keys.toTypedArray()) { _, which -> actions.values.elementAt(which)() }.show()
    }

    /** A name in the chat or a seated user: the user's card. */
    override fun onUserClick(view: View, userInfo: UserInfo) = showUserCard(userInfo)

    /** The card over the screen in front (the room, or a ranking opened from it). */
    override fun showUserCard(bean: UserInfo) {
        // The top activity is used when it is a FragmentActivity, such as a ranking opened from
        // here; otherwise this activity is used.
        val front = ActivityUtils.getTopActivity() as? FragmentActivity ?: this
        NewUserCardDialog(bean, RoomCardActions(front, roomVm)).showDialog(front.supportFragmentManager)
    }

    override fun onDestroy() {
        // Pairs with the addListener in initViewData.
        LiveRoomListenerManager.removeListener(this)
        super.onDestroy()
    }

    /** A joiner's welcome button: a welcome to them in the input. */
    override fun onWordClick(view: View, userInfo: UserInfo) = et_chat.setText("欢迎${userInfo.nickname}~")

    /** A sent gift: its row in the chat and its line over the room; the sender's phone tells the room the seats' charm. */
    override fun onGiftMsg(msg: MsgGiftMsg) {
        // Re-filters the chat list for the new gift row.
        showWords()
        if (msg.msg?.fromUserInfo?.uid.toString() == UserInfoManager.getUid()) roomVm.pitMikeInfo()
        val gift = msg.giftBean
        // The animation is keyed by the sender's uid, and its line reads, for example, "A 送给 B
        // Rose x3".
        giftAnimations.addGift(GiftAnimationModel(msg.msg?.fromUserInfo?.uid.toString(), gift.giftName,
            "${msg.msg?.fromUserInfo?.nickname} 送给 ${msg.msg?.toUserInfo?.nickname} ${gift.giftName} x${gift.giftNum}"))
    }

    /** The seats' charm as the room was told it (by seat, or by user when the room shows hats). */
    override fun onMikeMsg(msg: MikeMsg) =
        if (AudioRoomManager.roomSession?.getCharmType() == 1) mic_view.updateOwnMike(msg) else mic_view.updateMike(msg)

    /** An emoji plays on its sender's seat. */
    override fun onEmojiMsg(msg: EmojiItemMsg) {
        // The seat is found by the sender's uid. When no seat matches, the result is -1 and
        // nothing plays; a missing emojiBean also stops here.
        val seat = mic_view.getData().indexOfFirst { it.uid == msg.msg?.fromUserInfo?.uid }
        if (seat >= 0) mic_view.playEmoji(seat, msg.emojiBean ?: return)
    }

    // A message with no content shows an empty string.
    override fun onBalloonBannerMsg(msg: BalloonBannerMsg) = hot_air_balloon.show(msg.msg?.content.orEmpty())

    /** An applicant goes to the first free seat. */
    private fun approve(user: UserInfo) {
        // indexOfFirst gives -1 when no seat is empty, which makes way 0 and returns. With seats
        // holding uids [5, 0, 0], the applicant goes to way 2.
        val way = mic_view.getData().indexOfFirst { it.uid == 0 } + 1
        if (way == 0) return
        // Once applyMicOpt reports back, within this lifecycle, the room info is refreshed to show
        // the new seating.
        roomVm.applyMicOpt(way, user, LifeCircleCallBack<MicStatusBean>(lifecycle) { roomVm.updateRoomInfo() })
    }

    override fun onRoomMsg(msg: MsgBean) {
        // Every room message re-filters the chat list; types not matched below do nothing more.
        showWords()
        when (msg.userAction) {
            in seatMsgs -> roomVm.updateRoomInfo()
            MsgType.SET_MIC_COUNT_DOWN.value -> roomVm.updateMicCountDown()
            MsgType.FULL_SERVICE_BALLOON_ANIM.value -> hot_air_balloon.show(msg.msg?.content.orEmpty())
            MsgType.APPLY_MIC.value -> {
                val user = msg.msg?.fromUserInfo ?: return
                // With no empty seat left, the application is not shown at all.
                if (mic_view.getData().none { it.uid == 0 }) return
                AlertDialog.Builder(this).setMessage("${user.nickname}申请上麦")
                    .setPositiveButton("同意") { _, _ -> approve(user) }
                    .setNegativeButton("忽略", null).show()
            }
            MsgType.DELETE_GROUP.value -> {
                ToastUtil.show(this, "房间已关闭了~")
                ARouter.getInstance().build("/liveroom/roomClosing").navigation(this)
                finish()
            }
            // A kick finishes this screen only if AudioRoomManager has already cleared the
            // session.
            MsgType.KICK_OUT.value -> if (AudioRoomManager.roomSession == null) finish()
        }
    }
}
