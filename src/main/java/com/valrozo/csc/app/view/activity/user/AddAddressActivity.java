/*
 * Hosts a form for adding or editing an address. The activity reads an optional serialized
 * AddressData from the intent under "addressData". Its presence picks the edit title, and it is
 * passed to the fragment as arguments under the same key. The fragment fills the form from those
 * arguments and takes the area code and text from a city picker via an EventBus event. It
 * validates the fields and calls AddressHelper to save, update or delete. Results return through
 * the handler callbacks, which either show the error or refresh the address list and finish the
 * screen.
 */
package com.valrozo.csc.app.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.AddressEvent;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.util.CityPickerHelper;
import com.valrozo.csc.app.assistant.util.DialogUtil;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.bean.AddressData;
import com.valrozo.csc.app.task.AddressHelper;
import com.valrozo.csc.app.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAddressActivity extends BaseActivity {
    /**
     * Null in add mode; set only when initIntent finds the key in the extras.
     */
    private AddressData data;

    @Override
    protected void initIntent(Intent intent) {
        // A null intent or null extras leaves data null, which keeps the screen in add mode.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                data = (AddressData) bundle.getSerializable("addressData");
            }
        }
    }

    @Override
    public String getPageTitle() {
        // Example: with an addressData extra the title is edit_address; without one it stays
        // add_new_address. The result depends on initIntent having stored data first.
        int title = R.string.add_new_address;
        if (data != null) {
            title = R.string.edit_address;
        }
        return getString(title);
    }

    @Override
    protected Fragment createFragment() {
        AddressFragment addressFragment = new AddressFragment();

        //根据是否由编辑地址进入，
        //带入不同的参数
        if (data != null) {
            // Add mode sets no arguments, so the fragment's getArguments returns null and
            // initArguments skips the prefill.
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressData", data);
            addressFragment.setArguments(bundle);
        }
        return addressFragment;
    }

    public static class AddressFragment extends Fragment implements AddressHelper.AddAddressHandler, AddressHelper.deleteAddressHandler {
        @BindView(R.id.edt_contact)
        EditText edtContact;
        @BindView(R.id.edt_phone_number)
        EditText edtPhoneNumber;
        @BindView(R.id.edt_area_detail)
        EditText edtAreaDetail;
        @BindView(R.id.switch_icon)
        Switch switchIcon;
        @BindView(R.id.btn_save_address)
        Button btnSaveAddress;
        @BindView(R.id.edt_area)
        TextView tvArea;
        //删除按钮
        @BindView(R.id.tv_delete_address)
        TextView tvDeleteAddress;
        private View rootView;

        /**
         * Posts the picked area as an AddressEvent, which onCityPicked receives.
         */
        private CityPickerHelper pickerHelper;

        //保存地址的数据请求类
        private AddressHelper addressHelper;

        private InputMethodManager imm;

        /**
         * These come only from the prefill or a picker event, and the save check rejects the form
         * while either is empty, so typing cannot set the area.
         */
        private String areaAddress;
        private String areaCode;
        /**
         * Mirrors the switch: set by the prefill and updated on each switch click.
         */
        private boolean IsDefaultAddress = false;

        //从编辑地址页面传过来的数据
        private AddressData editAddressData;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.activity_add_address, container, false);
            ButterKnife.bind(this,rootView);

            // getContext is non-null here because the fragment is attached while its view is
            // created.
            imm = (InputMethodManager) getContext().getSystemService(INPUT_METHOD_SERVICE);
            return rootView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            pickerHelper = new CityPickerHelper(getContext());
            // Loading starts before the area field can be tapped.
            pickerHelper.loadCityData();

            addressHelper = new AddressHelper();
            //初始化数据（如果是编辑地址页面那么要填充上原本的数据）
            initArguments();
        }

        /**
         * 如果是编辑地址进来的，那么就把信息填充上去，反之则不操作
         */
        private void initArguments() {
            // Arguments exist only in edit mode; the prefill expects them to hold an AddressData
            // under "addressData".
            Bundle bundle = getArguments();
            if (bundle != null) {

                editAddressData = (AddressData) bundle.getSerializable("addressData");
                // The delete action is made visible only in edit mode.
                tvDeleteAddress.setVisibility(View.VISIBLE);

                edtContact.setText(editAddressData.getContact());
                edtPhoneNumber.setText(editAddressData.getPhone());
                tvArea.setText(editAddressData.getMergerName());
                edtAreaDetail.setText(editAddressData.getSubAddress());
                switchIcon.setChecked(editAddressData.getDefaulted());

                //关键，一定要把原来的信息保存好
                IsDefaultAddress = editAddressData.getDefaulted();
                // Keeping the original code and text lets an edit be saved without reopening the
                // picker, since the save check needs both.
                areaCode = editAddressData.getAreaCode();
                areaAddress = editAddressData.getMergerName();
            }

        }

        @Override
        public void onStart() {
            super.onStart();
            // Registration is paired with onStop, so picker results arrive only while the fragment
            // is started.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onStop() {
            EventBus.getDefault().unregister(this);
            super.onStop();
        }

        @OnClick({R.id.edt_area, R.id.switch_icon, R.id.btn_save_address, R.id.tv_delete_address})
        public void onClick(View v) {
            switch (v.getId()) {
                //点击管理自己常用地址的切换按钮
                case R.id.switch_icon:
                    // The switch has already toggled when the click fires, so isChecked is the new
                    // value.
                    IsDefaultAddress = switchIcon.isChecked();
                    break;
                //点击显示选择地址
                case R.id.edt_area:
                    // Hiding the keyboard first keeps it from covering the picker.
                    imm.hideSoftInputFromWindow(tvArea.getWindowToken(), 0); //隐藏键盘
                     /*显示滚轮*/
                    pickerHelper.showPicker();
                    break;
                //保存地址
                case R.id.btn_save_address:
                    String contact = edtContact.getText().toString().trim();
                    String phone = edtPhoneNumber.getText().toString();
                    String detailArea = edtAreaDetail.getText().toString().trim();

                    //判断地址信息是否为空
                    if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(areaAddress) || TextUtils.isEmpty(detailArea)) {
                        ToastUtils.showShortToast(getContext(), R.string.save_address_error);
                        return;
                    }

                    // Checks run in order: empty fields first, then phone format. Each failure
                    // shows a toast and returns without sending a request.
                    if (!Utils.isPhoneNumber(phone.trim())) {
                        ToastUtils.showShortToast(getContext(), R.string.login_error_tip1);
                        return;
                    }

                    //如果是编辑地址
                    if (editAddressData != null) {
                                // Edit mode sends the original uid so the existing address is
                                // updated; otherwise a new one is saved. Both report back through
                                // onAddSuccess or onAddError on this fragment.
                                addressHelper.updateAddress(editAddressData.getUid(),areaCode,areaAddress,
                                        contact.trim(),detailArea.trim(),phone.trim(),IsDefaultAddress,this);
                    }else{
                        //保存地址
                        addressHelper.saveAddress(areaCode, areaAddress, contact.trim(), detailArea.trim(), phone.trim(), IsDefaultAddress, this);
                    }

                    break;
                //点击删除地址按钮
                case R.id.tv_delete_address:
                    //显示是否删除的对话框
                    DialogUtil.showDeleteDialog(getContext(),()->{
                        //先获取到地址的id，再发送删除请求
                        addressHelper.deleteAddress(editAddressData.getUid(),this);
                    });

                    break;
                default:
                    break;
            }

        }

        /**
         * 城市选择的回调
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCityPicked(AddressEvent event) {
            // Only PICKED_CITY events are used, and both code and display text come from the event
            // bundle. ThreadMode.MAIN makes the TextView update run on the main thread.
            if (event.resultType == AddressEvent.EventType.PICKED_CITY) {
                areaCode = event.bundle.getString(AddressEvent.Keys.CITY_CODE);
                areaAddress = event.bundle.getString(AddressEvent.Keys.CITY_ADDRESS);
                tvArea.setText(areaAddress);
            }
        }

        //保存地址成功时的回调
        @Override
        public void onAddSuccess() {
            //保存成功，结束掉当前的页面，并返回地址列表页面
            // A screen already left has no activity to finish; the list is still refreshed.
            if (getActivity() != null) {
                getActivity().finish();
            }

            //发送通知给地址页面刷新数据，因为除了要编辑地址，可能还会新增地址
            EventBusHelper.refreshAddressList();
        }

        //保存地址失败时的回调
        @Override
        public void onAddError(String errorString) {
            // The helper's error text is shown as given.
            ToastUtils.showShortToast(getContext(), errorString);
        }

        //删除地址成功的回调
        @Override
        public void onDeleteSuccess() {
            //发个通知刷新地址列表
            EventBusHelper.refreshAddressList();

            //并关闭当前页面
            if (getActivity() != null) {
                getActivity().finish();
            }

        }

        //删除地址的失败回调
        @Override
        public void onDeleteError(String errorString) {
            // The helper's error text is shown as given, and the screen stays open.
            ToastUtils.showShortToast(getContext(), errorString);
        }
    }

}
