/*
 * Runs FakeChatFragment in FragmentTransparentActivtiy without Phone or the backend. It drives
 * views directly and flushes the main looper after each tap. It checks the partner's name taken
 * from fragmentData, that a sent message is trimmed and appended with the input cleared, and that
 * the report dialog's first option shows a toast and removes the dialog.
 */
package com.calrovel.live.outroom.game

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FakeChatFragmentTest {

    @Test
    fun showsThePartnerKeepsTypedMessagesAndReports() {
        // Started as the game tab starts it after a round.
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentTransparentActivtiy::class.java)
            .putExtra("FRAGMENTNAME", "FakeChatFragment").putExtra("fragmentData", "Ann")
        // setup takes the activity through create, start and resume, and makes it visible, so the
        // fragment's views exist at once.
        val activity = Robolectric.buildActivity(FragmentTransparentActivtiy::class.java, intent).setup().get()
        // Runs only the main-looper tasks due now; the clock doesn't advance.
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ann", activity.findViewById<TextView>(R.id.tv_room_topic).text.toString())

        activity.findViewById<EditText>(R.id.send_msg).setText("  hello  ")
        activity.findViewById<TextView>(R.id.tv_send).performClick()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_party_room_list)
        // Two rows means the one row there before sending plus the typed message, shown at child 1
        // without its spaces.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("hello", list.getChildAt(1).findViewById<TextView>(R.id.tv_party_room_content).text.toString())
        assertEquals("", activity.findViewById<EditText>(R.id.send_msg).text.toString())

        activity.findViewById<TextView>(R.id.chat_btn_report).performClick()
        idle()
        // single fails if the host holds anything but the chat fragment.
        val chat = activity.supportFragmentManager.fragments.single() as FakeChatFragment
        // The dialog lives in the chat fragment's child manager under this tag; after the tap the
        // tag must resolve to null.
        val report = chat.childFragmentManager.findFragmentByTag("FakeReportDialog") as FakeReportDialog
        report.requireView().findViewById<TextView>(R.id.tv_1).performClick()
        idle()
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast())
        assertEquals(null, chat.childFragmentManager.findFragmentByTag("FakeReportDialog"))
    }
}
