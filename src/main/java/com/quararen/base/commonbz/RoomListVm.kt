package com.quararen.base.commonbz

import android.app.Application
import com.galmeto.base.bean.live.VoiceHostModel
import com.hipi.vm.BaseViewModel
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.service.room.RoomListReposity

/** The rooms to suggest: the hot voice rooms; page is the list's page, from 1 (there is one). */
class RoomListVm(application: Application) : BaseViewModel(application) {
    fun getRoomList(page: Int, callBack: LifeCircleCallBack<List<VoiceHostModel>>) {
        launch({ callBack.onResult(getRepo(RoomListReposity::class.java).getVoiceRoomList().hot_list) })
    }
}
