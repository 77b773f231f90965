/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves (2.x is, under another package): the layout as the load-more listener sees it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /**
     * Ends the running load; the next scroll to the end may load again.
     */
    void finishLoadMore(boolean success);

    /**
     * Ends the running load for good: nothing more is loaded.
     */
    void finishLoadMoreWithNoMoreData();
}
