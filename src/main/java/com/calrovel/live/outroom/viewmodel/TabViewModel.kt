package com.calrovel.live.outroom.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.bean.live.VoiceModel
import com.hipi.vm.BaseViewModel
import com.quararen.base.been.RoomRankBean
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.common.CommonReposity
import com.quararen.base.service.room.RoomListReposity
import com.quararen.base.service.room.RoomReposity
import com.quararen.renovace2.RenovaceException
import kotlinx.coroutines.Job

/**
 * The home tabs' data: the voice rooms with the user's collected ones, the collect list, the
 * rankings, the square's posts and their likes, and the game's partner list. A failed request's
 * message goes to showToastLiveData, except the voice list's and the likes', whose answers carry
 * the backend's code and message.
 */
class TabViewModel(application: Application) : BaseViewModel(application) {
    private val voiceData = MutableLiveData<CommonParseModel<VoiceModel>>()
    private val collectListData = MutableLiveData<CommonListResult<VoiceHostModel>>()
    private val rankData = MutableLiveData<CommonParseModel<RoomRankBean>>()
    private val likeData = MutableLiveData<CommonParseModel<Any>>()
    private val unlikeData = MutableLiveData<CommonParseModel<Any>>()
    private val dynamicListData = MutableLiveData<CommonListResult<DynamicBean>>()
    private val liveListData = MutableLiveData<CommonListResult<LiveModel>>()
    val showToastLiveData = MutableLiveData<String>()

    fun getVoiceLiveData() = voiceData
    fun getCollectListLiveData() = collectListData
    fun roomRankLiveData() = rankData
    fun likeLiveData() = likeData
    fun unlikeLiveData() = unlikeData
    fun getDynamicListData() = dynamicListData
    fun liveListData() = liveListData

    private val roomList get() = getRepo(RoomListReposity::class.java)
    private val room get() = getRepo(RoomReposity::class.java)
    private val common get() = getRepo(CommonReposity::class.java)
    private val toastError: (RenovaceException) -> Unit = { showToastLiveData.value = it.msg }

    fun loadData() = getVoiceList()

    fun getVoiceList() {
        launch({ voiceData.value = CommonParseModel(200, "", roomList.getVoiceRoomList()) },
            errBlock = { voiceData.value = CommonParseModel(it.code, it.msg, VoiceModel()) })
    }

    fun requestCollectList() {
        launch({ collectListData.value = roomList.getVoiceHostList(UserInfoManager.getUid()) }, errBlock = toastError)
    }

    /** position: which ranking; type: its period. Over all rooms (no room id). */
    fun loadRoomRank(position: Int, type: Int) {
        launch({ rankData.value = room.getRoomRankList(type, "", position) }, errBlock = toastError)
    }

    /** action 1 likes the post, 2 takes the like back; the answer goes to likeLiveData or unlikeLiveData. */
    fun updateLike(id: String, action: Int) {
        val target = if (action == 1) likeData else unlikeData
        launch({ target.value = common.likeDynamic(id, action.toString()) },
            errBlock = { target.value = CommonParseModel(it.code, it.msg, null) })
    }

    private var dynamicJob: Job? = null

    /** Page 1 starts the list again, so a later page still pending is cancelled. */
    fun loadDynamicList(page: Int) {
        if (page == 1) dynamicJob?.cancel()
        dynamicJob = launch({ dynamicListData.value = common.getDynamicList(page.toString()) }, errBlock = toastError)
    }

    fun requestGameList(userId: String, type: String, size: String, page: String, state: String) {
        launch({ liveListData.value = roomList.getLiveList(userId, type, size, page, state) }, errBlock = toastError)
    }
}
