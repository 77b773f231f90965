/*
 * Books a service. The activity reads either a store-service entry or an existing order from its
 * launch intent and passes whichever is present to a fragment through its arguments. When its view
 * is created, the fragment shows the service name and icon, requests service details for a
 * store-service entry, and loads the user's addresses, taking the first one as the default. The
 * chosen address and time slot arrive later as EventBus events. The order button checks address,
 * time and agreement, then sends the order; on success it posts an order-created event, opens the
 * order list and finishes.
 */
package com.valrozo.csc.app.view.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.AddressEvent;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.constant.AddressConstant;
import com.valrozo.csc.app.assistant.constant.StaticsConstant;
import com.valrozo.csc.app.assistant.util.DialogUtil;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.bean.AddressData;
import com.valrozo.csc.app.bean.OrderData;
import com.valrozo.csc.app.bean.StoreMiddleData;
import com.valrozo.csc.app.bean.StoreServiceDetailData;
import com.valrozo.csc.app.task.AddressHelper;
import com.valrozo.csc.app.task.BusinessTask;
import com.valrozo.csc.app.task.OrderTask;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.activity.order.OrderActivity;
import com.valrozo.csc.app.view.activity.other.AgreementActivity;
import com.valrozo.csc.app.view.activity.user.UserAddressActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务预定
 */
public class ServiceBookActivity extends BaseActivity {

    /**
     * Either field may be null; when both are set, the fragment takes the service uid and header
     * from the store-service entry.
     */
    private StoreMiddleData storeMiddleData = null;

    private OrderData orderData = null;


    @Override
    protected void initIntent(Intent intent) {
        // A missing intent or extra leaves the field null; an extra of another type would throw
        // ClassCastException on the cast.
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("storeMiddleData");
            if (serializable != null) {
                storeMiddleData = (StoreMiddleData) serializable;
            }

            serializable = intent.getSerializableExtra("orderData");
            if (serializable != null) {
                orderData = (OrderData) serializable;
            }
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.book_service);
    }

    @Override
    protected Fragment createFragment() {
        // Only non-null values go into the bundle, so the fragment's initArgument sees the same
        // null or non-null split as the activity.
        Bundle bundle = new Bundle();
        if (storeMiddleData != null) {
            bundle.putSerializable("storeMiddleData", storeMiddleData);
        }

        if (orderData != null) {
            bundle.putSerializable("orderData", orderData);
        }

        BookFragment fragment = new BookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 服务预定
     */
    public static class BookFragment extends Fragment implements OrderTask.AddOrderHandler,
            AddressHelper.GetAddressListHandler, BusinessTask.GetServiceDetailHandler {


        /**
         * Restored from the fragment arguments in initArgument, which runs during onCreateView,
         * before onViewCreated reads them.
         */
        private StoreMiddleData storeMiddleData = null;

        private OrderData orderData = null;

        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_phone)
        TextView tvUserPhone;
        @BindView(R.id.layout_address)
        LinearLayout layoutAddress;
        @BindView(R.id.service_type)
        TextView serviceType;
        @BindView(R.id.tv_service_time)
        TextView tvServiceTime;
        @BindView(R.id.edt_marks)
        EditText edtMarks;
        @BindView(R.id.btn_order_now)
        Button btnOrderNow;
        @BindView(R.id.img_check)
        ImageView imgCheck;
        @BindView(R.id.img_cate)
        ImageView imgType;
        @BindView(R.id.layout_empty_address)
        LinearLayout layoutEmptyAddress;
        @BindView(R.id.tv_license)
        TextView tvLicense;

        private OrderTask task;

        private AddressHelper addressHelper;

        private BusinessTask businessTask;

        /**
         * The uid of the default or the chosen address; null until one arrives, which blocks
         * submitting.
         */
        private String addressUid;

        /**
         * Set only by the service-time event; the order button needs both this and serviceTimeSlot
         * to be non-empty.
         */
        private String serviceDate;

        /**
         * Expected in "start-end" form, because the order branch splits it on '-'.
         */
        private String serviceTimeSlot;

        /**
         * Starts true, so an untouched form can submit; each tap on img_check flips it and swaps
         * the check image.
         */
        private boolean agreeLicense = true;


        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
            View view = inflater.inflate(R.layout.activity_service_book, container, false);
            // Fills the @BindView fields from the inflated view, so onViewCreated and the
            // callbacks can use them.
            ButterKnife.bind(this, view);
            initArgument();
            return view;
        }

        private void initArgument() {
            Bundle bundle = getArguments();
            if (bundle != null) {
                Serializable serializable = bundle.getSerializable("storeMiddleData");
                if (serializable != null) {
                    storeMiddleData = (StoreMiddleData) serializable;
                }

                serializable = bundle.getSerializable("orderData");
                if (serializable != null) {
                    orderData = (OrderData) serializable;
                }
            }
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Created before the branch because only the store-service branch sends a detail
            // request through it.
            businessTask = new BusinessTask();
            if (storeMiddleData != null) {
                serviceType.setText(storeMiddleData.getName());
                // The icon is loaded only for a non-empty URL; otherwise imgType keeps the image
                // set by the layout.
                if (!TextUtils.isEmpty(storeMiddleData.getIconUrl())) {
                    Glide.with(getContext()).load(storeMiddleData.getIconUrl()).placeholder(R.mipmap.ic_main_service3).into(imgType);
                }


                // The reply comes back to onGetServiceDetailSuccess, which may replace the name
                // and icon shown here.
                businessTask.getServiceDetail(storeMiddleData.getServiceUid(), this);
            } else if (orderData != null) {
                serviceType.setText(orderData.getCategoryName());
                if (orderData.getStoreLogoOss() != null) {
                    Glide.with(getContext()).load(orderData.getStoreLogoOss().getUrl()).placeholder(R.mipmap.ic_main_service3).into(imgType);
                }
            }

            task = new OrderTask();
            addressHelper = new AddressHelper();
            // The reply comes back to onGetSuccess; on failure the empty callbacks leave
            // addressUid null.
            addressHelper.getAddressList(this);
        }


        @OnClick({R.id.tv_service_time, R.id.btn_order_now, R.id.img_check, R.id.layout_address
                , R.id.layout_empty_address, R.id.tv_license})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_service_time://选择服务时间
                    // This call only opens the dialog; serviceDate and serviceTimeSlot change only
                    // when a SELECT_SERVICE_TIME_TYPE event arrives.
                    DialogUtil.showServiceTimeSlot(getContext());
                    break;
                case R.id.img_check:
                    if (agreeLicense) {
                        imgCheck.setImageResource(R.mipmap.ic_recharge_type_normal);
                        agreeLicense = false;
                    } else {
                        imgCheck.setImageResource(R.mipmap.ic_recharge_type_select);
                        agreeLicense = true;
                    }
                    break;
                case R.id.btn_order_now://提交订单

                    // Stays empty when neither source is present, and is then sent as is.
                    String serviceUid = "";
                    if (storeMiddleData != null) {
                        serviceUid = storeMiddleData.getServiceUid();
                    } else if (orderData != null) {
                        serviceUid = orderData.getServiceUid();
                    }

                    String serviceDetail;
                    CharSequence marks = edtMarks.getText();
                    if (marks != null) {
                        serviceDetail = marks.toString().trim();
                    } else {
                        serviceDetail = "";
                    }

                    // The checks run in order (address, then time, then agreement); the first one
                    // that fails shows its toast and nothing is sent.
                    if (TextUtils.isEmpty(addressUid)) {
                        ToastUtils.showShortToast(getContext(), R.string.select_address);
                        return;
                    }

                    if (TextUtils.isEmpty(serviceDate) || TextUtils.isEmpty(serviceTimeSlot)) {
                        ToastUtils.showShortToast(getContext(), R.string.select_service_time);
                        return;
                    }

                    if (!agreeLicense) {
                        ToastUtils.showShortToast(getContext(), R.string.agree_license_tip);
                        return;
                    }

                    // Example: the slot "09:00-11:00" gives "09:00" and "11:00", each prefixed
                    // with serviceDate and a space and then parsed to a long. A slot without '-'
                    // leaves both times at 0, and any parts after a second '-' are ignored.
                    String[] timeSlot = serviceTimeSlot.split("-");
                    long startTime = 0;
                    long endTime = 0;
                    if (timeSlot.length > 1) {
                        String startTimeStr = serviceDate + " " + timeSlot[0];
                        String endTimeStr = serviceDate + " " + timeSlot[1];
                        try {
                            startTime = Utils.formatStringToLong(startTimeStr);
                            endTime = Utils.formatStringToLong(endTimeStr);
                        } catch (ParseException p) {
                            // On a parse failure the trace is printed and the order is still sent,
                            // with whichever times were parsed before the failure and 0 for the
                            // rest.
                            p.printStackTrace();
                        }

                    }
                    // The result comes back to onAddSuccess or onAddError.
                    task.sendBookOrder(addressUid, endTime, serviceDetail, serviceUid, startTime, this);
                    break;
                case R.id.layout_address://选择地址
                // Both address layouts open the same address list marked FROM_ORDER_BOOK; the
                // selection comes back as a SELECT_SERVICE_BOOK_ADDRESS event.
                case R.id.layout_empty_address:
                    Intent intent = new Intent(getActivity(), UserAddressActivity.class);
                    intent.putExtra(AddressConstant.IN_ADDRESS_TYPE, AddressConstant.FROM_ORDER_BOOK);
                    startActivity(intent);
                    break;
                case R.id.tv_license://服务协议
                    intent = new Intent(getActivity(), AgreementActivity.class);
                    intent.putExtra(StaticsConstant.AGREEMENT_TYPE, StaticsConstant.AGREEMENT_USER_TYPE);
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registering here and unregistering in onDestroy ties the subscription to the
            // fragment's whole lifetime rather than to its view.
            EventBus.getDefault().register(this);
            // Keeps the keyboard hidden when the screen opens, even though the page holds the
            // remarks EditText.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        @Override
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        @Subscribe
        public void onAddressSelected(AddressEvent event) {
            // This handler updates widgets, so these events are expected to be posted on the main
            // thread.
            if (event.resultType == AddressEvent.EventType.SELECT_SERVICE_BOOK_ADDRESS) {//选择了地址
                layoutAddress.setVisibility(View.VISIBLE);
                layoutEmptyAddress.setVisibility(View.GONE);
                // The cast result is used without a null check, so an address event must carry an
                // AddressData under "addressData".
                AddressData mAddressData = (AddressData) event.bundle.getSerializable("addressData");
                tvAddress.setText(mAddressData.getMergerName() + " " + mAddressData.getSubAddress());
                tvUserName.setText(mAddressData.getContact());
                tvUserPhone.setText(mAddressData.getPhone());
                // Replaces the default taken in onGetSuccess; whichever of the two arrives last
                // decides the address sent.
                addressUid = mAddressData.getUid();

            } else if (event.resultType == AddressEvent.EventType.SELECT_SERVICE_TIME_TYPE) {//选择了服务时间
                serviceDate = event.bundle.getString("serviceDate");
                serviceTimeSlot = event.bundle.getString("serviceTimeSlot");
                // The raw values are shown joined by a space, and the order branch parses the same
                // values later.
                tvServiceTime.setText(serviceDate + " " + serviceTimeSlot);
            }
        }


        @Override
        public void onAddSuccess() {
            // The order-created event is posted first, also when the screen was already left.
            // Finishing keeps Back from returning to the filled-in form.
            EventBusHelper.orderCreateSuccessful();
            // The screen may already be gone when the reply arrives; in that case only the event
            // is posted.
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), OrderActivity.class);
            startActivity(intent);
            getActivity().finish();

        }

        @Override
        public void onAddError(String msg) {
            // The form keeps its input, so the user can retry after reading the message.
            ToastUtils.showShortToast(getContext(), msg);
        }


        @Override
        public void onGetFail(String msg) {

        }

        @Override
        public void onGetError(String msg) {


        }

        @Override
        public void onGetSuccess(List<AddressData> addressDataList) {
            // A null or empty list leaves both address layouts as they are and addressUid null;
            // otherwise the first entry becomes the default.
            if (addressDataList != null && addressDataList.size() > 0) {
                layoutAddress.setVisibility(View.VISIBLE);
                layoutEmptyAddress.setVisibility(View.GONE);
                AddressData mAddressData = addressDataList.get(0);
                tvAddress.setText(mAddressData.getMergerName() + " " + mAddressData.getSubAddress());
                tvUserName.setText(mAddressData.getContact());
                tvUserPhone.setText(mAddressData.getPhone());
                addressUid = mAddressData.getUid();
            }
        }

        @Override
        public void onGetServiceDetailSuccess(StoreServiceDetailData data) {
            // The reply can arrive after the activity has closed; the check skips the Glide load
            // and the text update in that case.
            if (data != null && getActivity() != null && !getActivity().isFinishing()) {
                if (data.getCategoryIconOssVo() != null) {
                    Glide.with(getActivity()).load(data.getCategoryIconOssVo().getUrl()).placeholder(R.mipmap.ic_main_service3).into(imgType);
                }

                // Overrides the name set from storeMiddleData in onViewCreated.
                serviceType.setText(data.getName());
            }
        }
    }
}
