/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves (2.x is, as io.github.scwang90:refresh-layout-kernel, under another package and with a
 * pull gesture and footer of its own): a FrameLayout around the list. When its RecyclerView (the
 * one child the layouts give it) is scrolled to the end it asks the load-more listener once, and
 * again only after finishLoadMore; after finishLoadMoreWithNoMoreData it asks no more until
 * setNoMoreData(false). There is no pull-to-refresh and no footer; layout attributes such as
 * srlEnableRefresh are ignored.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMoreData;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // At the end of a list that has been scrolled (a list shorter than the screen is not).
            if (!recyclerView.canScrollVertically(1) && (dy > 0 || recyclerView.canScrollVertically(-1))) {
                loadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        ((RecyclerView) getChildAt(0)).addOnScrollListener(scrollListener);
    }

    @Override
    public void finishLoadMore(boolean success) {
        loading = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    /**
     * Sets or clears the state finishLoadMoreWithNoMoreData leaves; false lets the list load again.
     */
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    private void loadMore() {
        if (loading || noMoreData) return;
        loading = true;
        loadMoreListener.onLoadMore(this);
    }
}
