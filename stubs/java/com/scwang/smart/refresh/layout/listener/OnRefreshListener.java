// Stand-in for OnRefreshListener (com.scwang.smart.refresh.layout.listener, SmartRefreshLayout 2.x).
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/** Told when the user (or autoRefresh) starts a refresh. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
