// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: told
// when a pull asks for a refresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
