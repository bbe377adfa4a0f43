// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the
// refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLayout {
    /** Ends the refresh that a pull started. */
    RefreshLayout finishRefresh();

    /** Sets the listener of a pull up at the end; that turns load-more on unless it was set off. */
    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the load-more that a pull started. */
    RefreshLayout finishLoadMore();

    /** Ends the load-more after delayed milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
