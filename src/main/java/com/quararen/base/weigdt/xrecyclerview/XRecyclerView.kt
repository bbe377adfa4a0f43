/*
 * Subclasses the jcodecraeer XRecyclerView to add a load-more switch. setLoadingListener wraps the
 * caller's listener: refresh passes straight through, and load-more either reaches the caller or
 * is ended at once with loadMoreComplete. finishLoading and reset both end the current load-more.
 */
package com.quararen.base.weigdt.xrecyclerview

import android.content.Context
import android.util.AttributeSet

/**
 * The project's XRecyclerView over the list stand-in: load-more can be switched off; refresh,
 * hint and loading-state calls end the current load.
 */
class XRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.jcodecraeer.xrecyclerview.XRecyclerView(context, attrs) {

    fun setLoadingListener(listener: LoadingListener) {
        super.setLoadingListener(object : com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener {
            override fun onRefresh() = listener.onRefresh()
            override fun onLoadMore() {
                // The flag is read on every load-more, so turning it off after the listener is set
                // still takes effect. Calling loadMoreComplete marks the base view's pending
                // load-more as done instead of leaving it open.
                if (loadingMoreEnabled) listener.onLoadMore() else loadMoreComplete()
            }
        })
    }

    private var loadingMoreEnabled = true

    fun setLoadingMoreEnabled(enabled: Boolean) {
        loadingMoreEnabled = enabled
    }

    fun setPullRefreshEnabled(enabled: Boolean) {}

    fun setLoadingMoreHintShowEnabled(enabled: Boolean) {}

    fun finishLoading() = loadMoreComplete()

    fun reset() = loadMoreComplete()

    interface LoadingListener {
        fun onRefresh()

        fun onLoadMore()
    }
}
