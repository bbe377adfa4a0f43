/*
 * Pager title whose onSelected and onDeselected overrides toggle the selected state and swap
 * between selectSize and unSelectSize, leaving the typeface alone. Every measure pass also forces
 * 26 dp margins on both sides.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class MyPagerTitleView : SimplePagerTitleView {

    constructor(context: Context?) : super(context)

    var selectSize = 16f
    var unSelectSize = 16f
    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        isSelected = true
        setTextSize(selectSize)

    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        isSelected = false
        setTextSize(unSelectSize)

    }

    /**
     * Runs after the normal measure. The parent must supply LinearLayout.LayoutParams, or the cast
     * throws ClassCastException. Because the margins are rewritten on every pass, values set
     * elsewhere are overwritten.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var lp = layoutParams as LinearLayout.LayoutParams
        lp.leftMargin = UIUtil.dip2px(context, 26.0)
        lp.rightMargin = UIUtil.dip2px(context, 26.0)
        layoutParams = lp
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Caches findViewById results by id; clearCache empties the map so later calls look up again.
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
