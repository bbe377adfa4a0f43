/*
 * Loads and refreshes the data of an audio room screen. Each request method runs a repository call
 * inside launchRequest, using the room id from AudioRoomManager.roomSession, and passes the result
 * to a LiveData declared here or inherited from AbsRoomVm. Shared room state lives in
 * AudioRoomManager and in the RoomListManager entry at currentPos, which updateMyInfo and
 * updateRoomInfo both write into. Call these methods only after roomSession is set, because the id
 * is read with !!. Two audio callbacks are overridden: one stops music when an effect ends, the
 * other turns volume reports into a uid-to-volume map.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.audiolive.AbsRoomVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.RoomListManager
import com.quararen.base.been.MikeBean
import com.quararen.base.been.PitMikeBean
import com.quararen.base.been.UserInfo
import com.quararen.base.been.room.JoinChatBean
import com.quararen.base.been.room.PitHouseBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchRequest
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.room.RoomReposity
import com.quararen.living.music.MusicManager
import kotlinx.coroutines.Job
import java.util.HashMap

class RoomVm : AbsRoomVm() {
    private var job: Job? = null

    /**
     * Gates onAudioVolumeIndication: while false, volume reports are dropped without touching
     * uidMapLiveData.
     */
    private var isInForeground = false
    private var inRoom: Boolean = false

    private val joinInChatLiveData by lazy {
        MutableLiveData<JoinChatBean>()
    }
    private val pitHouseLiveData by lazy {
        MutableLiveData<PitHouseBean>()
    }
    val pitInfoLiveData by lazy {
        MutableLiveData<ArrayList<UserInfo>>()
    }
    private val msgHistoryLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val joinMsgLiveData by lazy { MutableLiveData<Any>() }


    private val textStatusLiveData by lazy { MutableLiveData<String>() }


    private val redPacketBaseLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val joinRoomNeedPwdLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    private val liveFinishLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    private val singleInfoLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val followChatLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    private val roomUsersLiveData by lazy { MutableLiveData<ArrayList<UserInfo>>() }
    val updatePicsMikeLiveData by lazy {
        MutableLiveData<PitMikeBean>()
    }
    private val followLiveData by lazy { MutableLiveData<PitMikeBean>() }

    /**
     * Reads roomSession with !!, so it throws inside the request if no session is set.
     */
    fun pitMikeInfo() {
        launchRequest {
            val pitMikeInfo = getRepo(RoomReposity::class.java)
                .getPitMikeInfo(AudioRoomManager.roomSession!!.roomId)
            updatePicsMikeLiveData.b(pitMikeInfo)
            // Only mike, own_mike and serial_number are copied into a new MikeBean, so
            // applyMikeBean receives nothing else from the response.
            val mikeBean = MikeBean().let {
                it.mike = pitMikeInfo.mike
                it.own_mike= pitMikeInfo.own_mike
                it.serial_number = pitMikeInfo.serial_number
                it
            }
            applyMikeBean(this@RoomVm , mikeBean)
        }
    }

    fun radioHourInfo() {
        launchRequest {
            val data = getRepo(RoomReposity::class.java).getRadioHourInfo(
                AudioRoomManager.roomSession!!.roomId
            )
            radioHourInfoLiveData.b(data)
        }
    }

    fun stayReport() {
        launchRequest {
            val stayReport = getRepo(RoomReposity::class.java).getStayReport(
                AudioRoomManager.roomSession!!.roomId
            )
            appearLiveData.b(stayReport)
        }
    }

    fun superRoomClose() {
        launchRequest {
            getRepo(RoomReposity::class.java).closeSuperRoom(
                AudioRoomManager.roomSession!!.roomId
            )
        }
    }


    fun updateMicCountDown() {
        launchRequest {
            val response = getRepo(RoomReposity::class.java).getPitHouseInfo(
                UserInfoManager.instance.uid,
                AudioRoomManager.roomSession!!.roomId
            )
            micCountDownLiveData.b(response.data.mic_list)
        }
    }

    fun updateMyInfo() {
        launchRequest {
            val result = getRepo(RoomReposity::class.java).getMyRoomInfo(
                AudioRoomManager.roomSession!!.roomId,
                AudioRoomManager.roomSession!!.roomId
            )
            val userInfo = result.data
            // Writes into the current room's list entry, so RoomListManager.currentPos must be a
            // valid index of roomList when the response arrives.
            RoomListManager.roomList[RoomListManager.currentPos].ownInfo = userInfo
            consumerInfoLiveData.b(userInfo)
        }
    }

    fun updateRoomInfo() {
        launchRequest {

            // The rejoin flag is set before any request runs, so it stays set even if a later
            // request fails.
            AudioRoomManager.setReJoin(true)
            val response = getRepo(RoomReposity::class.java)
                .getJoinChatInfo(
                    AudioRoomManager.roomSession!!.roomId
                )
            val joinChatBean = response.data
            // The join info is stored before the refresh, so the entry passed on next already
            // carries the new joinChatBean.
            RoomListManager.roomList[RoomListManager.currentPos].joinChatBean = joinChatBean
            refreshRoomInfoLiveData.b(RoomListManager.roomList[RoomListManager.currentPos])
            //拉取房间麦位信息
            val pitHouseInfo = getRepo(RoomReposity::class.java).getPitHouseInfo(
                UserInfoManager.instance.uid,
                AudioRoomManager.roomSession?.roomId ?: ""
            )
            val data = pitHouseInfo.data
            pitInfoLiveData.b(data.mic_list)
            houseOwnerInfoLiveData.b(data.host)
        }
    }


    override fun onAudioEffectFinished(soundId: Int) {
        super.onAudioEffectFinished(soundId)

        // Every time a sound effect finishes, all MusicManager playback stops, after the base
        // class has handled the event.
        MusicManager.getInstance().stopAll();
    }

    override fun onAudioVolumeIndication(uid: String, volume: Int) {
        if (!isInForeground) {
            return
        }

        val output = HashMap<String, Int>()
        // A non-"0" uid with positive volume is keyed by that uid. Otherwise the volume is
        // credited to the local user, if the local uid is non-empty. Example: uid "0" with volume
        // 40 gives a map of local uid to 40. Any volume of 0 gives an empty map, and that map is
        // still passed on.
        if (!uid.equals("0") && volume > 0) {
            output[uid] = volume
        } else if (UserInfoManager.instance.uid.isNotEmpty() && volume > 0) {
            output[UserInfoManager.instance.uid] = volume
        }
        uidMapLiveData.b(output)
    }

}
