/*
 * AudioRoomManager is a Kotlin object, so its room and its monitors outlive each test. A Recorder
 * writes every callback it gets into its own list as a string. The test compares that list with
 * the order of join, minimize, resume and close. tearDown closes the room and removes the monitor,
 * so no state reaches the next test.
 */
package com.fenrinor.asbroom

import com.fenrinor.asbroom.audiolive.AudioRoomManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioRoomManagerTest {

    /**
     * Logs each callback as one string, with the room id where the callback carries a session.
     */
    private class Recorder : RoomStatusMonitor {
        val heard = mutableListOf<String>()
        override fun onMinimizeWindow() { heard += "minimize" }
        override fun onCloseRoom() { heard += "close" }
        override fun onResumeFromMin(roomSession: RoomSession) { heard += "resume ${roomSession.roomId}" }
        override fun onRoomSessionChange(roomSession: RoomSession) { heard += "session ${roomSession.roomId}" }
    }

    private val monitor = Recorder()
    /**
     * Added and removed again before the room is joined, so it must hear nothing at all.
     */
    private val removed = Recorder()

    @After
    fun tearDown() {
        // Closing again after a test that already closed the room must leave the status at no
        // room.
        AudioRoomManager.closeRoom()
        AudioRoomManager.removeMonitor(monitor)
    }

    @Test
    fun monitorsHearEachChangeOfTheRoom() {
        AudioRoomManager.addMonitor(monitor)
        AudioRoomManager.addMonitor(removed)
        AudioRoomManager.removeMonitor(removed)

        AudioRoomManager.joinRoom(RoomSession("1001", 1, ""), RoleType.type_room_owner)
        assertEquals("1001", AudioRoomManager.roomSession?.roomId)
        // Joining as type_room_owner makes the manager report the user as the host.
        assertTrue(AudioRoomManager.isRoomHost())
        AudioRoomManager.minimizeWindow()
        assertEquals(RoomStatus.status_min_window, AudioRoomManager.getRoomStatus())
        AudioRoomManager.resumeFromMin()
        AudioRoomManager.closeRoom()

        // One entry for each step, in call order; joining reports as a session change.
        assertEquals(listOf("session 1001", "minimize", "resume 1001", "close"), monitor.heard)
        assertNull(AudioRoomManager.roomSession)
        assertEquals(RoomStatus.status_no_room, AudioRoomManager.getRoomStatus())
        assertTrue(removed.heard.isEmpty())
    }
}
