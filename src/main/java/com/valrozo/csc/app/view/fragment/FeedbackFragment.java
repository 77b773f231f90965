/*
 * Collects a feedback report made of a type chosen from a server-supplied list, free text and one
 * or more photos picked from the gallery or camera, then submits it. Submitting happens in two
 * stages through FeedbackHelpTask: the photos are uploaded first, the returned OSS keys are joined
 * into imgKeys, and only then is the report sent together with the nickname and uid stored in
 * preferences. Any change to the photo list empties imgKeys, so the next submit uploads again,
 * while a retry after a failed commit reuses the keys. The submit button is enabled only while a
 * type, some text and at least one photo are present.
 */
package com.valrozo.csc.app.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.constant.BusinessConstant;
import com.valrozo.csc.app.assistant.util.LoadingDialog;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.bean.AvatarOssVoData;
import com.valrozo.csc.app.task.FeedbackHelpTask;
import com.valrozo.csc.app.view.adapter.FeedbackPhotoAdapter;
import com.valrozo.csc.app.view.widget.PhotoGridView;
import com.valrozo.csc.app.view.widget.PickPictureDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：意见反馈
 */
public class FeedbackFragment extends Fragment implements FeedbackPhotoAdapter.OnPhotoViewClickListener, FeedbackHelpTask.GetFeedbackTypeHandler, FeedbackHelpTask.CommitFeedbackHandler, TextWatcher, RadioGroup.OnCheckedChangeListener, FeedbackHelpTask.UploadPicHandler {

    @BindView(R.id.tv_feedback_tip)
    TextView tvFeedbackTip;
    @BindView(R.id.feedback_content)
    EditText feedbackContent;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;
    @BindView(R.id.tv_login_pwd)
    TextView tvLoginPwd;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.gridview)
    PhotoGridView gridview; //图片列表显示

    /**
     * Shares photoList with this fragment; the grid calls back onPhotoClick with the tapped cell's
     * position.
     */
    private FeedbackPhotoAdapter itemAdapter; //图片列表

    private FeedbackHelpTask task;

    /**
     * File paths in display order; they are the input to the upload and their count decides
     * whether more can be added.
     */
    private List<String> photoList = new ArrayList<>(); //本地生成的路径集合
    private String feedbackType = ""; //反馈类型
    /**
     * Comma-joined OSS keys from the last successful upload. While it is empty, the submit button
     * uploads the photos before sending. A changed photo list empties it.
     */
    private String imgKeys = ""; //图片id串

    /**
     * Also shown as the denominator of the "n/9" counter.
     */
    private int MAX_PHOTO = 9; //最大图片设置个数

    /**
     * Index to overwrite when the next picked photo arrives, or -1 to append; set in onPhotoClick
     * and reset once a photo is placed.
     */
    private int clickPhotoPosition = -1; //点击图片位置

    /**
     * Target file for the camera, created before the picker opens so the camera result can be read
     * back from it.
     */
    private String lastPhotoPath;

    private LoadingDialog loadingDialog;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        itemAdapter = new FeedbackPhotoAdapter(getContext(), photoList, this);
        gridview.setAdapter(itemAdapter);
        // The task both loads the type list here and later uploads photos and sends the report.
        task = new FeedbackHelpTask();
        task.getFeedbackTypeList(this); //获取反馈问题类型列表
        feedbackContent.addTextChangedListener(this); //控制按钮显示
        loadingDialog = new LoadingDialog(getContext());
        // Starts with the button disabled, since nothing is filled in yet.
        checkButtonClickable();
    }

    @OnClick(R.id.btn_get_code)
    public void onClick() {
        // An empty imgKeys means the current photos have not been uploaded; the upload callback
        // then continues into sendFeedback.
        if (TextUtils.isEmpty(imgKeys)) {
            showProgress();
            //将图片上传
            task.uploadPicList(photoList, "PRIVATE", this);
        } else {
            sendFeedback();
        }
    }

    /**
     * 显示loading
     */
    public void showProgress() {
        loadingDialog.showLoading();
    }

    /**
     * 隐藏loading
     */
    public void hideProgress() {
        loadingDialog.hideLoading();
    }

    /**
     * 选择图片
     *
     * @param clickPhotoPosition 点击的图片位置
     */
    @Override
    public void onPhotoClick(int clickPhotoPosition) {
        //最多提交9张图片
        if (photoList.size() >= MAX_PHOTO) {
            // Once the list is full every tap is refused, including taps on an existing photo, so
            // nothing can be replaced at the limit either.
            ToastUtils.showShortToast(getContext(), R.string.feedback6);
            return;
        }
        // Only a tap on an existing photo records a replace index. A tap past the end, such as an
        // add cell, sets -1 so the photo is appended.
        if (clickPhotoPosition < photoList.size()) {
            // For example, with 3 photos a tap at 1 replaces the second photo, while a tap at 3
            // appends a fourth.
            this.clickPhotoPosition = clickPhotoPosition;
        } else {
            this.clickPhotoPosition = -1;
        }
        //选择上传照片方式
        lastPhotoPath = Utils.getTakePhotoPath();
        // The dialog receives this fragment and the prepared path, and its result comes back
        // through onActivityResult.
        new PickPictureDialog(getActivity(), this, lastPhotoPath).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves clickPhotoPosition as it was; the next onPhotoClick overwrites
        // it.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        //100: 相册, 101: 拍照
        if (requestCode == BusinessConstant.REQUEST_CODE_IMAGE) {
            String path;
            Uri uri = data.getData();
            // The gallery result is a content URI, so the file path is read from the DATA column
            // of the first row it resolves to; no row means nothing is added.
            Cursor cursor =
                    getContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path = cursor.getString(columnIndex);
                    showPickedPhoto(path);
                }
                cursor.close();
            }
        } else if (requestCode == BusinessConstant.REQUEST_CODE_CAMERA) {
            // The camera returns no path of its own; the photo is expected at the path prepared
            // before the picker opened.
            if (!TextUtils.isEmpty(lastPhotoPath)) {
                showPickedPhoto(lastPhotoPath);
            }
        }
    }

    private void showPickedPhoto(String path) {
        // Must run before clickPhotoPosition is reset below, since both the list and the adapter
        // use it to choose between replace and append.
        if (clickPhotoPosition != -1) {
            photoList.set(clickPhotoPosition, path);
        } else {
            photoList.add(path);
        }
        tvPicCount.setText(photoList.size() + "/" + MAX_PHOTO);
        itemAdapter.add(clickPhotoPosition, path);
        clickPhotoPosition = -1;
        // The photo set changed, so any keys from an earlier upload no longer match it.
        imgKeys = "";
        checkButtonClickable();
    }

    @Override
    public void onGetSuccess(List<String> result) {
        // Results can arrive after the screen has closed, when there are no views left to add
        // buttons to.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (result != null && !result.isEmpty()) {
            for (int i = 0; i < result.size(); i++) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setBackgroundResource(R.color.home_color16);
                radioButton.setButtonDrawable(R.drawable.ic_recharge_type);
                // setPadding takes pixels, so this 18 is not scaled by screen density.
                radioButton.setPadding(18, 0, 0, 0);
                radioButton.setText(result.get(i));
                radioButton.setGravity(Gravity.CENTER_VERTICAL);
                radioGroup.addView(radioButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The listener is attached only when at least one type arrived; with none,
            // feedbackType stays empty and the button stays disabled.
            radioGroup.setOnCheckedChangeListener(this);
        }

    }

    @Override
    public void onGetError(String message) {

    }

    @Override
    public void onCommitSuccess() {
        hideProgress();
        ToastUtils.showShortToast(getContext(), R.string.commit_success);
        // The screen may be gone by the time the commit succeeds.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCommitError(String msg) {
        hideProgress();
        ToastUtils.showShortToast(getContext(), msg);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Hides the tip as soon as the user starts typing; the check avoids setting GONE on every
        // keystroke.
        if (tvFeedbackTip.getVisibility() == View.VISIBLE) {
            tvFeedbackTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        checkButtonClickable();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The chosen type is sent as the button's visible text, the same string the server
        // supplied.
        feedbackType = ((RadioButton) group.findViewById(checkedId)).getText().toString();
        checkButtonClickable();
    }

    /**
     * 图片上传成功回调
     */
    @Override
    public void onUploadPicSuccess(List<AvatarOssVoData> ossKeys) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Rebuilt from scratch so keys from an earlier upload are not mixed in.
        imgKeys = "";
        //解析获取到的key列表
        for (int i = 0; i < ossKeys.size(); i++) {
            // Joins without a trailing comma: keys a, b, c become "a,b,c"; an empty key list
            // leaves imgKeys empty and sendFeedback then reports the missing field.
            if (i == ossKeys.size() - 1) {
                imgKeys = imgKeys.concat(ossKeys.get(i).getOssKey());
            } else {
                imgKeys = imgKeys.concat(ossKeys.get(i).getOssKey()).concat(",");
            }
        }
        //调用后台发送反馈
        sendFeedback();
    }

    /**
     * Checks every field the request needs, including the photo keys and the stored nickname and
     * uid; if any is empty it shows a tip and closes the loading dialog, otherwise it sends the
     * report and waits for onCommitSuccess or onCommitError.
     */
    private void sendFeedback() {
        //判断条件是否有空
        if (TextUtils.isEmpty(imgKeys)
                || TextUtils.isEmpty(PreferenceUtils.getPrefString("nickName", ""))
                || TextUtils.isEmpty(feedbackType)
                || TextUtils.isEmpty(PreferenceUtils.getPrefString("uid", ""))
                || TextUtils.isEmpty(feedbackContent.getText())) {
            //如果有空，则提示用户提交失败
            ToastUtils.showShortToast(getContext(), R.string.commit_tip);
            hideProgress();
        } else {
            showProgress();
            task.sendFeedback(imgKeys, PreferenceUtils.getPrefString("nickName", ""), feedbackContent.getText().toString(), feedbackType, PreferenceUtils.getPrefString("uid", ""), this);
        }
    }

    @Override
    public void onUploadPicError(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only the dialog closes; imgKeys stays empty, so pressing submit again retries the
        // upload.
        hideProgress();
    }

    /**
     * Each of the type, text and photo-list change handlers calls this so the button always
     * reflects the current input.
     */
    private void checkButtonClickable() {
        if (TextUtils.isEmpty(feedbackType)
                || TextUtils.isEmpty(feedbackContent.getText())
                || photoList.size() < 1) {
            btnGetCode.setBackgroundResource(R.drawable.ic_btn_unableclick_bg);
            btnGetCode.setClickable(false);
        } else {
            btnGetCode.setBackgroundResource(R.drawable.ic_btn_login_bg);
            btnGetCode.setClickable(true);
        }
    }
}
