package com.quararen.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A list with pull-to-refresh and an empty view. setUp gives it its adapter, layout manager, empty
 * view and the fetcher of a page (from 1); startRefresh and a pull fetch page 1, a pull at the end
 * (with load-more on) the next one. refreshCall's answer replaces the rows (page 1) or adds to
 * them, and shows the empty view while there are none.
 */
class RefreshRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val refreshLayout = SmartRefreshLayout(context)
    val recyclerView = RecyclerView(context)
    private var emptyView: View? = null
    private var fetcher: ((Int) -> Unit)? = null
    private var page = 1

    init {
        refreshLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        refreshLayout.setOnRefreshListener { startRefresh() }
        refreshLayout.setOnLoadMoreListener { fetcher?.invoke(++page) }
    }

    fun setUp(adapter: BaseQuickAdapter<*, *>, layoutManager: RecyclerView.LayoutManager, empty: IEmptyView?,
              loadMore: Boolean, fetcher: (Int) -> Unit) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        emptyView = empty?.getEmptyView()?.also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        emptyView?.visibility = View.GONE
        refreshLayout.setEnableLoadMore(loadMore)
        this.fetcher = fetcher
    }

    fun startRefresh() {
        page = 1
        fetcher?.invoke(page)
    }

    fun <T> refreshCall(adapter: BaseQuickAdapter<T, *>) = object : RefreshCallBack<T> {
        override fun onFetchDataFinish(data: List<T>?) {
            if (page == 1) adapter.setNewData(data.orEmpty().toMutableList()) else adapter.addData(data.orEmpty())
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            emptyView?.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
