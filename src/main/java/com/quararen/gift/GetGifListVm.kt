package com.quararen.gift

import android.app.Application
import com.hipi.vm.BaseViewModel
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.been.GiftItemBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.service.git.GiftReposity

/** The gift list's view model of a screen; the main screen binds it and loads the list through its own. */
class GetGifListVm(application: Application) : BaseViewModel(application) {
    /** The guard gifts (type 3). */
    fun loadGiftList(callBack: LifeCircleCallBack<List<GiftItemBean>>) {
        launch({ callBack.onResult(getRepo(GiftReposity::class.java).getGiftItemsByType("3").orEmpty()) })
    }
}
