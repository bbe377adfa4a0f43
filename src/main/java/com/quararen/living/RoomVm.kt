/*
 * A view model for an audio live room, built on AbsRoomVm, that exposes many LiveData streams for
 * the screen and loads room data through RoomReposity. Each loader runs in a launchHttp coroutine
 * and reads the current room from AudioRoomManager.roomSession, so a session must exist before any
 * of them runs. Results go to different places: banners to bannerLiveData, hat data to HatUtils,
 * and online user ids back into AudioRoomManager.
 */
package com.quararen.living

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.audiolive.AbsRoomVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.hipi.vm.asyncErrorNull
import com.quararen.base.been.BannerBean
import com.quararen.base.been.PitMikeBean
import com.quararen.base.been.UserInfo
import com.quararen.base.config.anniversaryBannerMold
import com.quararen.base.config.defaultBannerSite
import com.quararen.base.config.typeTwoRoomBannerSite
import com.quararen.base.ext.get
import com.quararen.base.ext.launchHttp
import com.quararen.base.service.room.RoomReposity
import com.quararen.base.utils.HatUtils
import kotlinx.coroutines.Job

class RoomVm(application: Application, bundle: Bundle?) : AbsRoomVm(application, bundle) {

    private var job: Job? = null
    private var isInForeground = false
    private var isOpened = false

    /**
     * Each LiveData is created on first access by a synchronized lazy, so observers and producers
     * that touch it later all share one instance.
     */
    val joinInChatLiveData by lazy { MutableLiveData<Boolean>() }
    val houseOwnerInfoLiveData by lazy { MutableLiveData<UserInfo>() }
    val consumerInfoLiveData by lazy { MutableLiveData<UserInfo>() }
    val pitHouseLiveData by lazy { MutableLiveData<List<UserInfo>>() }
    val pitInfoLiveData by lazy { MutableLiveData<PitMikeBean>() }
    val roomListLiveData by lazy { MutableLiveData<List<UserInfo>>() }
    val uidMapLiveData by lazy { MutableLiveData<Map<Int, UserInfo>>() }
    val applyListLiveData by lazy { MutableLiveData<List<UserInfo>>() }
    val msgHistoryLiveData by lazy { MutableLiveData<List<String>>() }
    val joinMsgLiveData by lazy { MutableLiveData<String>() }
    val textStatusLiveData by lazy { MutableLiveData<Boolean>() }
    val redPacketBaseLiveData by lazy { MutableLiveData<Any>() }
    val joinRoomNeedPwdLiveData by lazy { MutableLiveData<Boolean>() }
    val liveFinishLiveData by lazy { MutableLiveData<Boolean>() }
    val singleInfoLiveData by lazy { MutableLiveData<UserInfo>() }
    val bannerLiveData by lazy { MutableLiveData<List<BannerBean>>() }
    val followChatLiveData by lazy { MutableLiveData<Boolean>() }
    val radioHourInfoLiveData by lazy { MutableLiveData<Any>() }
    val refreshRoomInfoLiveData by lazy { MutableLiveData<Boolean>() }
    val appearLiveData by lazy { MutableLiveData<Boolean>() }
    val roomUsersLiveData by lazy { MutableLiveData<List<UserInfo>>() }
    val micCountDownLiveData by lazy { MutableLiveData<Int>() }
    val updatePicsMikeLiveData by lazy { MutableLiveData<Boolean>() }
    val uinfoModelLiveData by lazy { MutableLiveData<UserInfo>() }
    val followLiveData by lazy { MutableLiveData<Boolean>() }
    val finishHttpLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Produces no LiveData value; the fetched hat list is stored through HatUtils, where other
     * code can read it.
     */
    private fun getHatAddress() {
        launchHttp {
            val reposity = get(RoomReposity::class.java)
            val resultBean = reposity.getHatList()
            HatUtils.updateHatAddress(resultBean)
        }
    }

    // Loads the common banners first, then appends the room's anniversary banner when it is active.
    private fun getRoomBanner() {
        launchHttp {
            // The two requests run one after the other, because each async block is awaited before
            // the next one is created. The anniversary request therefore starts only after the
            // banner list has arrived.
            val banners = asyncErrorNull {
                val reposity = get(RoomReposity::class.java)
                val type = appContext.getString(R.string.banner_type)
                // For example, a session with roomType 2 uses typeTwoRoomBannerSite, and any other
                // roomType uses defaultBannerSite.
                val res = AudioRoomManager.roomSession?.let {
                    if (it.roomType == 2) typeTwoRoomBannerSite() else defaultBannerSite()
                } ?: defaultBannerSite()
                val roomId = AudioRoomManager.roomSession!!.roomId

                reposity.getBannerList(type, res, roomId)
            }.await()

            val roomBanner = asyncErrorNull {
                val reposity = get(RoomReposity::class.java)
                reposity.getAnniversaryBanner(AudioRoomManager.roomSession!!.roomId)
            }.await()

            // The anniversary banner is added only when its status is 1 and the common list is not
            // null. If the common list is null, null is passed on unchanged.
            if (roomBanner != null && roomBanner.status == 1 && banners != null) {
                //房间 banner
                roomBanner.mold = anniversaryBannerMold()
                banners.add(roomBanner)
            }
            bannerLiveData.b(banners)
        }

    }

    private fun getRoomUidList() {
        launchHttp {
            val reposity = get(RoomReposity::class.java)
            val users = reposity.getRoomUserList(AudioRoomManager.roomSession!!.roomId)
            // Replaces the whole id list with the returned users' uids, in the same order, rather
            // than merging with the previous list.
            AudioRoomManager.onlineUserIds = users.map { it.uid }
        }
    }
}
