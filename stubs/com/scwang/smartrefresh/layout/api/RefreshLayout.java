// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the
// refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh that a pull started. */
    RefreshLayout finishRefresh();
}
