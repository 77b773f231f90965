/*
 * Shows one tab of a paged order list, filtered by an order-status string passed through
 * newInstance; an empty string means all orders. OrderTask fetches pages into a shared list that
 * the adapter displays. curPage counts the pages already loaded, and every request, whether from
 * view creation, load-more or a reload, asks for the next page. Row buttons act on an order
 * according to its state: open the comment screen, cancel it, pay for it, or open the booking
 * screen. Order events from the EventBus reload only the tabs whose contents the event could
 * change.
 */
package com.valrozo.csc.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.busevent.OrderEvent;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.bean.OrderData;
import com.valrozo.csc.app.task.OrderTask;
import com.valrozo.csc.app.view.activity.business.CommentSendActivity;
import com.valrozo.csc.app.view.activity.business.ServiceBookActivity;
import com.valrozo.csc.app.view.adapter.OrderItemAdapter;
import com.valrozo.csc.app.wxapi.WeiXinPay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends Fragment implements OrderTask.GetAllOrderHandler, OrderItemAdapter.OnItemButtonClickListener, OrderTask.CancelOrderHandler, OnLoadMoreListener {

    @BindView(R.id.recycler_order)
    RecyclerView recyclerOrder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Number of pages appended so far. Every request asks for curPage + 1, and the counter grows
     * only when a page comes back non-empty.
     */
    private AtomicInteger curPage = new AtomicInteger(0);
    /**
     * Page size sent with every request.
     */
    private int pageCount = 20;
    private List<OrderData> dataList = new ArrayList<>();
    private View rootView;
    private OrderItemAdapter itemAdapter;
    /**
     * An empty string stands for the all-orders tab; onViewCreated replaces it from the arguments
     * when they are present.
     */
    private String status = "";
    private OrderTask task;

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    /**
     * A null or empty status leaves the fragment without arguments, so status keeps its "" default
     * and the tab lists every order.
     */
    public static OrderFragment newInstance(final String status) {
    	OrderFragment fragment = new OrderFragment();
        if (!TextUtils.isEmpty(status)) {
            final Bundle args = new Bundle();
            args.putString("orderStatus", status);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @NonNull
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is given dataList itself, so the rows change by appending to or clearing
        // that list and then notifying the adapter.
        itemAdapter = new OrderItemAdapter(getContext(), dataList, this);
        recyclerOrder.setAdapter(itemAdapter);

        if (getArguments() != null) {
            status = getArguments().getString("orderStatus");
        }

        task = new OrderTask();
        // The first request is for page 1 because curPage is still 0.
        task.getAllOrders(curPage.get() + 1, pageCount, status, this);
        refreshLayout.setOnLoadMoreListener(this);
    }

	@Override
	public void onGetSuccess(List<OrderData> data) {
		// Callbacks can arrive after the screen is gone; returning early keeps them from touching
		// views of a finished activity.
		if (getActivity() == null || getActivity().isFinishing())
			return;
		refreshLayout.finishLoadMore(true);
		// The empty view appears only when nothing has loaded so far and this page adds nothing.
		// An empty later page keeps the existing rows visible.
		if (dataList.size() <= 0 && data.size() <= 0) {
			layoutEmpty.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		} else {
			layoutEmpty.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
		}
		// An empty page ends paging: the footer shows no more data and curPage stays put. For
		// example, after two 20-row pages curPage is 2; if the request for page 3 returns nothing,
		// curPage stays at 2.
		if (data.size() <= 0) {
			refreshLayout.finishLoadMoreWithNoMoreData();
			return;
		}
		curPage.getAndIncrement();
		dataList.addAll(data);
		itemAdapter.notifyDataSetChanged();
	}

	@Override
	public void onGetError(String msg) {
		if (getActivity() == null || getActivity().isFinishing())
			return;
		refreshLayout.finishLoadMore(false);
		// A failure leaves the counter untouched, so the next load-more asks for the same page
		// again.
		if (dataList.size() <= 0) {
			layoutEmpty.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		} else {
			layoutEmpty.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemButtonClick(int position, OrderData data) {
		if (data == null)
			return;
		// Maps the order state to an action code. An unknown state keeps -1, which matches no case
		// below, so the tap does nothing.
		int type = -1;
		switch (data.getState()) {
		case "CREATED":
			type = 1;
			break;
		case "UNPAY":
			type = 2;
			break;
		case "FINISH":
			type = 3;
			break;
		case "CANCEL":
			type = 0;
			break;
		default:
			break;
		}
		switch (type) {
		// A finished order opens the comment screen with the order attached.
		case 3:{
			Intent intent = new Intent(getActivity(), CommentSendActivity.class);
			intent.putExtra("orderData", data);
			startActivity(intent);
		}
			break;
		case 1:
			// position comes back in onCancelSuccess, which has every tab the cancel touches reload
			// rather than removing that row.
			task.cancelOrder(position, data.getUid(), this);
			break;
		// An unpaid order starts WeiXinPay with the order's uid.
		case 2:{
			WeiXinPay weiXinPay = new WeiXinPay(getContext());
			weiXinPay.pay(data.getUid());
		}
			break;
		// A cancelled order opens ServiceBookActivity with the order attached.
		case 0:{
			Intent cancelIntent = new Intent(getActivity(), ServiceBookActivity.class);
			cancelIntent.putExtra("orderData", data);
			startActivity(cancelIntent);
		}
			break;
		}
	}

    @Override
    public void onCancelSuccess(int position) {
		ToastUtils.showShortToast(getContext(), R.string.order_cancel_ok);
		// Broadcasts the cancel instead of editing this list directly; this fragment's own
		// subscriber then reloads the list.
		EventBusHelper.orderCancelSuccessful();
    }

    @Override
    public void onCancelError(String errorStr) {
		ToastUtils.showShortToast(getContext(), errorStr);
	}

    @Subscribe
    public void onOrderCanceled(OrderEvent evt) {
		// The all-orders tab reloads on every event. A status tab reloads only when the event can
		// move orders into or out of it: a cancel touches CREATED and CANCEL, a create touches
		// CREATED, and a payment touches UNPAY and FINISH.
		if (evt.resultType == OrderEvent.EventType.CANCEL_ORDER_SUCCESSFUL) {
			if (TextUtils.isEmpty(status))
				refreshAllData();
			else if (status.equals("CANCEL") || status.equals("CREATED"))
				refreshAllData();
		} else if (evt.resultType == OrderEvent.EventType.CREATE_ORDER_SUCCESSFUL) {
			if (TextUtils.isEmpty(status))
				refreshAllData();
			else if (status.equals("CREATED"))
				refreshAllData();
		} else if (evt.resultType == OrderEvent.EventType.PAY_ORDER_SUCCESSFUL) {
			if (TextUtils.isEmpty(status))
				refreshAllData();
			else if (status.equals("UNPAY") || status.equals("FINISH"))
				refreshAllData();
		}
	}

	/**
	 * The counter, rows and no-more-data state are reset before fetching, so the reload starts at
	 * page 1, does not append to stale rows, and can load later pages again.
	 */
	private void refreshAllData() {
		curPage.set(0);
		refreshLayout.setNoMoreData(false);
		dataList.clear();
		itemAdapter.notifyDataSetChanged();
		task.getAllOrders(curPage.get() + 1, pageCount, status, this);
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// Asks for the page after the last one loaded; onGetSuccess or onGetError then ends the
		// footer's loading state.
		task.getAllOrders(curPage.get() + 1, pageCount, status, this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so the subscription spans the fragment's whole
		// lifetime rather than its view's.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
