/*
 * Lists messages page by page in a fragment hosted by a base activity that supplies the title. The
 * fragment asks a message task for the first page when its view is created, and again whenever the
 * refresh layout asks to load more. The task calls back with either a page or an error. A page is
 * appended to a list shared with the adapter, and the page counter advances only when the page has
 * items. An empty page ends loading, and the empty-state layout is shown only when nothing has
 * been loaded at all.
 */
package com.valrozo.csc.app.view.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.MessageData;
import com.valrozo.csc.app.task.MessageTask;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.adapter.MessageAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.message);
    }

    @Override
    protected Fragment createFragment() {
        return new MessageFragment();
    }

    public static class MessageFragment extends Fragment implements MessageTask.GetSuccessHandler, OnLoadMoreListener {

        @BindView(R.id.recycler_msg)
        RecyclerView recyclerMsg;
        @BindView(R.id.refreshLayout)
        SmartRefreshLayout refreshLayout;
        @BindView(R.id.layout_empty)
        LinearLayout layoutEmpty;

        private List<MessageData> dataList = new ArrayList<>();
        private MessageTask messageTask;
        private MessageAdapter adapter;
        /**
         * Counts the pages loaded so far; each request asks for curPage + 1, so the first request
         * is for page 1.
         */
        private AtomicInteger curPage = new AtomicInteger(0);
        /**
         * Page size sent with every request.
         */
        private int pageCount = 20;
        private View rootView;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.activity_message, container, false);
            ButterKnife.bind(this, rootView);
            return rootView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            messageTask = new MessageTask();
            // Asks for page 1, since curPage starts at 0.
            messageTask.getMsg(curPage.get() + 1, pageCount, this);
            adapter = new MessageAdapter(getContext(), dataList);
            // The adapter gets the same list object that onGetSuccess appends to, so
            // notifyDataSetChanged shows new items without handing them over again.
            recyclerMsg.setAdapter(adapter);
            refreshLayout.setOnLoadMoreListener(this);
        }

        @Override
        public void onGetSuccess(List<MessageData> dataList) {
            // Ends the loading indicator as successful before the page's contents are checked.
            refreshLayout.finishLoadMore(true);

            // Checks both the list loaded so far and the new page: 0 loaded and 0 received shows
            // the empty layout, while 20 loaded and 0 received keeps the list visible.
            if (this.dataList.size() > 0 || dataList.size() > 0) {
                layoutEmpty.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                layoutEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }

            // An empty page marks the end, so load-more is switched off and the counter stays
            // where it is.
            if (dataList.size() <= 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            // Advances only for a non-empty page; once pages 1 and 2 have succeeded, the next
            // request asks for page 3.
            curPage.getAndIncrement();

            this.dataList.addAll(dataList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onGetError(String message) {
            // Marks the load as failed; curPage is unchanged, so the next load-more retries the
            // same page.
            refreshLayout.finishLoadMore(false);
            // The empty layout appears only if nothing was ever loaded; otherwise the loaded list
            // stays visible.
            if (dataList.size() > 0) {
                layoutEmpty.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                layoutEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Requests the page after the last non-empty one.
            messageTask.getMsg(curPage.get() + 1, pageCount, this);
        }
    }
}
