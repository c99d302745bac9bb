// Stand-in for RefreshContent (com.scwang.smart.refresh.layout.api, SmartRefreshLayout 2.x): the wrapper
// around the one content view of a refresh layout.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

/** The content a refresh layout moves when it is pulled. */
public interface RefreshContent {

    /** The content view itself. */
    View getView();
}
