/*
 * Shows a two-pane category browser: the left list holds top-level categories loaded through
 * CategoryTask with an ACache, and the right list holds the children of the one selected. The
 * first category's children are shown on load, and a tap on the left or a call to setData switches
 * the right pane. setData also scrolls the matching left item to the top; when the target lies
 * below the visible rows this takes two steps, joined by mShouldScroll and mToPosition, which the
 * scroll listener reads once scrolling stops.
 */
package com.valrozo.csc.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.CategoryData;
import com.valrozo.csc.app.simplecache.ACache;
import com.valrozo.csc.app.task.CategoryTask;
import com.valrozo.csc.app.view.adapter.LeftAdapter;
import com.valrozo.csc.app.view.adapter.RightChildAdapter;

import java.util.List;

/**
 * Description：发现
 */
public class FoundFragment extends Fragment implements CategoryTask.ResponseHandler {

    private RecyclerView left_recycler;
    private RecyclerView right_recycler;

    private TextView tvEmpty;
    private LeftAdapter leftAdapter;
    private RightChildAdapter rightAdapter;

    private List<CategoryData> dataList;
    /**
     * Set when a scroll toward an item below the visible rows has started; the idle callback then
     * finishes lifting it to the top.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    /**
     * Does nothing until categories have loaded; codes are matched with equals, and only the first
     * match is used.
     */
    public void setData(String categoryCode) {
        if (dataList == null || dataList.size() == 0 || categoryCode == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getCategoryCode().equals(categoryCode)) {
                //将对应一级分类移动到顶部
                smoothMoveToPosition(left_recycler, i);
                //获取二级分类数据
                processRightView(dataList.get(i).getChilds());
                //刷新一级分类列表
                leftAdapter.notifyItem(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found, container, false);
        left_recycler = view.findViewById(R.id.left_recycler);
        right_recycler = view.findViewById(R.id.right_recycler);
        tvEmpty = view.findViewById(R.id.tv_empty);
        leftAdapter = new LeftAdapter(getContext());
        rightAdapter = new RightChildAdapter(getContext());
        left_recycler.setAdapter(leftAdapter);
        right_recycler.setAdapter(rightAdapter);
        ACache mCache = ACache.get(getContext());
        //获取商户分类列表并显示
        new CategoryTask().getCategoryTree(mCache, this);

        //滚动停止后，继续将目标项移动到顶部
        left_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is cleared first, so the second call, which now finds the target among
                // the visible rows, does not schedule a third.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(left_recycler, mToPosition);
                }
            }
        });
        return view;
    }

    /**
     * With rows 3 to 8 visible, target 5 falls in the middle case: movePosition is 2 and the list
     * scrolls by that child's top offset so it ends up at the top; target 12 is scrolled into view
     * first and finished by the idle callback.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards the child index in case the visible children changed between the two lookups.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // smoothScrollBy 与原有位置的偏移
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    @Override
    public void doSuccessResult(List<CategoryData> result) {
        // A result that arrives after the fragment is detached, or is empty, is ignored and leaves
        // any earlier list in place.
        if (getContext() != null && result != null && result.size() != 0) {
            dataList = result;
            processView(result);
        }
    }

    @Override
    public void doFailResult(String msg) {

    }

    private void processView(List<CategoryData> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        leftAdapter.setList(result);
        processRightView(result.get(0).getChilds());

        // The lambda holds this result list, so clicks index into the list that was loaded, not a
        // later dataList.
        leftAdapter.setOnItemLeftClckListener(position -> {
            processRightView(result.get(position).getChilds());
            leftAdapter.notifyDataSetChanged();
        });
    }

    private void processRightView(List<CategoryData> childs) {
        // A category without children shows the empty-state text instead of an empty list.
        if (childs != null && childs.size() > 0) {
            rightAdapter.setDataList(childs);
            right_recycler.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            right_recycler.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
