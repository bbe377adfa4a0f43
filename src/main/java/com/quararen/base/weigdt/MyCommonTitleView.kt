/*
 * Pager title for the MagicIndicator common navigator whose onSelected and onDeselected overrides
 * switch its text style. onSelected marks it selected with selectSize and bold type; onDeselected
 * clears the selection with unSelectSize and normal type.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.graphics.Typeface
import android.view.View

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class MyCommonTitleView : SimplePagerTitleView {

    constructor(context: Context?) : super(context)

    /**
     * Both sizes default to 16, so only the weight changes until a caller sets them.
     */
    var selectSize = 16f
    var unSelectSize = 16f
    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        isSelected = true
        setTextSize(selectSize)
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)

    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        isSelected = false
        setTextSize(unSelectSize)
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Caches findViewById results by id; nulls are stored but retried, and clearCache forces fresh
     * lookups.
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
