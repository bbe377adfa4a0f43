package com.quararen.base

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.RefreshCallBack
import com.quararen.refresh.RefreshRecyclerView

/**
 * A fragment whose layout holds a RefreshRecyclerView (id recyclerView): initData sets it up (in
 * initViews) from the subclass's adapter, layout manager, empty view and fetcher; the fetcher's
 * answer goes to refreshCall().
 */
abstract class RecyclerFragment<T> : BaseFragment() {
    lateinit var recyclerView: RefreshRecyclerView

    abstract fun createAdapter(): BaseQuickAdapter<T, *>

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    open fun createEmptyView(): IEmptyView? = null

    abstract fun getFetcher(): (Int) -> Unit

    open fun isLoadMoreEnable(): Boolean = true

    fun refreshCall(): RefreshCallBack<T> = recyclerView.refreshCall(createAdapter())

    override fun initData() {
        initViews()
    }

    open fun initViews() {
        recyclerView = requireView().findViewById(R.id.recyclerView)
        recyclerView.setUp(createAdapter(), createLayoutManager(), createEmptyView(), isLoadMoreEnable(), getFetcher())
    }
}
