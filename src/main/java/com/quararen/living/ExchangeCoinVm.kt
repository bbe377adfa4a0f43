/*
 * Runs two backend calls inside the view model's launch. Each call reads the login token at the
 * moment it runs and passes the result to the given callback.
 */
package com.quararen.living

import android.app.Application
import com.hipi.vm.BaseViewModel
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.been.BaseBean
import com.quararen.base.been.balance.DiamondsBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.git.GiftReposity
import com.quararen.base.service.income.InComeReposity

/** Exchanges between diamonds and luck coins on the backend: type 0 diamonds to luck coins, 1 back. */
class ExchangeCoinVm(application: Application) : BaseViewModel(application) {
    /**
     * This is a getter, so each call reads the current token rather than one captured at
     * construction.
     */
    private val token get() = UserInfoManager.getLoginToken()

    fun loadDiamonds(callBack: LifeCircleCallBack<DiamondsBean>) {
        // A null diamonds result skips the callback entirely.
        launch({ getRepo(InComeReposity::class.java).getDiamonds(token)?.let { callBack.onResult(it) } })
    }

    fun exchangeCoin(number: String, type: Int, callBack: LifeCircleCallBack<BaseBean>) {
        // type and number go to the API as strings; for example, type 0 is sent as "0".
        launch({ callBack.onResult(getRepo(GiftReposity::class.java).apiService.sendDiamondForLucky(token, type.toString(), number)) })
    }
}
