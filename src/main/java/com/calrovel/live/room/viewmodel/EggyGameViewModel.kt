/*
 * Holds the latest collection ranking in collectionLiveData for the screen to observe;
 * getCollectionRank fetches it through the repository inside launch.
 */
package com.calrovel.live.room.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.CollectionModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.service.RankReposity
import com.hipi.vm.BaseViewModel
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch

/** The collection-value ranking of a type; a failed request is toasted. */
class EggyGameViewModel(application: Application) : BaseViewModel(application) {
    val collectionLiveData = MutableLiveData<CommonListResult<CollectionModel>>()

    fun getCollectionRank(type: Int) {
        // Each call replaces the previous value. If the request throws, the assignment is skipped
        // and observers keep the ranking they had.
        launch({ collectionLiveData.value = getRepo(RankReposity::class.java).getCollectionRank(type) })
    }
}
