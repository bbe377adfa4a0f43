/*
 * Shows another user's profile card as a bottom dialog inside an audio room and sends the actions
 * chosen on it back to the host through ClickListener. initData first copies the mystery flag,
 * nickname and avatar from the info it was given, then fills the card from that info, then asks
 * roomVm for the full record of the same uid. observeLiveData swaps each delivered record into
 * mUserInfo and runs bindView again, so the card is drawn once from the passed info and again for
 * each refresh. Visibility depends on whether the card is the viewer's own and on the viewer's
 * role in the shared AudioRoomManager session.
 */
package com.quararen.living.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.FollowBean
import com.quararen.base.been.SingleUserInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.commonbz.UserVm
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import com.quararen.living.RoomVm
import com.quararen.living.adapter.GiftWallAdapter
import kotlinx.android.synthetic.main.chatting_new_user_card.*

class NewUserCardDialog(private var mUserInfo: UserInfo, private var mCallback: ClickListener) :
    BaseBottomDialog() {
    // Callbacks the card fires after a button or menu choice. The host performs the actual mute,
    // kick, report, role change and gift sending.
    interface ClickListener {
        fun muteUser(userInfo: UserInfo)
        fun kickOutOfRoom(userInfo: UserInfo)
        fun reportUser(userInfo: UserInfo)
        fun setUserRole(userInfo: UserInfo, role: Int)
        fun onUserAction(userInfo: UserInfo)
        fun onProfileAction(userInfo: UserInfo)
        fun onFollowChanged(isFollowed: Boolean)
        fun sendGift(user: UserInfo)
    }


    override fun getViewLayoutId(): Int {
        return R.layout.chatting_new_user_card
    }

    // Taken from the first info in initData and never updated afterwards. bindView reads mystery
    // and nickname from these fields, so a refreshed mUserInfo does not change the shown nickname
    // or the mystery hiding.
    private var mystery = 0
    private var nickname = ""
    private var avatar = ""

    // Injected view models. userVm handles follow and blacklist, and roomVm handles the
    // single-user refresh. Both must be ready before initData, which uses roomVm directly.
    @vm
    lateinit var userVm: UserVm

    @vm
    lateinit var roomVm: RoomVm

    // Runs once per record, so it sets every view state and click listener again each time. With
    // an empty nickname it returns early and leaves the layout as it was.
    private fun bindView() {
        if (mUserInfo.nickname.isNullOrEmpty()) {
            return
        }
        //判断是不是自己
        if (mUserInfo.uid.toString() == UserInfoManager.uid) {
            //自己
            btn_layout.visibility = View.GONE
            report_user.visibility = View.GONE
            addblack_user.visibility = View.GONE
            home_page_tv.visibility = View.VISIBLE
            line.visibility = View.GONE
            send_gift.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
            home_page_tv.visibility = View.GONE
            // Viewer roles are checked in order: super manager, then room host, then room manager.
            // Only these roles get the "other" menu (other_tv), and a manager gets it only when
            // the target's user_role is not 2.
            if ((AudioRoomManager.roomSession as ChatRoomInfo).ownInfo.super_manager == 1) {
                btn_layout.visibility = View.VISIBLE
                other_tv.visibility = View.VISIBLE
                send_gift.visibility = View.VISIBLE
            } else if (AudioRoomManager.isRoomHost()) {
                btn_layout.visibility = View.VISIBLE
                other_tv.visibility = View.VISIBLE
                send_gift.visibility = View.VISIBLE
            } else if (AudioRoomManager.isRoomManager()) {
                if (mUserInfo.user_role != 2) {
                    btn_layout.visibility = View.VISIBLE
                    other_tv.visibility = View.VISIBLE
                    send_gift.visibility = View.VISIBLE
                } else {
                    btn_layout.visibility = View.VISIBLE
                    send_gift.visibility = View.VISIBLE
                }
            } else {
                btn_layout.visibility = View.VISIBLE
                send_gift.visibility = View.VISIBLE
            }
        }
        // Only a SingleUserInfo carries the gift count, the medal label and the gift wall, so
        // plain UserInfo leaves those views untouched.
        if (mUserInfo is SingleUserInfo) {
            val info = mUserInfo as SingleUserInfo
            gift_num_tv.text = "共点亮了${info.gift_num}款礼物"
            ImgUtil.loadImage(requireContext(), info.label_url, gift_medal_iv)
            // An empty gift wall is filled with three placeholder entries
            gift_rv.adapter = GiftWallAdapter(info.gift_wall.apply {
                if (isEmpty()) {
                    add(info.GiftWall().apply {
                        num = 0
                        draRes = R.drawable.chatting_gift_wall_default_1
                    })
                    add(info.GiftWall().apply {
                        num = 0
                        draRes = R.drawable.chatting_gift_wall_default_2
                    })
                    add(info.GiftWall().apply {
                        num = 0
                        draRes = R.drawable.chatting_gift_wall_default_3
                    })
                }
            })
            // A one-row horizontal grid, so the wall scrolls sideways.
            gift_rv.layoutManager = GridLayoutManager(
                context,
                1, GridLayoutManager.HORIZONTAL, false
            )
        }

        like_num_tv.text = mUserInfo.love.toString()

        user_fans.text = "粉丝：${mUserInfo.fans_number}"
        // When good_number_state is 1, the ID shows good_number and gets the badge icon below. For
        // example, state 1 with good number 888 shows "ID：888". Any other state shows the plain
        // uid with no icon.
        user_id.text =
            "ID：${if (mUserInfo.good_number_state == 1) mUserInfo.good_number else mUserInfo.uid}"

        user_id.setCompoundDrawablesWithIntrinsicBounds(
            if (mUserInfo.good_number_state == 1) R.drawable.base_icon_liang else 0,
            0,
            0,
            0
        )

        ImgUtil
            .loadImageWithSize(
                requireContext(),
                mUserInfo.seat_frame,
                user_seat_iv, Int.MAX_VALUE
            )

        if (mUserInfo.city.isEmpty()) {
            user_local.visibility = View.GONE
        } else {
            user_local.visibility = View.VISIBLE
            user_local.text = mUserInfo.city
        }
        user_age.text = mUserInfo.age.toString()
        // INVISIBLE keeps the signature's space in the layout when it is empty.
        user_sign.visibility =
            if (TextUtils.isEmpty(mUserInfo.signature)) View.INVISIBLE else View.VISIBLE
        user_sign.text = mUserInfo.signature
        //勋章
        mUserInfo.medal?.run {
            if (this.isNotEmpty()) {
                medal_iv.visibility = View.VISIBLE
                ImgUtil.loadImage(requireContext(), this, medal_iv)
            } else {
                medal_iv.visibility = View.GONE
            }
        } ?: kotlin.run { medal_iv.visibility = View.GONE }
        //财富等级 魅力等级
        mUserInfo.wealth_level?.run {
            wealth_level_iv.setWealthLevel(this, true)
        } ?: run {
            wealth_level_iv.setWealthLevel(0, true)
        }
        mUserInfo.charm_level?.run {
            charm_level_iv.setCharmLevel(this, true)
        } ?: run {
            charm_level_iv.setCharmLevel(0, true)
        }

        // Gender 1 gets the male style, and every other value gets the female style.
        user_age.setBackgroundResource(
            if (mUserInfo.gender == 1) R.drawable.base_sex_man_bg else R.drawable.base_sex_women_bg
        )

        user_age.setCompoundDrawablesWithIntrinsicBounds(
            if (mUserInfo.gender == 1) R.drawable.base_sex_man else R.drawable.base_sex_women,
            0, 0, 0
        )
        //房间状态
        user_local_room.visibility =
            if (mUserInfo.user_local_room_id == 0 || mUserInfo.uid.toString() == UserInfoManager.uid) View.GONE else View.VISIBLE
        // The user_room row hides when the room id is 0. The local-room row above also hides on
        // the viewer's own card.
        user_room.visibility =
            if (mUserInfo.user_room_id == 0) View.GONE else View.VISIBLE

        // Runs after the views above have been set, so a mystery user always has the ID, report,
        // room and age views hidden, whatever was set before.
        if (mystery == 1) {
            user_id.visibility = View.GONE
            report_layout.visibility = View.GONE
            user_local_room.visibility = View.GONE
            user_room.visibility = View.GONE
            user_age.visibility = View.GONE
        }

        ImgUtil.loadImageWithSize(requireContext(), mUserInfo.avatar, user_icon)
        // Uses the cached nickname, while the avatar comes from the current mUserInfo.
        user_nick.text = nickname
        if (mUserInfo.is_follow == 1) {
            follow_someone.text = "已关注"
            follow_someone.setTextColor(Color.parseColor("#999999"))
            follow_someone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            follow_someone.text = "关注"
            follow_someone.setTextColor(Color.parseColor("#2B2B2B"))
            follow_someone.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.chatting_icon_follow_add,
                0,
                0,
                0
            )
        }
        send_gift.setOnClickListener {
            mCallback.sendGift(mUserInfo)
            dismiss()
        }
        follow_someone.setOnClickListener {
            // The follow state shown afterwards comes from is_follow in the returned FollowBean,
            // not from mUserInfo. The callback is tied to the dialog's lifecycle. The host hears
            // onFollowChanged only when the room's roomType is 2 and the target is that room's
            // host.
            userVm.followUser(true, mUserInfo.uid.toString(), LifeCircleCallBack<FollowBean>(lifecycle, {
                if (it.is_follow == 0) {
                    follow_someone.text = "关注"
                    follow_someone.setTextColor(Color.parseColor("#2B2B2B"))
                    //房间中
                    AudioRoomManager.roomSession?.run {
                        if (roomType == 2 && mUserInfo.uid.toString() == AudioRoomManager.roomSession?.hostUid) {
                            mCallback.onFollowChanged(false)
                        }
                    }
                    follow_someone.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.chatting_icon_follow_add,
                        0,
                        0,
                        0
                    )
                } else {
                    follow_someone.text = "已关注"
                    follow_someone.setTextColor(Color.parseColor("#999999"))
                    //房间中
                    AudioRoomManager.roomSession?.run {
                        if (roomType == 2 && mUserInfo.uid.toString() == AudioRoomManager.roomSession?.hostUid) {
                            mCallback.onFollowChanged(true)
                        }
                    }
                    follow_someone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }))
        }

        // Every listener reads mUserInfo when clicked, so after a refresh the chat and homepage
        // routes get the latest uid, nickname and avatar.
        send_msg.setOnClickListener {
            ARouter.getInstance()
                .build("/c2cmsg/msgchat")
                .withString("userId", "${mUserInfo.uid}")
                .withString("name", mUserInfo.nickname)
                .withString("face", mUserInfo.avatar)
                .navigation()
            dismiss()
        }
        visit_homepage.setOnClickListener {
            ARouter.getInstance()
                .build("/userCenter/userhomepage")
                .withString("userinfo", "${mUserInfo.uid}")
                .withString("user_name", mUserInfo.nickname)
                .withString("user_face", mUserInfo.avatar)
                .navigation()
            dismiss()
        }
        // This button is visible only on the viewer's own card and opens the same homepage route
        // as visit_homepage.
        home_page_tv.setOnClickListener {
            ARouter.getInstance()
                .build("/userCenter/userhomepage")
                .withString("userinfo", "${mUserInfo.uid}")
                .withString("user_name", mUserInfo.nickname)
                .withString("user_face", mUserInfo.avatar)
                .navigation()
            dismiss()
        }
        // Joining the user's room closes the card. The local-room join below does not dismiss it.
        user_room.setOnClickListener {
            RoomJoinOpt
                .joinRoomFromList(requireContext(), "${mUserInfo.user_room_id}", true)
            dismiss()
        }
        user_local_room.setOnClickListener {
            RoomJoinOpt
                .joinRoom(requireContext(), "${mUserInfo.user_local_room_id}")
        }

        report_user.setOnClickListener {
            mCallback.reportUser(mUserInfo)
            dismiss()
        }
        addblack_user.setOnClickListener {
            // The blacklist request is sent only after the confirm dialog's onConfirm. It uses the
            // current room id, so it needs an active roomSession.
            CommonDialogBuild()
                .setContext(context)
                .setMessage("拉黑后对方将不能与你私聊，进入你的房间，你可在房间设置黑名单中取消拉黑")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setTitle("提示")
                .setListener(object : CommonDialogListener {
                    override fun onConfirm() {
                        userVm.addBlacklist(AudioRoomManager.roomSession!!.roomId, mUserInfo.uid.toString())

                        dismiss()
                    }

                })
                .build()
                .show()
        }

        other_tv.setOnClickListener {
            // Menu action codes map as follows: 1 profile, 2 mute, 3 role 1, 4 kick. Any other
            // code only closes the card. The menu is a child dialog of this one.
            UserMoreOperateDialog(mUserInfo, object : UserMoreOperateDialog.OnUserMoreOperateListener {
                override fun onOperate(action: Int) {
                    when (action) {
                        1 -> {
                            mCallback.onProfileAction(mUserInfo)
                        }
                        2 -> {
                            mCallback.muteUser(mUserInfo)
                        }
                        3 -> {
                            mCallback.setUserRole(mUserInfo, 1)
                        }
                        4 -> {
                            mCallback.kickOutOfRoom(mUserInfo)
                        }
                    }
                    dismiss()

                }

            }).showDialog(childFragmentManager)
        }
    }

    // Order matters here. The cached fields must be set before bindView reads them, and the
    // refresh request comes last so its result redraws over the first bind.
    override fun initData() {

        mystery = mUserInfo.mystery
        nickname = mUserInfo.nickname.orEmpty()
        avatar = mUserInfo.avatar.orEmpty()

        bindView()

        // The result comes back through singleInfoLiveData and is handled in observeLiveData.
        roomVm.getRoomSingleInfo("${mUserInfo.uid}")
    }

    // Each delivered record replaces mUserInfo and repeats the full bind, including the listeners.
    override fun observeLiveData() {
        roomVm.singleInfoLiveData.observe(this, Observer {
            mUserInfo = it
            bindView()
        })
    }
}
