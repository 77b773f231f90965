/*
 * Loads one order by the orderFormUid extra and shows its details, with one action button whose
 * label and effect depend on the order state. onCreate starts an OrderTask request with the
 * activity as handler; the success callback fills the views, stores the order and its state, and
 * calls refreshStatus to set the title, status label and button text. The button then rebooks a
 * CANCEL order, cancels a CREATED one, starts a WeiXinPay payment for an UNPAY one or opens the
 * comment screen for a FINISH one. After a successful cancel the stored state becomes CANCEL and
 * the screen switches to the rebook action.
 */
package com.valrozo.csc.app.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.util.AmountUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.bean.OrderData;
import com.valrozo.csc.app.bean.StaffsData;
import com.valrozo.csc.app.task.OrderTask;
import com.valrozo.csc.app.view.activity.business.CommentSendActivity;
import com.valrozo.csc.app.view.activity.business.ServiceBookActivity;
import com.valrozo.csc.app.wxapi.WeiXinPay;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends AppCompatActivity implements OrderTask.GetOrderDetailHandler, OrderTask.CancelOrderHandler {

    @BindView(R.id.base_toolbar_left_img)
    ImageView baseToolbarLeftImg;
    @BindView(R.id.base_toolbar_middle_title)
    TextView baseToolbarMiddleTitle;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_service)
    TextView tvOrderService;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_order_contact)
    TextView tvOrderContact;
    @BindView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @BindView(R.id.tv_service_address)
    TextView tvServiceAddress;
    @BindView(R.id.tv_payment_status)
    TextView tvPaymentStatus;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_marks)
    TextView tvOrderMarks;
    @BindView(R.id.tv_service_people)
    TextView tvServicePeople;
    @BindView(R.id.tv_modify_time)
    TextView tvModifyTime;
    @BindView(R.id.tv_start_service_time)
    TextView tvStartServiceTime;
    @BindView(R.id.tv_end_service_time)
    TextView tvEndServiceTime;
    @BindView(R.id.btn_order)
    TextView btnOrder;
    @BindView(R.id.layout_all)
    ScrollView layoutAll;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.layout_service_msg)
    LinearLayout layoutServiceMsg;
    @BindView(R.id.base_toolbar_layout)
    RelativeLayout baseToolbarLayout;

    /**
     * Set only from a non-null detail result; the order button does nothing while this is null.
     */
    private OrderData orderData;
    private String orderFormUid;
    /**
     * Kept so the same task that fetched the detail also sends the cancel request from onClick.
     */
    private OrderTask task;
    /**
     * Starts empty so button clicks before the detail arrives return early; it is also changed
     * locally after a successful cancel.
     */
    private String status = "";//订单状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        baseToolbarMiddleTitle.setText(R.string.payment_title);

        if (getIntent() != null) {
            orderFormUid = getIntent().getStringExtra("orderFormUid");
            task = new OrderTask();
            task.getOrderDetail(orderFormUid, this);
        }
    }

    @OnClick({R.id.base_toolbar_left_img, R.id.btn_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_toolbar_left_img:
                finish();
                break;
            case R.id.btn_order:
                // Guards both the empty initial state and a missing order, so none of the branches
                // below works with a null orderData.
                if (TextUtils.isEmpty(status) || orderData == null) {
                    return;
                }
                switch (status) {
                    case "CANCEL"://重新预约
                        Intent intent = new Intent(this, ServiceBookActivity.class);
                        intent.putExtra("orderData", orderData);
                        startActivity(intent);
                        break;
                    case "CREATED"://取消预约
                        // Position 0 only fills the handler signature; onCancelSuccess in this
                        // class ignores it.
                        task.cancelOrder(0, orderData.getUid(), this);
                        break;
                    case "UNPAY"://支付预约
                        new WeiXinPay(this).pay(orderData.getUid());
                        break;
                    case "FINISH"://评价
                        Intent commentIntent = new Intent(this, CommentSendActivity.class);
                        commentIntent.putExtra("orderData", orderData);
                        startActivity(commentIntent);
                        break;
                }
                break;
        }
    }

    @Override
    public void onGetOrderDetailSuccess(OrderData data) {
        // A null result leaves the stored order, the state and every view as they were.
        if (data == null) {
            return;
        }
        orderData = data;
        // The detail scroll view is made visible here, once order data has arrived.
        layoutAll.setVisibility(View.VISIBLE);
        tvOrderTime.setText(data.getCreatedTime());
        tvOrderNumber.setText(data.getOrderId());
        tvOrderService.setText(data.getCategoryName());
        tvServiceTime.setText(data.getStartTime());
        tvOrderContact.setText(data.getContact());
        tvOrderPhone.setText(data.getPhone());
        tvServiceAddress.setText(data.getMergerName() + " " + data.getSubAddress());
        tvOrderMarks.setText(data.getNote());
        // Converts the fee through AmountUtils; if parsing or conversion throws, the raw fee value
        // is shown as text instead so the price is never left blank.
        try {
            tvOrderPrice.setText(AmountUtils.changeF2Y(Long.valueOf(data.getFinalFee())));
        } catch (Exception e) {
            e.printStackTrace();
            tvOrderPrice.setText(data.getFinalFee() + "");
        }
        // Stored before refreshStatus, which switches on this field rather than on data.
        status = data.getState();
        refreshStatus();
        //第三方服务时不显示服务人员信息
        if (data.isServiceBy3th()) {
            tvThird.setVisibility(View.VISIBLE);
            layoutServiceMsg.setVisibility(View.GONE);
        } else {
            tvThird.setVisibility(View.GONE);
            layoutServiceMsg.setVisibility(View.VISIBLE);
            // Builds one label-and-number pair per staff member, e.g. staff numbers 12 and 34 give
            // "<label> 12 <label> 34 " and trim drops the trailing space; a null or empty list
            // gives empty text.
            StringBuilder builder = new StringBuilder();
            List<StaffsData> list = data.getStaffs();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    builder.append(getString(R.string.order_detail14) + " ").append(list.get(i).getStaffNo()).append(" ");
                }
            }
            tvServicePeople.setText(builder.toString().trim());
            tvStartServiceTime.setText(data.getStartTime());
            tvEndServiceTime.setText(data.getEndTime());
        }
    }

    /**
     * Sets the toolbar title, status label and button text from status; an unmatched state changes
     * nothing, so the title set in onCreate stays.
     */
    private void refreshStatus() {
        switch (status) {
            case "CANCEL":
                baseToolbarMiddleTitle.setText(R.string.cancel_order);
                tvPaymentStatus.setText(R.string.cancel_order);
                btnOrder.setText(R.string.re_subscribe);
                break;
            case "CREATED":
                baseToolbarMiddleTitle.setText(R.string.mine_about3);
                tvPaymentStatus.setText(R.string.mine_about3);
                btnOrder.setText(R.string.cancel_book);
                break;
            case "UNPAY":
                baseToolbarMiddleTitle.setText(R.string.mine_about4);
                tvPaymentStatus.setText(R.string.mine_about4);
                btnOrder.setText(R.string.payment_now);
                break;
            case "FINISH":
                baseToolbarMiddleTitle.setText(R.string.mine_about5);
                tvPaymentStatus.setText(R.string.mine_about5);
                btnOrder.setText(R.string.comment_now);
                break;
        }
    }

    /**
     * Only shows the error text; the detail views keep whatever they showed before.
     */
    @Override
    public void onGetOrderDetailError(String errorMsg) {
        ToastUtils.showShortToast(this, errorMsg);
    }

    /**
     * Updates both orderData and status so the next button click takes the rebook path, posts the
     * cancel event through EventBusHelper, then refreshes the labels.
     */
    @Override
    public void onCancelSuccess(int position) {
        ToastUtils.showShortToast(this, R.string.order_cancel_ok);
        orderData.setState("CANCEL");
        status = "CANCEL";
        EventBusHelper.orderCancelSuccessful();
        Log.d("CSCHINA", "EventBusHelper--------orderCanceled----------");
        refreshStatus();
    }

    @Override
    public void onCancelError(String errorMsg) {
        ToastUtils.showShortToast(this, errorMsg);
    }
}
