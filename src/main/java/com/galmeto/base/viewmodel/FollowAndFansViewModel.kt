package com.galmeto.base.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.GiftWallModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.service.RankReposity
import com.hipi.vm.BaseViewModel
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.service.room.RoomReposity

/** A user's page: the user, their gift wall page by page, and following or unfollowing them. A failed request is toasted. */
class FollowAndFansViewModel(application: Application) : BaseViewModel(application) {
    val getHomePageInfo = MutableLiveData<CommonParseModel<UserInfoModel>>()
    val giftWallList = MutableLiveData<CommonListResult<GiftWallModel>>()
    val addFollow = MutableLiveData<CommonParseModel<Any>>()
    val cancelFollow = MutableLiveData<CommonParseModel<Any>>()

    private val rank get() = getRepo(RankReposity::class.java)
    private val room get() = getRepo(RoomReposity::class.java)

    /** The page of userId as viewer sees it. */
    fun getHomePageInfo(userId: String, viewer: String, type: String) {
        launch({ getHomePageInfo.value = CommonParseModel(200, "", rank.getHomePageInfo(userId, viewer, type)) })
    }

    fun getGiftWallList(userId: String, page: Int) {
        launch({ giftWallList.value = rank.getGiftWall(userId, page) })
    }

    /** uid follows followUid (type "follow"). */
    fun addFollow(uid: String, followUid: String, type: String, rename: String) {
        launch({ addFollow.value = room.followUser(uid, type, followUid, rename) })
    }

    /** uid stops following followUid (type "cancel"). */
    fun cancelFollow(uid: String, followUid: String, type: String, rename: String) {
        launch({ cancelFollow.value = room.followUser(uid, type, followUid, rename) })
    }
}
