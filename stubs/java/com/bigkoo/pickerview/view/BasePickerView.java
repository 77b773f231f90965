/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: the
 * bottom dialog both pickers share, built in code: a bar with "取消" and "确定" over a row of
 * android.widget.NumberPicker wheels. Confirm hands the choice on and closes; cancel only closes.
 * The confirm button carries the tag "submit".
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    private final Context context;
    private final Dialog dialog;
    private final LinearLayout wheels;

    protected BasePickerView(Context context, int submitColor, int cancelColor) {
        this.context = context;

        TextView cancel = button("取消", cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = button("确定", submitColor);
        submit.setTag("submit");
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);

        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Hands the wheels' choice to the listener; v is the confirm button.
     */
    protected abstract void onSubmit(View v);

    /**
     * Adds a wheel; onChange (may be null) runs after each change of its value, whether scrolled
     * or set with setValue.
     */
    protected NumberPicker addWheel(Runnable onChange) {
        Wheel wheel = new Wheel(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.onChange = onChange;
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show() {
        dialog.show();
    }

    private void dismiss() {
        dialog.dismiss();
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(color);
        return button;
    }

    private static class Wheel extends NumberPicker {
        private Runnable onChange;

        Wheel(Context context) {
            super(context);
            setOnValueChangedListener((picker, oldVal, newVal) -> changed());
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            changed();
        }

        private void changed() {
            if (onChange != null) onChange.run();
        }
    }
}
