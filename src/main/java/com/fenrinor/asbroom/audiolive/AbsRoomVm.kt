/*
 * A base view model that joins the audio room flow by registering with AudioRoomManager as a room
 * monitor and engine callback, and unregistering when cleared. Subclasses receive each session
 * change in afterRoomSessionChange. They decide whether to run the supplied block, which creates
 * or enters the room.
 */
package com.fenrinor.asbroom.audiolive

import android.app.Application
import android.os.Bundle
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.hipi.vm.BaseViewModel

abstract class AbsRoomVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application), RoomStatusMonitor, KdRtcEnginRoomCallBack {

    init {
        AudioRoomManager.addMonitor(this)
        // Paired with the false call in onCleared.
        AudioRoomManager.registEngineCallBack(this,true)
    }

    final override fun onResumeFromMin(roomSession: RoomSession) {
        // The block does nothing here, so resuming from minimised never creates or enters a room.
        afterRoomSessionChange(AudioRoomManager.roleType, true, roomSession) {}
    }

    final override fun onRoomSessionChange(roomSession: RoomSession) {
        // The block reads roleType again when it runs, not the value passed as a parameter.
        afterRoomSessionChange(AudioRoomManager.roleType, false, roomSession) {
            if (AudioRoomManager.roleType == RoleType.type_room_owner) {
                AudioRoomManager.createRoom(roomSession)
            } else {
                AudioRoomManager.enterRoom(roomSession)
            }
        }
    }

    /**
     * Both blocks shown ignore their Boolean argument.
     */
    abstract fun afterRoomSessionChange(
        roleType: RoleType,
        isFromMin: Boolean,
        roomSession: RoomSession,
        block: (Boolean) -> Unit
    )

    override fun onCleared() {
        super.onCleared()

        AudioRoomManager.registEngineCallBack(this,false)

        AudioRoomManager.removeMonitor(this)

    }

    override fun onCloseRoom() {}

    override fun onMinimizeWindow() {}
}
