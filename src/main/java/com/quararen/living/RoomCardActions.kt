/*
 * Maps each choice of NewUserCardDialog onto a RoomVm call, except the profile, which navigates,
 * and gifts, which open a GiftDialog. Users go out as uid strings. onUserAction and
 * onFollowChanged do nothing, and the class is open so a screen can override them.
 */
package com.quararen.living

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.UserInfo
import com.quararen.living.dialog.GiftDialog
import com.quararen.living.dialog.NewUserCardDialog

/** What the user card's choices do in the room, through the room's view model. */
open class RoomCardActions(private val activity: FragmentActivity, private val roomVm: RoomVm) : NewUserCardDialog.ClickListener {
    override fun muteUser(userInfo: UserInfo) = roomVm.banUser4Host(userInfo.uid.toString(), 1)

    override fun kickOutOfRoom(userInfo: UserInfo) = roomVm.kickOut(userInfo)

    /**
     * The report names the current AudioRoomManager session's room, or an empty id when there is
     * no session, with report kind "1".
     */
    override fun reportUser(userInfo: UserInfo) =
        roomVm.chatReport(userInfo.uid.toString(), AudioRoomManager.roomSession?.roomId.orEmpty(), "1")

    /**
     * role is not passed on: setManager gets only the uid.
     */
    override fun setUserRole(userInfo: UserInfo, role: Int) = roomVm.setManager(userInfo.uid.toString())

    override fun onUserAction(userInfo: UserInfo) {}

    override fun onProfileAction(userInfo: UserInfo) {
        ARouter.getInstance().build("/userCenter/userhomepage").withString("userinfo", "${userInfo.uid}").navigation(activity)
    }

    override fun onFollowChanged(isFollowed: Boolean) {}

    override fun sendGift(user: UserInfo) = activity.supportFragmentManager.let { GiftDialog().apply { show(it) }.sendGift(user) }
}
