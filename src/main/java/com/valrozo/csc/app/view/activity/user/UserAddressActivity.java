/*
 * Shows the user's saved addresses as a list, or an empty-state layout when there are none. The
 * activity reads an entry-type int from its intent, defaulting to FROM_MINE, and hands it to the
 * fragment through its arguments. The fragment passes that int on to AddressItemAdapter. The
 * fragment asks AddressHelper for the list once its view exists, and again for each AddressEvent
 * of type REFRESH_ADDRESS_LIST delivered on the main thread. Results return through onGetSuccess
 * or onGetError, which switch between the list and the empty layout.
 */
package com.valrozo.csc.app.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.assistant.constant.AddressConstant;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.AddressEvent;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.bean.AddressData;
import com.valrozo.csc.app.task.AddressHelper;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.adapter.AddressItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户地址 Activity
 */
public class UserAddressActivity extends BaseActivity {

    /**
     * Stays FROM_MINE unless initIntent finds an IN_ADDRESS_TYPE extra.
     */
    private int inType = AddressConstant.FROM_MINE;

    @Override
    protected void initIntent(Intent intent) {
        inType = intent.getIntExtra(AddressConstant.IN_ADDRESS_TYPE, AddressConstant.FROM_MINE);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.my_address);
    }

    @Override
    protected Fragment createFragment() {
        Bundle arguments = new Bundle();
        // The entry type goes through the fragment's arguments under the same key the intent used.
        arguments.putInt(AddressConstant.IN_ADDRESS_TYPE, inType);
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static class AddressFragment extends Fragment implements AddressHelper.GetAddressListHandler {

        @BindView(R.id.textView2)
        TextView textView2;
        @BindView(R.id.layout_empty_address)
        LinearLayout layoutEmptyAddress;
        @BindView(R.id.recycler_address)
        RecyclerView recyclerAddress;
        @BindView(R.id.btn_add_address)
        Button btnAddAddress;

        private AddressHelper addressHelper;
        private AddressItemAdapter addressItemAdapter;
        /**
         * Holds a copy of the last non-empty result, so onGetError can still show the list after a
         * failed refresh.
         */
        private List<AddressData> dataList = new ArrayList<>();

        private int inAddressType = AddressConstant.FROM_MINE;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.activity_user_address, container, false);
            ButterKnife.bind(this, rootView);
            // The helper must exist before onViewCreated and refreshList call getAddressList on
            // it.
            addressHelper = new AddressHelper();
            initArgument();
            return rootView;
        }

        private void initArgument() {
            Bundle arguments = getArguments();
            // With no arguments, the FROM_MINE default stays.
            if (arguments != null) {
                inAddressType = arguments.getInt(AddressConstant.IN_ADDRESS_TYPE);
            }
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // onGetSuccess writes into addressItemAdapter, so the result has to arrive after the
            // next two lines have set up the adapter.
            addressHelper.getAddressList(this);
            addressItemAdapter = new AddressItemAdapter(getActivity(), inAddressType);
            recyclerAddress.setAdapter(addressItemAdapter);
        }

        @OnClick(R.id.btn_add_address)
        public void onClick() {
            startActivity(new Intent(getActivity(), AddAddressActivity.class));
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The subscription runs from onCreate to onDestroy, so it spans the whole life of the
            // fragment instance rather than only its visible period.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void refreshList(AddressEvent event) {
            // Any other event type is ignored.
            if (event.resultType == AddressEvent.EventType.REFRESH_ADDRESS_LIST) {
                addressHelper.getAddressList(this);
            }
        }

        @Override
        public void onGetSuccess(List<AddressData> dataList) {
            // Results can come back after the screen has closed, and then no view is touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // For example, a result of 3 addresses shows the list and hides the empty layout. A
            // null or empty result shows the empty layout and leaves the earlier copy and the
            // adapter contents as they were.
            if (dataList != null && dataList.size() > 0) {
                recyclerAddress.setVisibility(View.VISIBLE);
                layoutEmptyAddress.setVisibility(View.GONE);
                // The items are copied into the fragment's own list, so the adapter always
                // receives this same list object instead of the caller's.
                this.dataList.clear();
                this.dataList.addAll(dataList);
                addressItemAdapter.setDataList(this.dataList);
            } else {
                recyclerAddress.setVisibility(View.GONE);
                layoutEmptyAddress.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onGetError(String error) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The error text is shown as given.
            ToastUtils.showShortToast(getContext(), error);
            // If an earlier load succeeded with, say, 2 addresses, a failed refresh only shows the
            // toast and keeps those 2 visible.
            if (this.dataList != null && this.dataList.size() > 0) {
                recyclerAddress.setVisibility(View.VISIBLE);
                layoutEmptyAddress.setVisibility(View.GONE);
            } else {
                recyclerAddress.setVisibility(View.GONE);
                layoutEmptyAddress.setVisibility(View.VISIBLE);
            }
        }
    }
}
