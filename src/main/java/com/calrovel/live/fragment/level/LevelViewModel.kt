/*
 * requestLevel runs the user repository's level request for uid in a coroutine. It posts the
 * resulting LevelModel to levelData, which levelLiveData hands to observers.
 */
package com.calrovel.live.fragment.level

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.LevelModel
import com.hipi.vm.BaseViewModel
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.service.user.UserReposity

/** A user's level and experience; a failed request is toasted. */
class LevelViewModel(application: Application) : BaseViewModel(application) {
    private val levelData = MutableLiveData<LevelModel>()

    fun levelLiveData() = levelData

    fun requestLevel(uid: String) {
        launch({ levelData.value = getRepo(UserReposity::class.java).getUserLevel(uid) })
    }
}
