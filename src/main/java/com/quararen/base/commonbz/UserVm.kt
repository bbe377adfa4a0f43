package com.quararen.base.commonbz

import android.app.Application
import com.hipi.vm.BaseViewModel
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.been.BaseBean
import com.quararen.base.been.FollowBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.room.RoomReposity
import com.quararen.base.service.user.UserReposity

/** A user's dealings with other users: black list and follow. */
class UserVm(application: Application) : BaseViewModel(application) {
    private val room get() = getRepo(RoomReposity::class.java)

    /** roomId "" is the user's own black list; the callback hears the answer. */
    fun addBlack(roomId: String, uid: String, callBack: LifeCircleCallBack<BaseBean>) {
        launch({ callBack.onResult(room.operateBlack(roomId, uid, "1", UserInfoManager.getUid()).data ?: BaseBean()) })
    }

    fun addBlacklist(roomId: String, uid: String) = launch({ room.operateBlack(roomId, uid, "1", UserInfoManager.getUid()) })

    /** Follows uid, or stops following (a toggle); the callback hears the new state. */
    fun followUser(inRoom: Boolean, uid: String, callBack: LifeCircleCallBack<FollowBean>) {
        launch({ callBack.onResult(getRepo(UserReposity::class.java).operateFollower(UserInfoManager.getLoginToken(), uid)) })
    }
}
