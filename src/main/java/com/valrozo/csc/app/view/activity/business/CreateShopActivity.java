/*
 * Hosts the form a merchant fills in to create a shop, and submits it to the server. The activity
 * reads category, area code and city name extras from its intent and passes them to the fragment
 * as arguments. The fragment prefills the phone from preferences and the address from the device
 * location. It takes a new city from EventBus events and a category or photo from activity
 * results, and it uploads each photo as soon as it is picked. The next-step button checks that
 * every field is filled and that an uploaded photo key exists, then commits the store through
 * StoreTask, whose callbacks either open CommitDocumentActivity or show the error.
 */
package com.valrozo.csc.app.view.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valrozo.csc.app.assistant.constant.BusinessConstant;
import com.valrozo.csc.app.assistant.util.BitmapUtil;
import com.valrozo.csc.app.assistant.util.CityPickerHelper;
import com.valrozo.csc.app.assistant.util.LoadingDialog;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.bean.AvatarOssVoData;
import com.valrozo.csc.app.bean.CreateStoreData;
import com.valrozo.csc.app.task.LocationHelper;
import com.valrozo.csc.app.task.StoreTask;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.widget.PickPictureDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateShopActivity extends BaseActivity {

    /**
     * Carried from the launching intent into the fragment's arguments; any of them stays null if
     * the intent lacks that extra.
     */
    private String categoryCode1;
    private String categoryName1;
    private String categoryCode2;
    private String categoryName2;
    private String areaCode;
    private String mergerName;

    @Override
    protected void initView() {
        mToolbarRightImg.setVisibility(View.VISIBLE);
        mToolbarRightImg.setImageResource(R.mipmap.ic_customer);
    }

    @Override
    protected void onRightTvClick() {
        Utils.goToCall(this);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.create_shop);
    }

    @Override
    protected void initIntent(Intent intent) {
        // A null intent leaves all six fields null, so the fragment starts with no preset category
        // or city.
        if (intent == null) {
            return;
        }
        categoryCode1 = intent.getStringExtra("categoryCode1");
        categoryName1 = intent.getStringExtra("categoryName1");
        categoryCode2 = intent.getStringExtra("categoryCode2");
        categoryName2 = intent.getStringExtra("categoryName2");
        areaCode = intent.getStringExtra("areaCode");
        mergerName = intent.getStringExtra("mergerName");
    }

    @Override
    protected Fragment createFragment() {
        // Reads the fields set in initIntent, so they carry intent values only if initIntent has
        // run before this.
        CreateShopFragment fragment = new CreateShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryCode1", categoryCode1);
        bundle.putString("categoryName1", categoryName1);
        bundle.putString("categoryCode2", categoryCode2);
        bundle.putString("categoryName2", categoryName2);
        bundle.putString("areaCode", areaCode);
        bundle.putString("mergerName", mergerName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Implements both StoreTask callback interfaces so that the photo upload and the store commit
     * report back to this fragment.
     */
    public static class CreateShopFragment extends Fragment implements StoreTask.UploadPicHandler,
            StoreTask.CommitDocumentHandler {

        @BindView(R.id.tv_city)
        TextView tvCity;
        @BindView(R.id.edt_shop_name)
        EditText edtShopName;
        @BindView(R.id.img_clear)
        ImageView imgClear;
        @BindView(R.id.edt_contact_phone)
        EditText edtContactPhone;
        @BindView(R.id.edt_address)
        EditText edtAddress;
        @BindView(R.id.img_location)
        ImageView imgLocation;
        @BindView(R.id.tv_sell_type)
        TextView tvSellType;
        @BindView(R.id.tv_upload_img)
        TextView tvUploadImg;
        @BindView(R.id.img_shop)
        ImageView imgShop;
        @BindView(R.id.btn_next_step)
        Button btnNextStep;

        /**
         * Created in onViewCreated; showProgress and hideProgress rely on it already existing.
         */
        private LoadingDialog loadingDialog;
        private StoreTask storeTask;
        private CityPickerHelper pickerHelper;
        private String categoryCode1;
        private String categoryName1;
        private String categoryCode2;
        private String categoryName2;
        /**
         * Set only in onUploadPicSuccess and cleared when another photo is picked. It stays null
         * until the shown photo's upload succeeds, which keeps the next step blocked.
         */
        private String storePicKey;
        private String areaCode;
        private String mergerName;
        private String currentTakePhotoPath;//拍照时，图片路径
        private LocationHelper locationHelper;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Arguments mirror the activity's intent extras; without them every value stays null,
            // and onViewCreated leaves the city and category labels unset.
            if (getArguments() != null) {
                categoryCode1 = getArguments().getString("categoryCode1");
                categoryName1 = getArguments().getString("categoryName1");
                categoryCode2 = getArguments().getString("categoryCode2");
                categoryName2 = getArguments().getString("categoryName2");
                areaCode = getArguments().getString("areaCode");
                mergerName = getArguments().getString("mergerName");
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_create_shop, container, false);
            // Binding here fills the @BindView fields before onViewCreated uses them.
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            pickerHelper = new CityPickerHelper(getContext());
            locationHelper = new LocationHelper(getContext());
            storeTask = new StoreTask();
            pickerHelper.loadCityData();
            // The saved phone preference prefills the contact phone, with an empty string when
            // none is stored.
            edtContactPhone.setText(PreferenceUtils.getPrefString("phone",""));
            getLocation();
            loadingDialog = new LoadingDialog(getContext());
            // The category text is shown only when a first-level name was passed, formatted as
            // first/second; for example, names A and B give A/B.
            if (!TextUtils.isEmpty(mergerName)) tvCity.setText(mergerName);
            if (!TextUtils.isEmpty(categoryName1)) {
                tvSellType.setText(categoryName1 + "/" + categoryName2);
            }
        }

        //通过定位 获取此刻地址
        private void getLocation() {
            // Reverse-looks-up the current location. The address field takes the first result's
            // feature name, and a null or empty list leaves the field as it was.
            List<Address> addressList = locationHelper.getAddress(locationHelper.getLocation());
            if (addressList != null && addressList.size() > 0) {
                for (int i = 0; i < addressList.size(); i++) {
                    Log.d("CSCHINA", addressList.get(0).toString());
                    edtAddress.setText(addressList.get(0).getFeatureName());
                }
            }
        }

        /**
         * Delivered on the main thread. Events of any other result type are ignored.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCityPicked(AddressEvent event) {
            if (event.resultType == AddressEvent.EventType.PICKED_CITY) {
                Bundle bundle = event.bundle;
                // Area code and city name are replaced together, so the submitted pair always
                // matches the label.
                areaCode = bundle.getString("cityCode");
                mergerName = bundle.getString("cityAddress");
                tvCity.setText(mergerName);
            }
        }

        @OnClick({R.id.img_clear, R.id.img_location, R.id.img_shop, R.id.tv_upload_img, R.id.btn_next_step})
        public void onClick(View v) {
            // All five bound views share this handler; the view id decides the action.
            switch (v.getId()) {
                case R.id.img_clear:
                    edtShopName.setText("");
                    break;
                case R.id.img_location:
                    getLocation();
                    break;
                case R.id.img_shop:
                case R.id.tv_upload_img:
                    // A fresh capture path is kept in the field because the camera result arrives
                    // later in onActivityResult and is read from there.
                    currentTakePhotoPath = Utils.getTakePhotoPath();
                    new PickPictureDialog(getActivity(), this, currentTakePhotoPath).show();
                    break;
                case R.id.btn_next_step:
                    // Every required value must be non-empty, including the uploaded photo key.
                    // storePicKey is null while an upload is pending or after it failed, so the
                    // toast appears even when the form looks complete.
                    if (TextUtils.isEmpty(areaCode)
                            || TextUtils.isEmpty(mergerName)
                            || TextUtils.isEmpty(edtShopName.getText())
                            || TextUtils.isEmpty(edtContactPhone.getText())
                            || TextUtils.isEmpty(edtAddress.getText())
                            || TextUtils.isEmpty(categoryCode1)
                            || TextUtils.isEmpty(categoryCode2)
                            || TextUtils.isEmpty(storePicKey)) {
                        ToastUtils.showShortToast(getContext(), R.string.commit_tip);
                    } else {
                        CreateStoreData createStoreData = new CreateStoreData();
                        createStoreData.setAreaCode(areaCode);
                        createStoreData.setMergerName(mergerName);
                        createStoreData.setName(edtShopName.getText().toString());
                        createStoreData.setPhone(edtContactPhone.getText().toString());
                        createStoreData.setSubAddress(edtAddress.getText().toString());
                        createStoreData.setCategoryCode1(categoryCode1);
                        createStoreData.setCategoryCode2(categoryCode2);
                        createStoreData.setStoreImg(storePicKey);
                        // The same uploaded key serves as both the shop image and the logo.
                        createStoreData.setStoreLogo(storePicKey);
                        // The loading dialog stays up until onCommitSuccess or onCommitError hides
                        // it.
                        showProgress();
                        storeTask.commitStoreDocument(createStoreData, this);
                    }
                    break;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            super.onActivityResult(requestCode, resultCode, intent);
            // Cancelled or failed results of any request are ignored before the result data is
            // read below.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (requestCode == BusinessConstant.REQUEST_CODE_IMAGE) {//从相册中获取图片
                Uri uri = intent.getData();
                Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // The picked content URI is resolved to a file path through the MediaStore
                    // DATA column. A provider without that column gives no path, and the pick
                    // is ignored.
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (column >= 0) {
                        showAndUploadPhoto(cursor.getString(column));
                    }
                }
                // The cursor is closed whether or not a row was found.
                if (cursor != null) {
                    cursor.close();
                }
            } else if (requestCode == BusinessConstant.REQUEST_CODE_CAMERA) {
                // Uses the path chosen before the camera opened; if it is empty, nothing is shown
                // or uploaded.
                if (!TextUtils.isEmpty(currentTakePhotoPath)) {
                    showAndUploadPhoto(currentTakePhotoPath);
                }
            } else if (requestCode == BusinessConstant.REQUEST_CODE_PICK_CATEGORY) {
                // A picked category replaces both levels and the label at once.
                categoryCode1 = intent.getStringExtra("categoryCode1");
                categoryCode2 = intent.getStringExtra("categoryCode2");
                categoryName1 = intent.getStringExtra("categoryName1");
                categoryName2 = intent.getStringExtra("categoryName2");
                tvSellType.setText(categoryName1 + "/" + categoryName2);
            }
        }

        /**
         * The compressed copy is uploaded and previewed, not the original. The preview appears at
         * once, before the upload result. storePicKey is set again only on success.
         */
        private void showAndUploadPhoto(String imagePath) {
            File file = new File(BitmapUtil.compressImage(imagePath));
            storePicKey = null;
            // The outcome comes back through onUploadPicSuccess or onUploadPicError; the preview
            // below does not wait for it.
            storeTask.uploadPic(1, file, "PUBLIC", this);
            tvUploadImg.setVisibility(View.GONE);
            imgShop.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(file).into(imgShop);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Registration is tied to onStart and onStop, so city events posted while the fragment
            // is stopped are not received here.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onStop() {
            // Unregistering before super.onStop mirrors the registration in onStart, so each start
            // has one matching stop.
            EventBus.getDefault().unregister(this);
            super.onStop();
        }

        public void showProgress() {
            loadingDialog.showLoading();
        }

        public void hideProgress() {
            loadingDialog.hideLoading();
        }

        @Override
        public void onUploadPicSuccess(File file, AvatarOssVoData avatarOssVoData) {
            // Only the OSS key is stored for the commit; the URL is just logged.
            Log.d("CSCHINA", "upload:" + avatarOssVoData.getUrl());
            storePicKey = avatarOssVoData.getOssKey();
        }

        @Override
        public void onUploadPicError(int photoType, String msg) {
            // A failed upload leaves storePicKey null, so a photo must be picked again before
            // the next step.
            ToastUtils.showShortToast(getContext(), R.string.upload_license_pic_failed);
        }

        @Override
        public void onCommitSuccess() {
            // The dialog is hidden first, so it is dismissed even if the fragment has already left
            // its activity.
            hideProgress();
            // A detached fragment cannot start activities, so it stops here.
            if (getActivity() == null) {
                return;
            }
            // The store name is read from the form and passed on. Finishing the host afterwards
            // means Back from the next screen does not return to the form.
            Intent intent = new Intent(getActivity(), CommitDocumentActivity.class);
            intent.putExtra("storeName", edtShopName.getText().toString());
            startActivity(intent);
            getActivity().finish();
        }

        @Override
        public void onCommitError(String error) {
            // The server's message is shown as is, and the form stays filled so it can be sent
            // again.
            hideProgress();
            ToastUtils.showShortToast(getContext(), error);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Releases the location helper that was created in onViewCreated.
            locationHelper.destroy();
        }
    }
}
