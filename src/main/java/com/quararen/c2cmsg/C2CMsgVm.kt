package com.quararen.c2cmsg

import android.app.Application
import com.hipi.vm.BaseViewModel
import com.quararen.base.been.ConversationBean
import com.quararen.base.helper.im.ImHelper
import com.quararen.refresh.RefreshCallBack

/** Hands conversation lists to a list screen. */
class C2CMsgVm(application: Application) : BaseViewModel(application) {
    fun loadData(list: List<ConversationBean>, call: RefreshCallBack<ConversationBean>) = call.onFetchDataFinish(list)

    /** The IM client's conversations (the page is not used: they come all at once). */
    fun loadData(page: Int, call: RefreshCallBack<ConversationBean>) = loadData(ImHelper.loadConversations(), call)
}
