/*
 * Opens a live room through routing. Every entry point funnels into openLiveRoom, which first runs
 * checkCanSwitchRoom. If the current user hosts a different room, it asks for confirmation before
 * navigating; otherwise jump navigates directly. The decisions read shared state from
 * AudioRoomManager and UserInfoManager.
 */
package com.quararen.base.helper

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.RoomFollowPath
import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.base.utils.ChannelUtil
import com.quararen.base.utils.ToastUtil
import com.quararen.prouter.PRouter

object RoomJoinOpt {

    /**
     * 参数：context  页面上下文
     *
     *roomId 房间号
     *
     * followerId 跟进人 id
     *
     * followerName 跟进昵称
     *
     * followPath 跟进渠道
     */
    fun joinRoomFromFollow(context: Context, roomId: String, followerId: String, followerName: String, followPath: RoomFollowPath) {
        // Only this entry point forwards the follower id, name and path; the others leave them at
        // their empty defaults.
        openLiveRoom(context, roomId, false, false, "", followerId, followerName, followPath)
    }

    fun joinRoom(context: Context, roomId: String) {
        openLiveRoom(context, roomId, false, false)
    }

    fun joinRoomFromList(context: Context, roomId: String, isHot:Boolean = false) {
        openLiveRoom(context, roomId, isHot, false)
    }


    fun openLiveRoom(
        context: Context,
        roomId: String,
        isFromHotList: Boolean = false,
        checkMinWindow: Boolean = false,
        roomType: String = "",
        followerId: String = "",
        followerName: String = "",
        followPath: RoomFollowPath = RoomFollowPath.FOLLOW_PATH_NO
    ) {

        // A failed check has already shown any toast or dialog itself, so the method returns
        // silently.
        if (!checkCanSwitchRoom(context, roomId, checkMinWindow)) {
            return
        }

        // Confirmation is needed only when a session exists for another room, the user is its
        // host, and its roomType is not 1. Joining the same room, or any room as a non-host, goes
        // straight to jump.
        if (AudioRoomManager.roomSession != null && roomId != AudioRoomManager.roomSession!!.roomId && AudioRoomManager.isRoomHost() && AudioRoomManager.roomSession!!.roomType != 1) {

            CommonDialogBuild().setContext(context)
                .setContent("切换房间，将会关闭当前房间，且房间内用户将会被踢出房间，是否切换？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setListener(object : CommonDialogListener {

                    // This navigation carries the room type, hot-list flag and room id with the
                    // same follow extras jump adds.
                    override fun onConfirm() {
                        PRouter.navigate(
                            context,
                            ARouter.getInstance()
                                .build("/liveroom/LiverLiveRoomActivity")
                                .withString("partyRoomType", roomType)
                                .withBoolean("isHotListJoin", isFromHotList)
                                .withString("curRoomInfo", roomId)
                                .withString("followName", followerName)
                                .withSerializable("followPath", followPath)
                                .withString("userId", followerId)
                        )
                    }

                }).build().show()

        } else {

            jump(context, roomType, isFromHotList, roomId, followerName, followerId, followPath)

        }

    }

    private fun jump(
        context: Context,
        partyRoomType: String,
        isHot: Boolean,
        roomId: String,
        followerName: String,
        followerId: String,
        followPath: RoomFollowPath
    ) {

        val postcard =
            ARouter.getInstance()
                .build("/liveroom/LiverLiveRoomActivity")
                .withString("partyRoomType", partyRoomType)
                .withBoolean("isHotListJoin", isHot)
                .withString("curRoomInfo", roomId)
                .withString("followName", followerName)
                .withSerializable("followPath", followPath)

        // userId carries the follower id and is empty unless the call came through
        // joinRoomFromFollow.
        postcard.withString("userId", followerId)

        PRouter.navigate(context, postcard)

    }

    /**
     * check 是否在房间
     */
    private fun checkCanSwitchRoom(context: Context, roomId: String, fromMinWindow: Boolean = false): Boolean {

        // The phone-binding rule applies only when ChannelUtil reports it as required for this
        // context.
        if (ChannelUtil.isBindPhoneRequired(context)) {
            // A null result from getUserInfo already clears stored data and routes to the login
            // screen, so this branch just stops.
            if (UserInfoManager.getUserInfo() == null) {
                return false
            }
            // 是否绑定过手机
            if (UserInfoManager.getUserInfo()!!.mobile.isEmpty()) {
                CommonDialogBuild().setContext(context)
                    .setContent("为确保账号安全，该操作需进行手机验证，请先绑定手机号码")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setListener(object : CommonDialogListener {

                        override fun onConfirm() {
                            ARouter.getInstance().build("/userCenter/phoneBind").navigation(context)
                        }

                    }).build().show()
                // The user can go bind a phone from the dialog, but the room is not opened either
                // way.
                return false
            }

        }


        // A missing user here also triggers the login redirect inside getUserInfo, on top of the
        // toast.
        if (UserInfoManager.getUserInfo() == null) {
            ToastUtil.show(context, "个人信息异常，请重新登录")
            return false
        }
        // The minimized-window state blocks the join only when checkMinWindow is true. For
        // example, same roomId, status_min_window and fromMinWindow true gives "already in room";
        // with fromMinWindow false the join continues.
        if (AudioRoomManager.roomSession != null && roomId == AudioRoomManager.roomSession!!.roomId && AudioRoomManager.getRoomStatus() == RoomStatus.status_min_window && fromMinWindow) {

            ToastUtil.showTip(context, "您已在该房间")
            return false
        }

        // Being fully inside the same room always blocks the join, whatever the window flag.
        if (AudioRoomManager.roomSession != null && roomId == AudioRoomManager.roomSession!!.roomId && AudioRoomManager.getRoomStatus() == RoomStatus.status_in_Room) {
            ToastUtil.showTip(context, "您已在该房间")
            return false
        }

        return true
    }

}
