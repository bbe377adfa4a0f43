/*
 * Binds two live-list adapters to a RecyclerView and reads the rows it lays out, with no Phone and
 * no backend. In each test, a bare AppCompatActivity shows the list, new data is set on the
 * adapter, and the main looper is idled. After that the children exist and can be read by
 * position. The first test also checks the click listener's position. The second checks that a row
 * without a PK level hides that part of the row.
 */
package com.calrovel.live.outroom.tab

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.bean.live.LiveModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveListAdapterTest {

    @Test
    fun bindsTheRoomsAndPassesTheTappedPosition() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = LiveListRmAdapter()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // Starts at −1, so a click that never reaches the listener leaves a value that no real
        // position has.
        var clicked = -1
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                clicked = position
            }
        })
        adapter.setNewData(listOf(
            LiveModel(cover = "http://127.0.0.1:9/a.png", host = LiveModel.Host(username = "Ann"), lbs = LiveModel.Lbs("Hangzhou")),
            LiveModel(host = LiveModel.Host(username = "Bo"))))
        // Setting the data only schedules the layout; idling the main looper runs it, so the rows
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id)!!.text.toString()
        assertEquals(2, list.childCount)
        assertEquals(listOf("Ann", "Hangzhou"), listOf(text(0, R.id.nickname), text(0, R.id.strAddress)))
        // Without a location the address shows the fixed text "未知" instead of staying empty.
        assertEquals(listOf("Bo", "未知"), listOf(text(1, R.id.nickname), text(1, R.id.strAddress)))
        list.getChildAt(1).performClick()
        // The listener gets the adapter position of the tapped row.
        assertEquals(1, clicked)
    }

    @Test
    fun aPkRowWithoutALevelShowsTheNameAndNoMedal() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = LiveListPKAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Ann has pk_level 2; Bo's row is built without any level.
        adapter.setNewData(listOf(LiveModel(host = LiveModel.Host(username = "Ann"), pk_level = 2), LiveModel(host = LiveModel.Host(username = "Bo"))))
        shadowOf(Looper.getMainLooper()).idle()

        // True only for VISIBLE, so INVISIBLE and GONE both count as not shown.
        fun shown(row: Int, id: Int) = list.getChildAt(row).findViewById<View>(id).visibility == View.VISIBLE
        assertEquals(listOf(true, true), listOf(shown(0, R.id.nickname), shown(0, R.id.flPKLevel)))
        assertEquals(listOf(true, false), listOf(shown(1, R.id.nickname), shown(1, R.id.flPKLevel)))
    }
}
