package com.fenrinor.asbroom.audiolive

import android.app.Application
import android.os.Bundle
import com.hipi.vm.BaseViewModel
import com.quararen.im.ImMsgDispatcher
import com.quararen.im.been.ActionMsgBean
import com.quararen.im.parser.ImActionMsgListener

/**
 * A base view model for a room's IM traffic: subclasses add a monitor per message kind in
 * monitorImAction, and each parsed group or system message goes to the monitor of its userAction.
 * It hears the RTC engine's reports too, until cleared.
 */
abstract class AbsChannelVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle), KdRtcEnginRoomCallBack, ImActionMsgListener {

    protected val channeMsgMonitor = ChannelMsgMonitor()

    init {
        monitorImAction()
        ImMsgDispatcher.actionListeners.add(this)
        AudioRoomManager.registEngineCallBack(this, true)
    }

    abstract fun monitorImAction()

    override fun onActionMsg(msg: ActionMsgBean) = channeMsgMonitor.dispatch(msg)

    override fun onCleared() {
        super.onCleared()
        ImMsgDispatcher.actionListeners.remove(this)
        AudioRoomManager.registEngineCallBack(this, false)
    }

    class ChannelMsgMonitor {
        @PublishedApi
        internal val monitors = HashMap<Int, (ActionMsgBean) -> Unit>()

        /** block hears the messages of action that were parsed as a T. */
        inline fun <reified T : ActionMsgBean> addMonitor(action: Int, noinline block: (T) -> Unit): ChannelMsgMonitor {
            monitors[action] = { if (it is T) block(it) }
            return this
        }

        fun dispatch(msg: ActionMsgBean) {
            monitors[msg.userAction]?.invoke(msg)
        }
    }
}
