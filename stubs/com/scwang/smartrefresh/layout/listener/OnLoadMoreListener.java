// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: told
// when a pull up at the end asks for more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
