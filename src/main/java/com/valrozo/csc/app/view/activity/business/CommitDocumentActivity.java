/*
 * Hosts a fragment where a store owner supplies licence and ID documents; the store name travels
 * from the intent to fragment arguments and onto the screen. Each of three photo slots is filled
 * by picking or taking a picture, compressing it and uploading it through StoreTask, whose success
 * callback keeps the returned OSS key. currentPhotoType ties a click, its activity result and the
 * upload callback to one slot. The licence type arrives as an EventBus AddressEvent. Commit
 * validates everything and sends one BusinessLicenseData.
 */
package com.valrozo.csc.app.view.activity.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.constant.BusinessConstant;
import com.valrozo.csc.app.assistant.constant.StaticsConstant;
import com.valrozo.csc.app.assistant.util.BitmapUtil;
import com.valrozo.csc.app.assistant.util.CscCountDownTimer;
import com.valrozo.csc.app.assistant.util.DialogUtil;
import com.valrozo.csc.app.assistant.util.LoadingDialog;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.bean.AvatarOssVoData;
import com.valrozo.csc.app.bean.BusinessLicenseData;
import com.valrozo.csc.app.task.StoreTask;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.activity.other.AgreementActivity;
import com.valrozo.csc.app.view.widget.PickPictureDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommitDocumentActivity extends BaseActivity {
    /**
     * This default survives only when initIntent gets a null intent. Otherwise getStringExtra
     * replaces it, and the result is null if the extra is absent.
     */
    private String storeName = "123";

    @Override
    protected void initIntent(Intent intent) {
        if (intent!=null){
            this.storeName = intent.getStringExtra("storeName");
        }
    }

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
        return getString(R.string.upload_data);
    }

    /**
     * Passes the name through fragment arguments, which Android keeps when it recreates the
     * fragment. A null name from initIntent is stored as null, and the fragment's getString with
     * an empty-string default turns it into an empty string.
     */
    @Override
    protected Fragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("storeName",storeName);
        CommitFragment commitFragment=new CommitFragment();
        commitFragment.setArguments(bundle);
        return commitFragment;
    }


    /**
     * Implements both StoreTask handler interfaces, so upload and commit results come back into
     * this fragment. Each handler closes the loading dialog that was opened before its request.
     */
    public static class CommitFragment extends Fragment implements
                                               StoreTask.UploadPicHandler, StoreTask.CommitDocumentHandler {
        @BindView(R.id.imageView4)
        ImageView imageView4;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_license_type)
        TextView tvLicenseType;
        @BindView(R.id.tv_shop_phone)
        TextView tvShopPhone;
        @BindView(R.id.tv_get_code)
        TextView tvGetCode;
        @BindView(R.id.img_clear)
        ImageView imgClear;
        @BindView(R.id.edt_check_code)
        EditText edtCheckCode;
        @BindView(R.id.tv_view_license_eg)
        TextView tvViewLicenseEg;
        @BindView(R.id.tv_upload_license_img)
        TextView tvUploadLicenseImg;
        @BindView(R.id.img_license)
        ImageView imgLicense;
        @BindView(R.id.tv_view_id_eg)
        TextView tvViewIdEg;
        @BindView(R.id.tv_upload_people_tip)
        TextView tvUploadPeopleTip;
        @BindView(R.id.tv_upload_people_img)
        TextView tvUploadPeopleImg;
        @BindView(R.id.img_people)
        ImageView imgPeople;
        @BindView(R.id.tv_upload_national_img)
        TextView tvUploadNationalImg;
        @BindView(R.id.img_national)
        ImageView imgNational;
        @BindView(R.id.btn_commit)
        Button btnCommit;
        @BindView(R.id.img_check)
        ImageView imgCheck;
        @BindView(R.id.tv_code_timer)
        TextView tvCodeTimer;
        @BindView(R.id.tv_agreement)
        TextView tvAgreement;
        @BindView(R.id.edt_sell_id)
        EditText edtIdCard;
        private StoreTask storeTask;
        private String storeName = "";
        /**
         * Set only by onLicenseTypeSelect; while it is still empty, commit is refused with
         * commit_tip.
         */
        private String licenseTypeCode;
        private String licenseTypeName;
        /**
         * Camera target paths. Each one is regenerated whenever its slot's upload view is clicked,
         * and the camera branch of onActivityResult reads it back.
         */
        private String licensePhotoPath;
        private String peoplePhotoPath;
        private String nationalPhotoPath;
        /**
         * Selects the slot: 1 is the licence, 2 is the image sent as the idcard front, and 3 is
         * the image sent as the idcard back. It stays 0 until an upload view is clicked, and a
         * camera result while it is 0 does nothing.
         */
        private int currentPhotoType;
        private InputMethodManager imm;
        // oss key
        private String imgLicenseKey;
        /**
         * Set from the upload result. Commit checks the keys in the order licence, people,
         * national and reports the first empty one.
         */
        private String imgPeopleKey;
        private String imgNationalKey;
        private LoadingDialog loadingDialog;
        /**
         * Starts true. img_check flips it and swaps the check icon, and commit is refused while it
         * is false.
         */
        private boolean agreeLicense = true;
        /**
         * Replaced by a new countdown on each showTimer call.
         */
        private CscCountDownTimer timer;
        private String idCard;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Binding happens here, before onViewCreated writes into tvShopPhone and tvShopName.
            // The keyboard service fetched below is used by the licence-type click.
            View   v = inflater.inflate(R.layout.activity_commit_document, container, false);
            ButterKnife.bind(this, v);
            initArgument();
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            return v;
        }

        private void initArgument() {
            Bundle arguments = getArguments();
            if (arguments != null) {
                storeName = arguments.getString("storeName", "");
            }
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The same "phone" preference is the SMS target of tv_get_code. An empty value leaves
            // tvShopPhone blank, which blocks commit.
            String phone = PreferenceUtils.getPrefString("phone", "");
            tvShopPhone.setText(phone);
            tvShopName.setText(storeName);
            // The task and the dialog are created once the view exists, so they are in place
            // before onClick, the uploads or the commit use them.
            storeTask = new StoreTask();
            loadingDialog=new LoadingDialog(getContext());
            setAgreementStyle();
        }

        /**
         * Makes the part of upload_id_pic from the first 营 to the last 人 a coloured,
         * non-underlined span. end+1 is needed because the end passed to setSpan is exclusive:
         * with matches at indices 3 and 6, the span covers indices 3 through 6. The string must
         * contain both characters, with the first one before the last.
         */
        private void setAgreementStyle() {
            String content=getContext().getString(R.string.upload_id_pic);
            SpannableStringBuilder stringBuilder=new SpannableStringBuilder();
            stringBuilder.append(content);
            int start=content.indexOf("营");
            int end=content.lastIndexOf("人");
            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(getContext().getResources().getColor(R.color.home_color1));
                    paint.setUnderlineText(false);
                }
                // The click does nothing; the span is used only for its drawing style.
                @Override
                public void onClick(@NonNull View widget) {

                }
            },start,end+1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes touches to a ClickableSpan, and the transparent
            // highlight hides the press colour.
            tvUploadPeopleTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvUploadPeopleTip.setHighlightColor(Color.TRANSPARENT);
            tvUploadPeopleTip.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        }

        /**
         * One handler serves every click bound by the generated binding, dispatched on view id.
         * Commit validation runs in a fixed order and stops at the first failure with its own
         * toast. It checks the three OSS keys, then the ID number, then phone, SMS code and
         * licence type together, then the agreement flag.
         */
        @OnClick({R.id.btn_commit, R.id.img_check, R.id.img_clear, R.id.img_license, R.id.img_people,
                         R.id.img_national, R.id.tv_view_id_eg, R.id.tv_upload_license_img,
                         R.id.tv_upload_people_img, R.id.tv_upload_national_img, R.id.tv_view_license_eg,
                         R.id.tv_get_code, R.id.tv_license_type, R.id.tv_agreement})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_commit:
                    if (TextUtils.isEmpty(imgLicenseKey)) {
                        ToastUtils.showShortToast(getContext(), R.string.pic_empty1);
                        return;
                    }
                    if (TextUtils.isEmpty(imgPeopleKey)) {
                        ToastUtils.showShortToast(getContext(), R.string.pic_empty2);
                        return;
                    }
                    if (TextUtils.isEmpty(imgNationalKey)) {
                        ToastUtils.showShortToast(getContext(), R.string.pic_empty3);
                        return;
                    }
                    Editable text = edtIdCard.getText();
                    // The length bounds are checked on the untrimmed text, but the value sent is
                    // trimmed. So 17 characters plus a trailing space pass as 18 and are sent as
                    // 17, while 14 characters are refused.
                    if (TextUtils.isEmpty(text)||text.length()<15||text.length()>18){
                        ToastUtils.showShortToast(getContext(),R.string.idcard_empty);
                        return;
                    }
                    if (TextUtils.isEmpty(tvShopPhone.getText()) || TextUtils.isEmpty(edtCheckCode.getText())||
                                TextUtils.isEmpty(licenseTypeCode)) {
                        ToastUtils.showShortToast(getContext(), R.string.commit_tip);
                        return;
                    }
                    if (!agreeLicense) {
                        ToastUtils.showShortToast(getContext(), R.string.agree_license_tip);
                        return;
                    }
                    BusinessLicenseData data = new BusinessLicenseData();
                    data.setBusinessLicenceKey(imgLicenseKey);
                    data.setIdcardFrontKey(imgPeopleKey);
                    data.setIdcardBackKey(imgNationalKey);
                    data.setManagerPhone(tvShopPhone.getText().toString());
                    data.setSmsVCode(edtCheckCode.getText().toString());
                    data.setBusinessLicenceType(licenseTypeCode);
                    data.setIdCard(text.toString().trim());
                    // The loading dialog stays up until onCommitSuccess or onCommitError hides it.
                    showProgress();
                    storeTask.commitLicenseDocument(data, this);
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
                case R.id.img_clear:
                    edtCheckCode.setText("");
                    break;
                // Both the placeholder text and the image view of a slot open the picker. The slot
                // number and a fresh camera path are set first, because onActivityResult and the
                // upload callback read them later.
                case R.id.img_license:
                case R.id.tv_upload_license_img:
                    currentPhotoType = 1;
                    licensePhotoPath = Utils.getTakePhotoPath();
                    new PickPictureDialog(getActivity(), this, licensePhotoPath).show();
                    break;
                case R.id.img_people:
                case R.id.tv_upload_people_img:
                    currentPhotoType = 2;
                    peoplePhotoPath = Utils.getTakePhotoPath();
                    new PickPictureDialog(getActivity(), this, peoplePhotoPath).show();
                    break;
                case R.id.img_national:
                case R.id.tv_upload_national_img:
                    currentPhotoType = 3;
                    nationalPhotoPath = Utils.getTakePhotoPath();
                    new PickPictureDialog(getActivity(), this, nationalPhotoPath).show();
                    break;
                case R.id.tv_view_id_eg:
                    DialogUtil.showIdCardEgDialog(getContext());
                    break;
                case R.id.tv_view_license_eg:
                    DialogUtil.showLicenseEgDialog(getContext());
                    break;
                // Hides the keyboard before the licence-type dialog; the chosen type is applied in
                // onLicenseTypeSelect.
                case R.id.tv_license_type:
                    imm.hideSoftInputFromWindow(tvLicenseType.getWindowToken(), 0);
                    DialogUtil.showLicenseType(getContext());
                    break;
                // The countdown starts before the SMS request is sent, and no handler is passed
                // for the request's result. The button therefore stays hidden for the full
                // countdown whether or not a code is sent. The number comes from the same phone
                // preference shown in tvShopPhone.
                case R.id.tv_get_code:
                    tvGetCode.setVisibility(View.GONE);
                    tvCodeTimer.setVisibility(View.VISIBLE);
                    showTimer();
                    storeTask.getSmsCode(PreferenceUtils.getPrefString("phone", ""), "SUBMIT_STORE_DOC");
                    break;
                case R.id.tv_agreement:
                    Intent intent=new Intent(getActivity(), AgreementActivity.class);
                    intent.putExtra(StaticsConstant.AGREEMENT_TYPE,StaticsConstant.AGREEMENT_USER_TYPE);
                    startActivity(intent);
                    break;
            }
        }

        public void showTimer(){
            tvGetCode.setVisibility(View.GONE);
            tvCodeTimer.setVisibility(View.VISIBLE);

            // 120 * 1000L gives a 120-second countdown that ticks every 1000 ms. onTick writes the
            // remaining seconds with an s suffix, for example 45s. onFinish restores the request
            // button only if the activity is still attached and not finishing.
            this.timer=new CscCountDownTimer(120 * 1000L, 1000L, new CscCountDownTimer.TimerListener() {
                @Override
                public void onTick(long secondRemain) {
                    tvCodeTimer.setText(secondRemain + "s");
                }

                @Override
                public void onFinish() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    showGetSmsAgainButton();
                }
            });
            timer.start();
        }
        public void showGetSmsAgainButton() {
            tvGetCode.setVisibility(View.VISIBLE);
            tvCodeTimer.setVisibility(View.GONE);
        }

        public void showProgress() {
            loadingDialog.showLoading();
        }

        public void hideProgress() {
            loadingDialog.hideLoading();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Ignores cancelled or failed results. Both branches end in showPhotoByCapture with a
            // compressed file, so currentPhotoType, not the request code, decides the slot.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            // 100: 相册选择, 101: 拍照
            if (requestCode == BusinessConstant.REQUEST_CODE_IMAGE) {
                // Request 100 resolves the gallery URI to a file path through the MediaStore DATA
                // column. A provider without that column gives no path, and the pick is ignored.
                // The compressed copy is uploaded, not the original.
                Uri uri = data.getData();
                Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (column >= 0) {
                        showPhotoByCapture(new File(BitmapUtil.compressImage(cursor.getString(column))));
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } else if (requestCode == BusinessConstant.REQUEST_CODE_CAMERA) {
                // The camera result is taken from the path chosen at click time. A type outside 1
                // to 3, or an empty path, leaves photoFile null, which showPhotoByCapture ignores.
                File photoFile = null;
                if (currentPhotoType == 1 && !TextUtils.isEmpty(licensePhotoPath)) {
                    photoFile = new File(BitmapUtil.compressImage(licensePhotoPath));
                } else if (currentPhotoType == 2 && !TextUtils.isEmpty(peoplePhotoPath)) {
                    photoFile = new File(BitmapUtil.compressImage(peoplePhotoPath));
                } else if (currentPhotoType == 3 && !TextUtils.isEmpty(nationalPhotoPath)) {
                    photoFile = new File(BitmapUtil.compressImage(nationalPhotoPath));
                }
                showPhotoByCapture(photoFile);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Registration limits event delivery to the started state, so a licence-type selection
            // is applied only between onStart and onStop.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onStop() {
            EventBus.getDefault().unregister(this);
            super.onStop();
        }

        /**
         * Runs on the main thread because it writes to tvLicenseType, and events of other types
         * are ignored. The code is what commit sends; the name is only displayed.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLicenseTypeSelect(AddressEvent event){
            if (event.resultType==AddressEvent.EventType.SELECT_LICENSE_TYPE){
                licenseTypeCode=event.bundle.getString("licenseType");
                licenseTypeName=event.bundle.getString("licenseName");
                tvLicenseType.setText(licenseTypeName);
            }
        }

        /**
         * A null file stops here without showing the loading dialog. Otherwise the upload is
         * tagged with the current slot and PRIVATE.
         */
        private void showPhotoByCapture(File data) {
            if (data == null) {
                return;
            }
            showProgress();
            // 上传证件照片
            storeTask.uploadPic(currentPhotoType, data,"PRIVATE",this);
        }

        /**
         * Chooses the slot from the currentPhotoType field as it stands when this callback runs.
         * It hides the slot's placeholder, shows its image view, keeps the OSS key that commit
         * requires and previews the local file.
         */
        @Override
        public void onUploadPicSuccess(File file, AvatarOssVoData ossVoData) {
            if (currentPhotoType == 1) {
                tvUploadLicenseImg.setVisibility(View.GONE);
                imgLicense.setVisibility(View.VISIBLE);
                imgLicenseKey=ossVoData.getOssKey();
                Glide.with(getContext()).load(file).into(imgLicense);
            } else if (currentPhotoType == 2) {
                tvUploadPeopleImg.setVisibility(View.GONE);
                imgPeople.setVisibility(View.VISIBLE);
                imgPeopleKey=ossVoData.getOssKey();
                Glide.with(getContext()).load(file).into(imgPeople);
            } else if (currentPhotoType == 3) {
                tvUploadNationalImg.setVisibility(View.GONE);
                imgNational.setVisibility(View.VISIBLE);
                imgNationalKey=ossVoData.getOssKey();
                Glide.with(getContext()).load(file).into(imgNational);
            }
            hideProgress();
        }

        @Override
        public void onUploadPicError(int photoType, String msg) {
            hideProgress();
            if (photoType == 1) {
                ToastUtils.showShortToast(getContext(), R.string.upload_license_pic_failed);
            } else if (photoType == 2) {
                ToastUtils.showShortToast(getContext(), R.string.upload_people_pic_failed);
            } else if (photoType == 3) {
                ToastUtils.showShortToast(getContext(), R.string.upload_national_pic_failed);
            }
        }

        @Override
        public void onCommitSuccess() {
            hideProgress();
            ToastUtils.showShortToast(getContext(),R.string.commit_license_ok);
            // Others are notified before this screen closes, also when it was already left.
            EventBusHelper.commitDocumentOk();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onCommitError(String msg) {
            hideProgress();
            ToastUtils.showShortToast(getContext(), msg);
        }
    }
}
