/*
 * Base for dialogs anchored at the bottom of the screen. Subclasses build their content in
 * initView. onCreate then sizes the window to full width and content height and moves it to the
 * bottom.
 */
package com.valrozo.csc.app.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.valrozo.csc.app.R;

public abstract class BottomDialog extends Dialog {

    protected Activity activity;

    public BottomDialog(@NonNull Activity context) {
        // R.style.BottomDialogStyle supplies the dialog's theme.
        super(context, R.style.BottomDialogStyle);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set up before the window attributes are changed, so initView runs first.
        initView();
        setViewLocation();
    }

    private void setViewLocation() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Display metrics come from the owning activity's window manager, so activity must be the
        // one passed to the constructor.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final int height = metrics.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;//设置x坐标
        // A y offset equal to the screen height in pixels pushes the window as far down as it can
        // go.
        params.y = height;//设置y坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口高度为包裹内容
        onWindowAttributesChanged(params);
    }

    protected abstract void initView();
}
