/*
 * Checks MyTabLayout under Robolectric. One test binds three titles to a ViewPager with a
 * three-page adapter, moves the pager to its last page, then reads each tab's title_tv for its
 * text, colour and typeface. The other builds the layout from an attribute set that carries
 * tl_setTextSize at xxhdpi and reads the pixel size it produces. Both find the titles through the
 * layout's children, in the order the titles were given.
 */
package com.quararen.base.weigdt

import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quararen.base.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MyTabLayoutTest {

    @Test
    fun followsThePagerToTheSelectedTitle() {
        // setup() drives the activity to the resumed state, so its context can create and host the
        // views below.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pager = ViewPager(activity).apply {
            adapter = object : PagerAdapter() {
                override fun getCount() = 3
                // instantiateItem returns the page view itself, so a page matches its object only
                // by identity.
                override fun isViewFromObject(view: View, obj: Any) = view === obj
                override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    View(activity).also { container.addView(it) }
                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
                    container.removeView(obj as View)
            }
        }
        val tabs = MyTabLayout(activity)
        tabs.bindViewPager(listOf("Songs", "Local", "Upload"), pager)

        pager.currentItem = 2
        // Idling the main looper runs the work the page change posted, so the tabs are read after
        // they have followed the pager.
        shadowOf(Looper.getMainLooper()).idle()

        fun title(i: Int) = tabs.getChildAt(i).findViewById<TextView>(R.id.title_tv)
        assertEquals(listOf("Songs", "Local", "Upload"), (0..2).map { title(it).text.toString() })
        // Only the selected third title takes 0xFF222222; the other two keep 0xFF555555.
        assertEquals(listOf(0xFF555555.toInt(), 0xFF555555.toInt(), 0xFF222222.toInt()),
            (0..2).map { title(it).currentTextColor })
        assertEquals(Typeface.DEFAULT_BOLD, title(2).typeface)
        // An unselected title keeps the default typeface.
        assertEquals(Typeface.DEFAULT, title(0).typeface)
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun titlesTakeTheTextSizeTheLayoutGives() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tl_setTextSize, "16sp").build()
        val tabs = MyTabLayout(activity, attrs)
        // A pager without an adapter is enough here, because only the title's size is read.
        tabs.bindViewPager(listOf("Songs"), ViewPager(activity))
        // 16 sp at three pixels a sp
        assertEquals(48f, tabs.getChildAt(0).findViewById<TextView>(R.id.title_tv).textSize, 0.01f)
    }
}
