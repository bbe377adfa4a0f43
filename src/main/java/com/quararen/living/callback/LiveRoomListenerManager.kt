/*
 * Sends a user-card request to every registered ShowUserCardListener. Iteration runs over a
 * snapshot, so listeners may be added or removed during notification, and a listener added twice
 * is called twice.
 */
package com.quararen.living.callback

import com.quararen.base.been.UserInfo

import java.util.concurrent.CopyOnWriteArrayList

object LiveRoomListenerManager {
    private val listeners: CopyOnWriteArrayList<ShowUserCardListener> = CopyOnWriteArrayList()

    fun addListener(listener: ShowUserCardListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ShowUserCardListener) {
        listeners.remove(listener)
    }


    fun notifyShowUserCard(bean: UserInfo) {
        listeners.iterator().forEach {
            it.showUserCard(bean)
        }
    }

}
