package com.quararen.living.create

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.hipi.vm.BaseViewModel
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.been.BlackUserBean
import com.quararen.base.been.ManagerBean
import com.quararen.base.been.room.CreateChatBean
import com.quararen.base.been.room.JoinChatBean
import com.quararen.base.been.room.RoomlabelBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.room.RoomReposity

/**
 * The room form's requests: the room's info when one is edited (chat_id), create or save, the charm
 * switch; the user's black list; the room's managers.
 */
class CreateRoomVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {
    val hostInfoData = MutableLiveData<JoinChatBean.HostInfoBean>()
    val labelListData = MutableLiveData<List<RoomlabelBean>>()
    val updateChatData = MutableLiveData<Any>()
    val createChatData = MutableLiveData<CreateChatBean>()
    val charmTypeData = MutableLiveData<Boolean>()
    val managerListData = MutableLiveData<List<ManagerBean>>()
    private val repo get() = getRepo(RoomReposity::class.java)
    private val roomId = bundle?.getString("chat_id") ?: ""
    private val uid get() = UserInfoManager.getUid()

    init {
        if (roomId.isNotEmpty()) launch({ hostInfoData.value = repo.getHouseInfo(roomId).data.host_info })
    }

    /** Creates the room when chatId is empty, else saves it; micSwitch, roomType and charm have no field here. */
    fun createChat(chatId: String, name: String, icon: String, backdrop: String, type: String, micSwitch: String, way: String,
                   password: String, note: String, label: String, roomType: Int, topic: String, charm: String) {
        launch({
            if (chatId.isEmpty()) {
                createChatData.value = repo.createChat(uid, name, password, note, icon, way, type, label, topic, backdrop, "")!!.data
            } else {
                repo.setChatInfo(chatId, uid, password, note, name, type, icon, way, label, backdrop, topic)
                toast("保存成功")
                updateChatData.value = chatId
            }
        })
    }

    fun changeCharmType(on: Boolean) {
        launch({
            repo.switchChat(roomId, if (on) "1" else "0", uid)
            charmTypeData.value = on
        })
    }

    fun getBlackList(uid: String, callBack: LifeCircleCallBack<ArrayList<BlackUserBean.ListBean>>) {
        launch({ callBack.onResult(repo.getBlackList(uid, 1, 100, 0)?.data?.list ?: ArrayList()) })
    }

    fun removeBlackList(userId: String, callBack: LifeCircleCallBack<Any>) {
        launch({ callBack.onResult(repo.operateBlack("", userId, "cancel", uid)) })
    }

    /** No keyword: the room's managers; else the users found. */
    fun searchManagers(keyword: String) {
        launch({ managerListData.value = repo.getManagerList(roomId, uid, keyword, 1).data ?: emptyList() })
    }

    /** Makes the user a manager, or no longer one, then lists again with keyword. */
    fun setManager(userId: String, keyword: String) {
        launch({
            repo.setRoomManager(roomId, userId, uid)
            searchManagers(keyword)
        })
    }
}
