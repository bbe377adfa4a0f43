/*
 * Turns user actions on an audio room's mic seats, text and member info into repository calls,
 * reading the room id, type and IM group from AudioRoomManager.roomSession. Each action runs
 * inside launchLoadView, and most branch on roomType: type 2 goes to the switch* endpoints, other
 * types go to endpoints that also take the current uid. Results reach the UI through the lazily
 * created LiveData fields or through toasts. Every action needs a live room session, because its
 * room id is read with !!.
 */
package com.quararen.living

import com.fenrinor.asbroom.audiolive.AbsRoomVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.SingleUserInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.room.MicStatusBean
import com.quararen.base.ext.createRepo
import com.quararen.base.ext.launchLoadView
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.service.room.RoomReposity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import androidx.lifecycle.MutableLiveData

class RoomVm : AbsRoomVm() {
    /**
     * Changed only through changeInRoom and read through inRoom(); no network call here sets it.
     */
    private var inRoom = false
    val joinInChatLiveData by lazy {
        MutableLiveData<Any>()
    }
    val consumerInfoLiveData by lazy {
        MutableLiveData<Any>()
    }
    val pitHouseLiveData by lazy {
        MutableLiveData<Any>()
    }
    val applyListLiveData by lazy {
        MutableLiveData<Any>()
    }
    val liveFinishLiveData by lazy {
        MutableLiveData<Any>()
    }
    val singleInfoLiveData by lazy {
        MutableLiveData<SingleUserInfo>()
    }

    val refreshRoomInfoLiveData by lazy {
        MutableLiveData<Any>()
    }

    val roomUsersLiveData by lazy {
        MutableLiveData<Any>()
    }

    val updatePicsMikeLiveData by lazy {
        MutableLiveData<Any>()
    }

    fun inRoom(): Boolean {
        return inRoom
    }

    fun changeInRoom(b: Boolean) {
        inRoom = b
    }

    private var job: Job? = null


    /**
     * For roomType 2, switchMicLock gets the room id, lock status and mic index. Other types call
     * lockMic, which also gets the current uid. Status and index are sent as strings, so index 3
     * goes over as "3".
     */
    fun lockMic(micIndex: Int, userInfo: UserInfo, lockStatus: Int) {
        launchLoadView {
            val roomType = AudioRoomManager.roomSession?.roomType
            if (roomType == 2) {
                val roomInfo =
                    this@RoomVm.createRepo(RoomReposity::class.java).switchMicLock(
                        AudioRoomManager.roomSession?.roomId!!,
                        lockStatus.toString(),
                        micIndex.toString(),
                    )
            } else {
                val roomInfo =
                    this@RoomVm.createRepo(RoomReposity::class.java).lockMic(
                        UserInfoManager.uid,
                        AudioRoomManager.roomSession?.roomId!!,
                        lockStatus.toString(),
                        micIndex.toString(),
                    ).data
            }
        }
    }

    fun uploadText(content: String) {
        launchLoadView {
            val tip = this@RoomVm.createRepo(RoomReposity::class.java).uploadText(
                AudioRoomManager.roomSession?.roomId!!,
                content
            )
            // The returned tip decides whether its text is shown; when isShow_toast is false the
            // text is dropped.
            if (tip.isShow_toast)
                toast(tip.text)
        }
    }

    /**
     * Both branches yield a value whose type is copied into userInfo.status, while the requested
     * type goes into userInfo.type. The caller's object is changed in place before
     * finishHttpLiveData is notified.
     */
    fun banMic(type: Int, userInfo: UserInfo) {
        launchLoadView {
            val res = if (AudioRoomManager.roomSession?.roomType == 2) {
                this@RoomVm.createRepo(RoomReposity::class.java).switchMicBan(
                    AudioRoomManager.roomSession?.roomId!!,
                    userInfo.uid, type.toString()
                )
            } else {
                this@RoomVm.createRepo(RoomReposity::class.java).banMic(
                    UserInfoManager.uid,
                    AudioRoomManager.roomSession?.roomId!!,
                    userInfo.uid, type.toString()
                ).data as MicStatusBean
            }

            userInfo.status = res.type
            userInfo.type = type
            finishHttpLiveData.b("")
        }
    }


    /**
     * The group message is sent only after clearMike returns without throwing. It carries a fresh
     * UserInfo whose only set field is type. The cast of roomSession to ChatRoomInfo throws if the
     * session is of another class.
     */
    fun clearMike(type: Int) {
        launchLoadView {
            this@RoomVm.createRepo(RoomReposity::class.java).clearMike(
                UserInfoManager.uid,
                AudioRoomManager.roomSession?.roomId!!,
                type.toString()
            )
            toast("清除成功")
            val bean = UserInfo()
            bean.type = type
            ImSender.sendGroupMsg(
                AudioRoomManager.roomSession?.imGroupId!!,
                MsgUtils.buildMsg(MsgType.CLEAR_MIKE,
                    AudioRoomManager.roomSession?.roomId!!, "",
                    (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo,
                    bean),
                null
            )
        }
    }

    /**
     * Each value the repository flow emits is handed to singleInfoLiveData in turn, inside the
     * same launched block, until the flow completes.
     */
    fun getRoomSingleInfo(userId: String) {
        launchLoadView {
            this@RoomVm.createRepo(RoomReposity::class.java)
                .getRoomSingleInfo(AudioRoomManager.roomSession?.roomId!!, userId).collect {
                singleInfoLiveData.a(it)
            }
        }
    }



}
