package com.quararen.c2cmsg

import android.app.Application
import com.hipi.vm.BaseViewModel
import com.quararen.base.been.ConversationBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.service.user.UserReposity
import com.quararen.refresh.RefreshCallBack

/** Hands conversation lists to a list screen, with each user's name, avatar and gender from the backend. */
class C2CMsgVm(application: Application) : BaseViewModel(application) {
    fun loadData(list: List<ConversationBean>, call: RefreshCallBack<ConversationBean>) = launch({
        val users = getRepo(UserReposity::class.java).getConversationList(list.joinToString(",") { it.user_id })
        for (bean in list) users.find { it.user_id == bean.user_id }?.let {
            bean.nickname = it.nickname
            bean.face = it.face
            bean.gender = it.gender
        }
    }, { call.onFetchDataFinish(list) })

    /** The IM client's conversations (the page is not used: they come all at once). */
    fun loadData(page: Int, call: RefreshCallBack<ConversationBean>) = loadData(ImHelper.loadConversations(), call)
}
