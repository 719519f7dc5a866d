// Stand-in for SmartRefreshLayout 1.1.x (not served): the refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refreshing state and hides the header. */
    RefreshLayout finishRefresh();

    /** Ends the loading-more state and hides the footer. */
    RefreshLayout finishLoadMore();
}
