// Stand-in for RefreshLayout (com.scwang.smart.refresh.layout.api, SmartRefreshLayout 2.x): the library
// is served only for android.support; this is the interface the app's refresh views are used through.
package com.scwang.smart.refresh.layout.api;


import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** What a pull-to-refresh container offers its users. */
public interface RefreshLayout {

    /** Sets who is told when a refresh starts (pull released past the header, or autoRefresh). */
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Whether pulling down may start a refresh. */
    RefreshLayout setEnableRefresh(boolean enabled);

    /** Whether pulling up may load more (this stand-in has no footer; the flag is kept). */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends a running refresh: the header closes. */
    RefreshLayout finishRefresh();

    /** Ends a running refresh, telling whether it worked. */
    RefreshLayout finishRefresh(boolean success);

    /** Shows the header and starts a refresh as if the user had pulled; false when refresh is off. */
    boolean autoRefresh();
}
