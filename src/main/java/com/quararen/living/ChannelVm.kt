/*
 * Keeps an audio chat room's view-model state in step with incoming IM group messages and RTC
 * callbacks. monitorImAction registers one handler per MsgType on channeMsgMonitor. Each handler
 * may update the shared AudioRoomManager session and flags, append to the capped actionMsgs
 * history, and then forward the message to the RoomMsgCallback given to setMsgCallback. Every
 * forward is a null-safe call, so messages handled before a callback is set still change state,
 * but nothing is forwarded. The history list is shared by reference with setWordList and
 * getActionMsgs, so changes on either side are visible to the other.
 */
package com.quararen.living

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.audiolive.AbsChannelVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.audiortc.KdRtcEngineCallBack
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.TopNotifyBean
import com.quararen.base.been.im.BalloonBannerMsg
import com.quararen.base.been.im.CCMLotteryMsgBean
import com.quararen.base.been.im.EmojiItemMsg
import com.quararen.base.been.im.ManyPGiftMsg
import com.quararen.base.been.im.MikeMsg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.im.RedPacketMsg
import com.quararen.base.config.DataConfig
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.gift.GiftManager
import com.quararen.im.been.ActionMsgBean
import com.quararen.living.callback.RoomMsgCallback
import java.util.ArrayList

class ChannelVm(application: Application, bundle: Bundle) :
        AbsChannelVm(application, bundle) {
    /**
     * Ordered history of room actions, oldest at index 0; addActionMsg trims from the front.
     */
    private var actionMsgs: ArrayList<ActionMsgBean> = ArrayList()
    /**
     * Receiver for forwarded messages; while null, handlers still update room state but forward
     * nothing.
     */
    private var msgCallback: RoomMsgCallback? = null
    /**
     * The LiveData starts at 0 and is only built on first access through value, either from
     * getNetworkDelayLiveData or from the first remote audio stats report.
     */
    private val networkDelayLiveData = lazy {
        MutableLiveData(0)
    }
    /**
     * Bound enforced only by addActionMsg; setWordList and addAllActionMsgs can exceed it, and
     * addActionMsg then removes just one entry per call, so an oversized list stays oversized.
     */
    private val maxActionMsgCount = 150

    /**
     * Stores the caller's list itself, so later additions made by the handlers also appear in the
     * caller's list.
     */
    fun setWordList(wordList: ArrayList<ActionMsgBean>) {
        this.actionMsgs = wordList
    }

    /**
     * Calls onCleared directly so an owner can run the same teardown on demand.
     */
    fun clear() {
        onCleared()
    }

    /**
     * Registers every handler in one chain; each addMonitor call returns an object that the next
     * registration is chained on.
     */
    override fun monitorImAction() {
        channeMsgMonitor
                .addMonitor<MsgGiftMsg>(MsgType.GIFT.value) {
                    // Ordinary gifts are recorded in the history; the chest and many-people
                    // variants below are only forwarded.
                    addActionMsg(it)
                    msgCallback?.onGiftMsg(it)
                }.addMonitor<MsgGiftMsg>(MsgType.GIFT_CHEST.value) {
                    msgCallback?.onGiftMsg(it)
                }.addMonitor<ManyPGiftMsg>(MsgType.GIFT_MANY_PEOPLE.value) {
                    msgCallback?.onManyPeopleGiftMsg(it)
                }.addMonitor<MsgBean>(MsgType.JOIN_CHAT.value) {
                    // 已在在線用戶列表中的用戶不再重複處理
                    var isOnline = false
                    // The scan keeps going after a match, but the result is the same: with online
                    // ids [5, 9] and sender 9, isOnline becomes true and the join is neither
                    // recorded nor forwarded.
                    for (onlineUid in AudioRoomManager.onlineUserIds) {
                        if (onlineUid == it.msg!!.fromUserInfo.uid) {
                            isOnline = true
                        }
                    }
                    // Only first-time joiners are handled, so repeated join notices for the same
                    // uid give a single history entry.
                    if (!isOnline) {
                        AudioRoomManager.onlineUserIds.add(it.msg!!.fromUserInfo.uid)
                        // The sender is marked online either way, but a user whose super_manager
                        // is 1, or the local user, is tracked without being recorded or forwarded.
                        if (it.msg!!.fromUserInfo.super_manager != 1 && (it.msg!!.fromUserInfo.uid.toString() != UserInfoManager.instance.uid)) {
                            addActionMsg(it)
                            msgCallback?.onRoomMsg(it)
                        }
                    }
                }.addMonitor<MsgBean>(MsgType.LOCK_MIC.value) {
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.BAN_MIC.value) {
                    // Only a ban aimed at the local user, matched against the session's meUid,
                    // changes the cached own status and pushes it to AudioRoomManager; bans on
                    // others are only forwarded.
                    if (it.msg!!.toUserInfo != null) {
                        val uid = it.msg!!.toUserInfo!!.uid
                        if (uid.toString() == AudioRoomManager.roomSession?.meUid) {
                            (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo.status =
                                it.msg!!.toUserInfo!!.status
                            AudioRoomManager.setUserStatus(it.msg!!.toUserInfo!!.status)
                        }
                    }
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.CLEAR_MIKE.value) {
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.MIC_CTRL.value) {
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.DOWN_FROM_MIC.value) {
                    // 下麥
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.UP_TO_MIC.value) {
                    // 上麥
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.TEXT_MSG.value) {
                    addActionMsg(it)
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.LEVEL_CHAT.value) {
                    // A leave notice removes the sender from the online set, so a later JOIN_CHAT
                    // from the same uid is handled again. The local user's own leave is neither
                    // removed nor forwarded, and a message without fromUserInfo is dropped
                    // entirely.
                    val fromUserInfo = it.msg!!.fromUserInfo
                    if (fromUserInfo != null) {
                        val uid = fromUserInfo.uid
                        if (uid.toString() != UserInfoManager.instance.uid) {
                            if (AudioRoomManager.onlineUserIds
                                            .contains(uid)
                            ) {
                                AudioRoomManager.onlineUserIds.remove(uid)
                            }
                        }
                        if (uid.toString() != UserInfoManager.instance.uid) {
                            msgCallback?.onRoomMsg(it)
                        }
                    }
                }.addMonitor<RedPacketMsg>(MsgType.RED_PACKET_MSG.value) {
                    addActionMsg(it)
                    msgCallback?.onRedPacketMsg(it)
                }.addMonitor<MsgBean>(MsgType.SPECIAL_MSG.value) {
                    // Only this exact content text triggers the guard bookkeeping; any other
                    // SPECIAL_MSG just goes to the history and the callback.
                    if (it.msg!!.content == "守护了主播，Ta将获得守护的专属勋章和礼物") {
                        // 消息接收方是自己：移除列表中的加入守護消息
                        if (it.msg!!.toUserInfo?.uid.toString() == UserInfoManager.instance.uid) {
                            // index is overwritten on every match, so only the last
                            // RADIO_JOIN_GUARD entry is removed: with matches at positions 2 and
                            // 7, position 7 goes.
                            var index = -1
                            actionMsgs.forEachIndexed { position, actionMsg ->
                                if (actionMsg.action == MsgType.RADIO_JOIN_GUARD.value) {
                                    index = position
                                }
                            }
                            if (index >= 0) {
                                actionMsgs.removeAt(index)
                            }
                        }
                        // 消息發送方是自己：更新守護狀態和聊天模式
                        if (it.msg!!.fromUserInfo?.uid!!.toString() == UserInfoManager.instance.uid) {
                            // The chat mode comes from is_guard and noble_status: -1 maps to 2 for
                            // noble users and 4 otherwise, any other value to 0 or 3. Here
                            // is_guard has just been set to 0, so a noble user gets 0 and others
                            // get 3.
                            val info = AudioRoomManager.roomSession as ChatRoomInfo
                            info.ownInfo.is_guard = 0
                            AudioRoomManager.setChatMode(
                                    if (info.ownInfo.is_guard == -1)
                                        if (UserInfoManager.instance.userInfo!!.noble_status) 2 else 4
                                    else if (UserInfoManager.instance.userInfo!!.noble_status) 0 else 3
                            )
                        }
                    }
                    // Runs for every SPECIAL_MSG, including one that has just pruned the history
                    // above.
                    addActionMsg(it)
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.UPDATE_CHAT_INFO.value) {
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.CLEAR_CHAT.value) {
                    // The history is emptied before the clear notice itself is added, so
                    // afterwards it holds exactly that one entry.
                    actionMsgs.clear()
                    addActionMsg(it)
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.CLOSE_CHAT.value) {
                    // CLOSE_CHAT stores 1 and OPEN_CHAT stores 0 through setMCloseChat; both
                    // notices also enter the history.
                    AudioRoomManager.setMCloseChat(1)
                    addActionMsg(it)
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.OPEN_CHAT.value) {
                    AudioRoomManager.setMCloseChat(0)
                    addActionMsg(it)
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.DELETE_GROUP.value) {
                    // isDeleteGroup is true only while closeRoom runs. A true isSelfCloseLive
                    // suppresses the forward and is reset here, so the next deletion is forwarded.
                    AudioRoomManager.isDeleteGroup = true
                    if (!AudioRoomManager.isSelfCloseLive) {
                        msgCallback?.onRoomMsg(it)
                    }
                    AudioRoomManager.isSelfCloseLive = false
                    AudioRoomManager.closeRoom()
                    AudioRoomManager.isDeleteGroup = false
                }.addMonitor<MsgBean>(MsgType.APPLY_MIC.value) {
                    // Mic applications are withheld from visitors; every other role receives them.
                    if (AudioRoomManager.roleType != RoleType.type_room_visitor) {
                        msgCallback?.onRoomMsg(it)
                    }
                }.addMonitor<MsgBean>(MsgType.APPLY_MIC_AGREE.value) {
                    // Only the approved user moves to the mic position carried in toUserInfo.type;
                    // the message is forwarded for everyone.
                    if (it.msg!!.toUserInfo != null && (it.msg!!.toUserInfo!!.uid.toString() == UserInfoManager.instance.uid)) {
                        // 申請上麥接受事件 註意判斷 是否是自己
                        AudioRoomManager.setMicPosition(it.msg!!.toUserInfo!!.type)
                    }
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.APPLY_MIC_DENY.value) {
                    if (it.msg!!.toUserInfo != null && (it.msg!!.toUserInfo!!.uid.toString() == UserInfoManager.instance.uid)) {
                        // A denial only shows a toast on the targeted client; it is neither
                        // recorded nor forwarded.
                        toast("房主拒绝了您的申请")
                    }
                }.addMonitor<EmojiItemMsg>(MsgType.EMOJI.value) {
                    if (it.emojiBean!!.emoji_id == 89) {
                        val result = it.emojiBean!!.emoji_result.toString()
                        val length = result.length
                        if (length != 3) {
                            return@addMonitor
                        }
                        for (i in 0 until length) {
                            if (result[i] <= '\u0000') {
                                return@addMonitor
                            }
                        }
                        msgCallback?.onEmojiMsg(it)
                    } else {
                        msgCallback?.onEmojiMsg(it)
                    }
                }.addMonitor<MsgBean>(MsgType.REMOVE_MIC.value) {
                    // 下麥
                    if (it.msg!!.toUserInfo != null && (it.msg!!.toUserInfo!!.uid.toString() == UserInfoManager.instance.uid)) {
                        // When the local user is removed, their position resets to 0 and a
                        // DOWN_FROM_MIC message with their nickname is sent to the room's IM
                        // group. The original message is still forwarded.
                        AudioRoomManager.setMicPosition(0)
                        val imGroupId = AudioRoomManager.roomSession?.imGroupId
                        ImSender.sendMessage(
                                imGroupId!!, MsgUtils.buildMsg(
                                MsgType.DOWN_FROM_MIC, AudioRoomManager.roomSession?.roomId!!,
                                "${UserInfoManager.instance
                                        .userInfo?.nickname}下麦了",
                                (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo
                        ), null
                        )
                    }
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.INVITE_TO_MIC.value) {
                    // Invitations reach the callback only on the invited client; a missing
                    // toUserInfo is compared as the text "null".
                    if (it.msg!!.toUserInfo?.uid.toString() == UserInfoManager.instance.uid) {
                        msgCallback?.onRoomMsg(it)
                    }
                }.addMonitor<MsgBean>(MsgType.BAN_USER_MIC.value) {
                    if (it.msg!!.toUserInfo != null) {
                        val uid = it.msg!!.toUserInfo!!.uid
                        // Same own-status update as BAN_MIC: only the local user's cached status
                        // changes, and everyone forwards the message.
                        if (uid.toString() == AudioRoomManager.roomSession?.meUid) {
                            (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo.status =
                                it.msg!!.toUserInfo!!.status
                            AudioRoomManager.setUserStatus(it.msg!!.toUserInfo!!.status)
                        }
                    }
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.BAN_USER_WORD.value) {
                    if (it.msg!!.toUserInfo != null && (it.msg!!.toUserInfo!!.uid.toString() == UserInfoManager.instance.uid)) {
                        // A speak value of 1 picks the first toast and any other value picks the
                        // second; the cached own speak flag is then overwritten. The notice is
                        // recorded and forwarded for every user.
                        if (it.msg!!.toUserInfo!!.speak == 1) {
                            toast("你被禁言了")
                        } else {
                            toast("禁言解除了")
                        }
                        (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo.speak =
                                it.msg!!.toUserInfo!!.speak
                    }
                    addActionMsg(it)
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgBean>(MsgType.KICK_OUT.value) {
                    // 被請出房間
                    if (it.msg!!.toUserInfo != null && (UserInfoManager.instance.uid == it.msg!!.toUserInfo!!.uid.toString())) {
                        // closeRoom is called before the toast and the forward, so the callback
                        // runs after the room has been closed.
                        AudioRoomManager.closeRoom()
                        toast("您已被房主请出房间")
                    }
                    msgCallback?.onRoomMsg(it)
                }.addMonitor<MsgGiftMsg>(MsgType.WINNING_MSG.value) {
                    // Winning notices from the big IM group enter the history only once DataConfig
                    // reports the lottery unlocked; those from any other chat are always recorded.
                    // All of them are forwarded.
                    if (it.msg!!.chatId != EnvironmentConfig.getInstance().imDevelopBean.imBigGroupID || DataConfig.isUnLockedWinLottery()) {
                        addActionMsg(it)
                    }
                    msgCallback?.onGiftMsg(it)
                }
                .addMonitor<CCMLotteryMsgBean>(MsgType.FULL_SERVICE_GAME_CCM_LOTTERY.value) {
                    addActionMsg(it)
                    msgCallback?.onLotteryMsg(it)
                }
                .addMonitor<MsgBean>(MsgType.ROOM_COLLECT.value) {
                    addActionMsg(it)
                    msgCallback?.onRoomMsg(it)
                }
                .addMonitor<MsgGiftMsg>(MsgType.FULL_SERVICE_GIFT.value) {
                    msgCallback?.onGiftMsg(it)
                }
                .addMonitor<MsgBean>(MsgType.NOBLE_SCREEN_ANIMATION.value) {
                    // Noble animations, payment broadcasts and small or reward notices go straight
                    // to GiftManager, bypassing both the history and the callback.
                    GiftManager.getInstance().showNobleAnimation(it.url, it.msg!!.content)
                }
                .addMonitor<MsgBean>(MsgType.NOBLE_PAYMENT_BROADCAST.value) {
                    GiftManager.getInstance().showTopNotify(
                            TopNotifyBean(it.msg!!.content, R.drawable.base_bg_top_notify_noble).apply {
                                type = -1
                            }
                    )
                }
                .addMonitor<RedPacketMsg>(MsgType.RED_PACKET_BOARDCAST.value) {
                    msgCallback?.onRedPacketMsg(it)
                }
                .addMonitor<MsgGiftMsg>(MsgType.FULL_SERVICE_SMALL_GIFT.value) {
                    GiftManager.getInstance().showTopNotify(
                            TopNotifyBean(it.msg!!.content, R.drawable.chatting_room_bg_money)
                    )
                }
                .addMonitor<MsgBean>(MsgType.FULL_SERVICE_REWARD.value) {
                    GiftManager.getInstance().showTopNotify(
                            TopNotifyBean(
                                    if (UserInfoManager.instance.userInfo!!.authorize_status) it.msg!!.content.replace(
                                            "幸运币",
                                            "钻石"
                                    ) else it.msg!!.content,
                                    R.drawable.gift_bg_top_notify
                            )
                    )
                }.addMonitor<MsgBean>(MsgType.ROLE_SET.value) {
                    // 角色變更事件  暫時需要判斷此角色事件是否是自己
                    if (it.msg!!.toUserInfo != null && (it.msg!!.toUserInfo!!.uid.toString() == UserInfoManager.instance.uid)) {
                        // A role change is forwarded only on the client whose user it targets.
                        msgCallback?.onRoomMsg(it)
                    }
                }
                .addMonitor<MsgBean>(MsgType.SET_MIC_COUNT_DOWN.value) {
                    msgCallback?.onRoomMsg(it)
                }
                .addMonitor<MsgBean>(MsgType.REFRESH_MIC.value) {
                    msgCallback?.onRoomMsg(it)
                }
                .addMonitor<MikeMsg>(MsgType.REFRESH_MIKE.value) {
                    msgCallback?.onMikeMsg(it)
                }
                .addMonitor<BalloonBannerMsg>(MsgType.FULL_SERVICE_BALLOON_BANNER.value) {
                    msgCallback?.onBalloonBannerMsg(it)
                }
                .addMonitor<MsgBean>(MsgType.FULL_SERVICE_BALLOON_ANIM.value){
                    msgCallback?.onRoomMsg(it)
                }
                .addMonitor<MsgBean>(MsgType.FULL_SERVICE_BIG_REWARD.value) {
                    GiftManager.getInstance().showGiftMsg(it as MsgGiftMsg)
                }
    }

    override fun onJoinChannelSuccess(channel: String, uid: String) {
        // After the RTC channel is joined, volume indication is enabled with interval argument
        // 1000. The mic position is seeded from the session's userType, so later APPLY_MIC_AGREE
        // and REMOVE_MIC updates start from it; with no session it is left unchanged.
        AudioRoomManager.getMKdRtcEngine()
                .enableAudioVolumeIndication(1000, 3, true)
        AudioRoomManager.roomSession?.let {
            AudioRoomManager.setMicPosition(it.userType)// 初始化 權限位
        }
    }


    override fun onJoinImGroupError(code: Int , msg:String?) {
    }

    override fun onRemoteAudioStats(stats: KdRtcEngineCallBack.RemoteAudioStats) {
        super.onRemoteAudioStats(stats)
        // postValue allows the report to arrive on any thread, and reading value creates the
        // LiveData if this is the first report.
        this.networkDelayLiveData.value.postValue(stats.networkTransportDelay)
    }

    fun setMsgCallback(msgCallback: RoomMsgCallback) {
        this.msgCallback = msgCallback
    }

    fun getActionMsgs(): ArrayList<ActionMsgBean> {
        // Returns the live list, not a copy; callers that modify it change this view model's
        // history.
        return this.actionMsgs
    }

    fun addAllActionMsgs(bean: ArrayList<ActionMsgBean>) {
        // Appends without trimming, so the list can grow past maxActionMsgCount.
        this.actionMsgs.addAll(bean)
    }
 fun addActionMsg(bean: ActionMsgBean) {
        if (actionMsgs.isNotEmpty()){
            // With 150 entries, adding one removes index 0 first, so the size stays at 150 and the
            // oldest action is lost.
            if (actionMsgs.size >= maxActionMsgCount){
                actionMsgs .removeAt(0)
            }
        }
        actionMsgs.add(bean)
    }

    fun getNetworkDelayLiveData(): MutableLiveData<Int> {
        // Creates the LiveData if no stats report has yet, so observers can subscribe before the
        // first delay value arrives.
        return this.networkDelayLiveData.value
    }
}
