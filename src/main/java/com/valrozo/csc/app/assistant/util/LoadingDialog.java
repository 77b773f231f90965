/*
 * Wraps one reusable loading dialog per instance. showLoading builds it from the loading layout on
 * first use and shows it if hidden, and hideLoading dismisses it only if showing, so a repeated
 * call of either does nothing more.
 */
package com.valrozo.csc.app.assistant.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import com.valrozo.csc.app.R;

public class LoadingDialog {
    private Context mContext;
    private AlertDialog loadingDialog;

    public LoadingDialog(Context context) {
        mContext = context;
    }

    /**
     * AlertDialog.Builder.setView with a layout id needs API 21, which this annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showLoading() {
        if (loadingDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setView(R.layout.layout_loading);
            // The created dialog is kept, so later calls show the same instance.
            loadingDialog = builder.create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Before any showLoading call the dialog does not exist, so hiding is a no-op.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
