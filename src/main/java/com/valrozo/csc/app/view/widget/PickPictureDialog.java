/*
 * A bottom dialog offering two ways to get a picture: take a photo with the camera into photoPath,
 * or pick one from the image gallery. Each choice first asks for permissions through RxPermissions
 * bound to the given Fragment, then starts the activity through that Fragment. The Fragment's
 * onActivityResult therefore gets the result with CAMERA_REQUEST or PICTURE_REQUEST. The dialog
 * closes whether permission is granted or not, and on refusal it calls a DialogUtil permission
 * dialog.
 */
package com.valrozo.csc.app.view.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.DialogUtil;
import com.valrozo.csc.app.assistant.util.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class PickPictureDialog extends BottomDialog {

    /**
     * The Fragment's onActivityResult must test these same values, 100 for the gallery and 101 for
     * the camera, to tell the results apart.
     */
    private static final int PICTURE_REQUEST = 100;
    private static final int CAMERA_REQUEST = 101;

    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_pic_picture)
    TextView tvPicPicture;

    private Fragment mFragment;
    private Activity mActivity;
    private String photoPath;
    private RxPermissions rxPermissions;

    public PickPictureDialog(@NonNull Activity context, Fragment fragment, String photoPath) {
        super(context);
        this.mActivity = context;
        this.mFragment = fragment;
        this.photoPath = photoPath;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_pic_picture_layout);
        ButterKnife.bind(this);

        // Created here from mFragment, so onClick must not run before initView.
        rxPermissions = new RxPermissions(mFragment);
    }

    @OnClick({R.id.tv_camera, R.id.tv_pic_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_camera:
                // request emits one Boolean that is true only when every listed permission is
                // granted.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                Uri mUri = FileUtils.getUri(mActivity, new File(photoPath));
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // With EXTRA_OUTPUT set, the camera app saves the full image to
                                // mUri instead of returning a thumbnail.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                mFragment.startActivityForResult(intent, CAMERA_REQUEST);

                                // The dialog closes right after launching, leaving the result to
                                // the Fragment.
                                dismiss();
                            } else {
                                dismiss();
                                DialogUtil.showCameraPermissionDialog(mActivity);
                            }
                        });
                break;
            case R.id.tv_pic_picture:
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                mFragment.startActivityForResult(intent, PICTURE_REQUEST);

                                dismiss();
                            } else {
                                dismiss();
                                DialogUtil.showGalleryPermissionDialog(mActivity);
                            }
                        });
                break;
            default:
                break;
        }
    }
}
