/*
 * Horizontal row of text tabs kept in step with a ViewPager. bindViewPager inflates one tab per
 * title, colours the first as selected, and registers this layout as a page-change listener.
 * Clicking a tab sets the pager's current item; onPageSelected then repaints every tab as
 * unselected before highlighting the one at the new position. tabViews and the layout's children
 * must stay in the same order, because the reset walks tabViews while the highlight reads
 * getChildAt.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.base.R
import com.scwang.smartrefresh.layout.util.DensityUtil

@NBSInstrumented
class MyTabLayout : LinearLayout, ViewPager.OnPageChangeListener {

    /**
     * Both shorter constructors funnel into the three-argument one, so the attributes are always
     * read.
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Property initializers run after the super call but before the constructor body, so this list
     * already exists when initAttributes clears it.
     */
    private val tabViews = arrayListOf<View>()

    private var selectedColor = 0xFF222222.toInt()
    private var unselectedColor = 0xFF555555.toInt()
    private var textSize = 18f

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs, defStyleAttr)
    }


    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        tabViews.clear()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTabLayoutStyle, defStyleAttr, 0)
        selectedColor = typedArray.getColor(R.styleable.MyTabLayoutStyle_tl_setSelectTextColor, selectedColor)
        unselectedColor = typedArray.getColor(R.styleable.MyTabLayoutStyle_tl_setUnSelectTextColor, unselectedColor)
        // Falls back to 18 when the attribute is absent; the dimension is read in pixels and
        // kept in sp, the unit TextView.textSize takes in bindViewPager.
        textSize = typedArray.getDimension(R.styleable.MyTabLayoutStyle_tl_setTextSize, 18f * resources.displayMetrics.scaledDensity) / resources.displayMetrics.scaledDensity
        typedArray.recycle()
    }

    fun bindViewPager(titles: List<String>, viewPager: ViewPager) {
        titles.forEachIndexed { index, text ->
            val tabView = View.inflate(context, R.layout.base_my_tab_title, null)
            tabView.setOnClickListener { viewPager.currentItem = index }
            tabView.findViewById<TextView>(R.id.title_tv).text = text
            tabView.findViewById<TextView>(R.id.title_tv).textSize = textSize
            // The underline width scales with title length: textSize 18 and "News" give dp2px(72).
            // Its height is 8 dp, and it sits on the title's bottom with a 1 dp margin.
            val lp = RelativeLayout.LayoutParams(DensityUtil.dp2px(textSize * text.length), DensityUtil.dp2px(8f))
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.title_tv)
            lp.bottomMargin = DensityUtil.dp2px(1f)
            tabView.findViewById<View>(R.id.line).layoutParams = lp
            if (index == 0) {
                tabView.findViewById<TextView>(R.id.title_tv).setTextColor(selectedColor)
                tabView.findViewById<TextView>(R.id.title_tv).typeface = Typeface.DEFAULT_BOLD
                tabView.findViewById<View>(R.id.line).visibility = View.GONE
            } else {
                tabView.findViewById<TextView>(R.id.title_tv).setTextColor(unselectedColor)
                tabView.findViewById<TextView>(R.id.title_tv).typeface = Typeface.DEFAULT
                tabView.findViewById<View>(R.id.line).visibility = View.GONE
            }
            addView(tabView)
            tabViews.add(tabView)
        }
        // Calling this again appends another set of tabs and registers the listener a second time.
        viewPager.addOnPageChangeListener(this)
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        tabViews.forEach {
            it.findViewById<TextView>(R.id.title_tv).setTextColor(unselectedColor)
            it.findViewById<TextView>(R.id.title_tv).typeface = Typeface.DEFAULT
            it.findViewById<View>(R.id.line).visibility = View.GONE
        }
        // A position with no matching child makes getChildAt return null, and this call then
        // throws.
        this@MyTabLayout.getChildAt(position).findViewById<TextView>(R.id.title_tv).setTextColor(selectedColor)
        this@MyTabLayout.getChildAt(position).findViewById<TextView>(R.id.title_tv).typeface = Typeface.DEFAULT_BOLD
        this@MyTabLayout.getChildAt(position).findViewById<View>(R.id.line).visibility = View.GONE
    }


    private var viewCache: HashMap<Int, View>? = null
    /**
     * Caches lookups by id, keeping null results that are retried later; clearCache drops them
     * all.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    fun clearCache() {
        viewCache?.clear()
    }


}
