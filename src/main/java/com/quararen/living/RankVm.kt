/*
 * Fetches one ranking list through RoomReposity in launch and hands it to the callback; a response
 * without data becomes an empty RoomRankBean.
 */
package com.quararen.living

import android.app.Application
import com.hipi.vm.BaseViewModel
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.been.RoomRankBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.service.room.RoomReposity

/** A room's rankings: list rankType (1 charm, 2 contribution) of period (1 day, 2 week, 3 month). */
class RankVm(application: Application) : BaseViewModel(application) {
    fun requestRoomRank(rankType: Int, roomId: String, period: Int, callBack: LifeCircleCallBack<RoomRankBean>) {
        // The repository takes period first and rankType last, not in this method's order.
        launch({ callBack.onResult(getRepo(RoomReposity::class.java).getRoomRankList(period, roomId, rankType).data ?: RoomRankBean()) })
    }
}
