/*
 * Full-screen barcode scanner. The ZBarView camera scans while the activity is started and reports
 * each hit to onScanQRCodeSuccess, which shows the text, vibrates and restarts spotting. Users can
 * also pick a gallery image, and the same view decodes its file path, with the result arriving
 * through the same callback. The flashlight toggle and a dark-scene hint in the scan box are
 * driven by clicks and the view's brightness callback. Camera start and stop follow onStart and
 * onStop, and onDestroy releases the view.
 */
package com.valrozo.csc.app.view.activity.other;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.BarcodeFormat;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.constant.BusinessConstant;
import com.valrozo.csc.app.assistant.util.StatusBarUtil;
import com.valrozo.csc.app.assistant.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描二维码
 */

public class CscaScanActivity extends AppCompatActivity implements QRCodeView.Delegate {
    @BindView(R.id.base_toolbar_left_img)
    ImageView baseToolbarLeftImg;
    @BindView(R.id.base_toolbar_middle_title)
    TextView baseToolbarMiddleTitle;
    @BindView(R.id.zbarview)
    ZBarView zbarView;
    @BindView(R.id.tv_select_pic)
    TextView tvSelectPic;
    @BindView(R.id.tv_light)
    TextView tvLight;
    @BindView(R.id.layout_tool)
    LinearLayout layoutTool;
    /**
     * Tracks flashlight state locally; only the tv_light click changes it.
     */
    private boolean isLightOpen = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csc_scanner);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ButterKnife.bind(this);
        zbarView.setDelegate(this);
    }

    @OnClick({R.id.base_toolbar_left_img, R.id.tv_select_pic, R.id.tv_light})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_toolbar_left_img: {
                finish();
                break;
            }
            case R.id.tv_select_pic: {
                // The picker's answer comes back to onActivityResult under
                // REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), BusinessConstant.REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
                break;
            }
            case R.id.tv_light: {
                if (isLightOpen) {
                    isLightOpen = false;
                    zbarView.closeFlashlight();
                } else {
                    isLightOpen = true;
                    zbarView.openFlashlight();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Spotting is restarted for every result, whatever the request or result code.
        zbarView.startSpotAndShowRect();
        if (resultCode == RESULT_OK && requestCode == BusinessConstant.REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            Uri uri = data.getData();
            // The picked image's file path is read from the DATA column. Nothing is decoded if the
            // cursor is null or empty, or has no such column.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) return;
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst() && column >= 0) {
                String picPath = cursor.getString(column);//获取图片的存储路径
                zbarView.decodeQRCode(picPath);// 调用zbarView解析二维码图片，此时二维码识别回调结果在onScanQRCodeSuccess中
            }
            cursor.close();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("sgg", "result:" + result);
        setTitle("扫描结果为：" + result);
        vibrate();
        ToastUtils.showShortToast(this, result);
        // Spotting restarts after each hit, so scanning continues instead of stopping at the first
        // code.
        zbarView.startSpot();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback on a hit.
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The hint is appended at most once while the scene is dark and removed again when light
        // returns; an empty tip text is left alone.
        String tipText = zbarView.getScanBoxView().getTipText();
        if (TextUtils.isEmpty(tipText)) return;
        if (isDark) {
            if (!tipText.contains("\n环境过暗，请打开闪光灯")) {
                zbarView.getScanBoxView().setTipText(tipText + "\n环境过暗，请打开闪光灯");
            }
        } else {
            if (tipText.contains("\n环境过暗，请打开闪光灯")) {
                // Keeps only the text before the first occurrence of the hint, so anything after
                // the hint is dropped as well.
                String newTipText = tipText.substring(0, tipText.indexOf("\n环境过暗，请打开闪光灯"));
                zbarView.getScanBoxView().setTipText(newTipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("sgg", "打开相机出错");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera opens on every start and closes in onStop, so it is held only while the page
        // is visible.
        zbarView.startCamera();
        //设置识别类型，不设置默认识别ALL
        List<BarcodeFormat> formatList = new ArrayList<>();
        formatList.add(BarcodeFormat.QRCODE);//二维码
        formatList.add(BarcodeFormat.ISBN13);//物品销售
        formatList.add(BarcodeFormat.UPCA);//通用条码
        formatList.add(BarcodeFormat.EAN13);//国际商用条码，EAN 码广泛应用于欧洲地区及中国。
        formatList.add(BarcodeFormat.CODE128);//商品
        zbarView.setType(BarcodeType.ALL, null);

        // Recognition is set to all barcode types before the scan box is shown and spotting
        // begins.
        zbarView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        zbarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zbarView.onDestroy();
        super.onDestroy();
    }
}
