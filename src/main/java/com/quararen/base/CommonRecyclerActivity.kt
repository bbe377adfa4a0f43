package com.quararen.base

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.RefreshCallBack
import com.quararen.refresh.RefreshRecyclerView

/**
 * A list screen whose layout holds a RefreshRecyclerView (id recyclerView) under a title bar
 * (iv_back, tv_title): initViewData sets the list up from the subclass's adapter, layout manager,
 * empty view and fetcher; the fetcher's answer goes to refreshCall().
 */
abstract class CommonRecyclerActivity<T> : BaseActivity() {
    lateinit var recyclerView: RefreshRecyclerView

    abstract fun createAdapter(): BaseQuickAdapter<T, *>

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    open fun createEmptyView(): IEmptyView? = null

    abstract fun getFetcher(): (Int) -> Unit

    open fun isLoadMoreEnable(): Boolean = true

    fun refreshCall(): RefreshCallBack<T> = recyclerView.refreshCall(createAdapter())

    /** The back button's icon; it closes the screen. */
    fun setBackIcon(icon: Int) {
        findViewById<ImageView>(R.id.iv_back).apply { setImageResource(icon) }.setOnClickListener { finish() }
    }

    override fun setTitleColor(color: Int) {
        findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(this, color))
    }

    override fun initViewData() {
        super.initViewData()
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.setUp(createAdapter(), createLayoutManager(), createEmptyView(), isLoadMoreEnable(), getFetcher())
    }
}
