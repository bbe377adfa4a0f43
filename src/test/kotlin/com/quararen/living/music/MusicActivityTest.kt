/*
 * Tests the music screen's three tabs and the room's music dialog against the Phone's backend.
 * Rows are found by walking the view tree, not through adapters. A tab is picked by its
 * MusicFragment's type argument and a song by its tv_name id. A song's row is the nearest ancestor
 * holding an iv_add_music or iv_delete view. Backend answers come later, so each step that loads
 * data waits with idleUntil or phone.idle before asserting. User 10002 logs in before open(),
 * which waits until all three tabs have rows.
 */
package com.quararen.living.music

import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.Phone
import com.quararen.base.R
import com.quararen.base.been.LoginModel
import com.quararen.base.config.DataConfig
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.weigdt.SearchView
import com.quararen.living.dialog.MusicDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MusicActivityTest {
    private val phone = Phone()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = phone.close()

    /**
     * Lists the view and every descendant depth-first, each parent before its children in child
     * order, so name lists follow the layout's order.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** The tab of the given type (1 local, 2 hot, 3 uploaded) as shown. */
    private fun tab(type: Int) = (phone.activity as AppCompatActivity).supportFragmentManager.fragments
        .filterIsInstance<MusicFragment>().single { it.requireArguments().getInt(MusicFragment.ARG_TYPE) == type }.requireView()

    /**
     * Song names of one tab, in view order.
     */
    private fun names(type: Int) = all(tab(type)).filter { it.id == R.id.tv_name }.map { (it as TextView).text.toString() }

    /**
     * Starts at the name view itself and climbs parents to the first view that contains an
     * iv_add_music, taken as the row. first throws if no such name is shown.
     */
    private fun row(type: Int, name: String) = all(tab(type)).first { it.id == R.id.tv_name && (it as TextView).text == name }
        .let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.findViewById<View>(R.id.iv_add_music) != null } }

    /** Lets time pass until done, as the backend's answers take their own time to come. */
    private fun idleUntil(done: () -> Boolean) = repeat(3) { if (!done()) phone.idle(300).waitFor(done) }

    private fun open() {
        phone.launch(Intent(app, MusicActivity::class.java))
        // Waits on the hot, uploaded and local tabs. idleUntil runs at most three rounds of
        // phone.idle(300) and waitFor, each skipped once done() holds.
        idleUntil { names(2).isNotEmpty() && names(3).isNotEmpty() && names(1).isNotEmpty() }
    }

    @Test
    fun tabsListSearchSavePlayAndPause() {
        UserInfoManager.updateLoginModel(LoginModel("10002", "token-10002"))
        // A 2048-byte file in the app's music folder is the only local song. Its name 'Dave -
        // 海边.mp3' must show as 海边 alone.
        File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Dave - 海边.mp3").writeBytes(ByteArray(2048))
        open()
        assertEquals(listOf("海边"), names(1))
        // 晴天, 夜曲 and 稻香 are the hot list in that order. 小幸运 is the user's only uploaded song at
        // the start.
        assertEquals(listOf("晴天", "夜曲", "稻香"), names(2))
        assertEquals(listOf("小幸运"), names(3))

        // search the hot list, then clear it
        val search = all(tab(2)).filterIsInstance<SearchView>().single()
        search.setText("夜")
        // The search starts through the keyboard's search action. Clearing the text below brings
        // the full list back with no action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { names(2) == listOf("夜曲") }
        assertEquals(listOf("夜曲"), names(2))
        search.setText("")
        phone.idle(300)
        assertEquals(listOf("晴天", "夜曲", "稻香"), names(2))

        // a local song goes to the playlist once
        row(1, "海边").findViewById<View>(R.id.iv_add_music).performClick()
        assertEquals("已添加至播放列表", ShadowToast.getTextOfLatestToast())
        row(1, "海边").findViewById<View>(R.id.iv_add_music).performClick()
        assertEquals("请勿重复添加", ShadowToast.getTextOfLatestToast())

        // play a hot song, then pause it
        val url = phone.backend.apiUrl().removeSuffix("/apit/") + "/music/hot-1.mp3"
        // 晴天 is expected to play from /music/hot-1.mp3 on the backend's host. Robolectric's media
        // player only plays a source registered with addMediaInfo, here 3000 ms long and prepared
        // with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        row(2, "晴天").performClick()
        phone.idle(300)
        val music = phone.activity as MusicActivity
        // The play bar, the title, the activity's flag and its MediaPlayer must all agree.
        // play_btn then turns both the flag and the player off.
        assertEquals(View.VISIBLE, music.playLayout.visibility)
        assertEquals("晴天", music.titleView.text.toString())
        assertTrue(music.isPlaying && music.player.isPlaying)
        phone.click("play_btn")
        assertTrue(!music.isPlaying && !music.player.isPlaying)

        // save a hot song to the user's list: the uploaded tab shows it when read again
        row(2, "晴天").findViewById<View>(R.id.iv_add_music).performClick()
        phone.idle(500)
        // open() launches a new MusicActivity, and its wait covers the lists read again, so the
        // saved 晴天 ends the uploaded tab.
        open()
        assertEquals(listOf("小幸运", "晴天"), names(3))
    }

    @Test
    fun theRoomsMusicDialogListsPlaysPausesAndCyclesRepeat() {
        UserInfoManager.updateLoginModel(LoginModel("10002", "token-10002"))
        open()
        // a hot song saved to the user's list plays from the dialog
        row(2, "晴天").findViewById<View>(R.id.iv_add_music).performClick()
        phone.idle(500)
        // The dialog is shown from the music screen's fragment manager. Its list must be 小幸运
        // followed by the 晴天 just saved.
        val dialog = MusicDialog()
        dialog.showDialog((phone.activity as AppCompatActivity).supportFragmentManager)
        val names = { all(dialog.requireView()).filter { it.id == R.id.tv_name }.map { (it as TextView).text.toString() } }
        idleUntil { "晴天" in names() }
        assertEquals(listOf("小幸运", "晴天"), names())

        val url = phone.backend.apiUrl().removeSuffix("/apit/") + "/music/hot-1.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        all(dialog.requireView()).first { it.id == R.id.tv_name && (it as TextView).text == "晴天" }.let {
            // In the dialog a row is the nearest ancestor holding an iv_delete view, and tapping
            // the row itself plays the song.
            generateSequence(it) { v -> v.parent as? View }.first { v -> v.findViewById<View>(R.id.iv_delete) != null }
        }.performClick()
        // Playback from the dialog is checked on the MusicManager singleton, which is stopped at
        // the end so no song is left playing.
        idleUntil { MusicManager.instance.isPlaying() }
        assertEquals("晴天", dialog.requireView().findViewById<TextView>(R.id.music_title).text.toString())
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.play_layout).visibility)
        dialog.requireView().findViewById<View>(R.id.play_btn).performClick()
        assertTrue(!MusicManager.instance.isPlaying())
        dialog.requireView().findViewById<View>(R.id.play_btn).performClick()
        assertTrue(MusicManager.instance.isPlaying())

        // repeat: all → random → once → all
        val mode = DataConfig.repeatMode
        dialog.requireView().findViewById<View>(R.id.repeat_mode_btn).performClick()
        // The mode cycles through three values, so two taps give (mode+1)%3, then (mode+2)%3. From
        // 2, for example, they give 0, then 1.
        assertEquals((mode + 1) % 3, DataConfig.repeatMode)
        dialog.requireView().findViewById<View>(R.id.repeat_mode_btn).performClick()
        assertEquals((mode + 2) % 3, DataConfig.repeatMode)
        MusicManager.instance.stop()
    }

    @Test
    fun theMusicDialogsSearchLoadsNoMorePagesAndItsClearGivesThePagesBack() {
        UserInfoManager.updateLoginModel(LoginModel("10002", "token-10002"))
        (1..10).forEach { phone.post("voice/chat/my_music_add", "10002", "url" to "/music/s-$it.mp3", "name" to "Song $it", "singer" to "Eve") }
        open()
        val dialog = MusicDialog()
        dialog.showDialog((phone.activity as AppCompatActivity).supportFragmentManager)
        val names = { all(dialog.requireView()).filter { it.id == R.id.tv_name }.map { (it as TextView).text.toString() } }
        idleUntil { "Song 1" in names() }
        val search = dialog.requireView().findViewById<SearchView>(R.id.sv_search)
        search.setText("小幸运")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { names() == listOf("小幸运") }
        // the user scrolls to the end of the results
        dialog.requireView().findViewById<RecyclerView>(R.id.music_list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        phone.idle(500)
        assertEquals(listOf("小幸运"), names())
        // Clearing the text, with no search action, brings the saved list back with its pages.
        search.setText("")
        phone.idle(300)
        assertTrue("Song 1" in names())
    }
}
