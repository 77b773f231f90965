/*
 * Six-digit code entry: the six box TextViews only display, while the EditText laid over them
 * holds the real text. Every edit runs afterTextChanged, which copies the text character by
 * character into the boxes and then tells the listener. The boxes therefore always mirror the
 * EditText.
 */
package com.valrozo.csc.app.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrozo.csc.app.assistant.util.Utils;

/**
 * The SMS code boxes: a row of one-digit boxes with a transparent EditText over them that takes
 * the typing. Each box shows the digit at its place.
 */
public class WidgetExaminedCode extends FrameLayout {

    /**
     * Sets both the number of boxes and the EditText's length filter, so the typed text can never
     * outgrow the boxes.
     */
    private static final int CODE_LENGTH = 6;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private EditText editText;
    private OnInputListener onInputListener;

    public interface OnInputListener {
        /**
         * Called on every change of the typed code.
         */
        void onInput();

        /**
         * Called when every box holds a digit, with the whole code.
         */
        void onSuccess(String code);
    }

    public WidgetExaminedCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        int boxSize = Utils.dp2px(context, 44);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(Utils.dp2px(context, 4));
            background.setStroke(Utils.dp2px(context, 1), Color.parseColor("#CCCCCC"));
            box.setBackground(background);
            // Zero width with weight 1 splits the row's width equally among the six boxes, each
            // 44dp high with 4dp of margin on either side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, boxSize, 1);
            params.leftMargin = Utils.dp2px(context, 4);
            params.rightMargin = Utils.dp2px(context, 4);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxSize));

        editText = new EditText(context);
        editText.setBackground(null);
        // Transparent text and a hidden cursor leave only the boxes' digits to see.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // For "123", boxes 0 to 2 show 1, 2 and 3 and boxes 3 to 5 are cleared, so
                    // deleting a digit also empties its box.
                    boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // Without a listener the boxes still update; with one, onInput comes before
                // onSuccess on the edit that fills the sixth box.
                if (onInputListener != null) {
                    onInputListener.onInput();
                    // True again whenever the text returns to six characters, for example after
                    // deleting and retyping the last digit, so onSuccess can be called more than
                    // once.
                    if (code.length() == CODE_LENGTH) {
                        onInputListener.onSuccess(code);
                    }
                }
            }
        });
        // Added after the row, so in this FrameLayout it lies on top and receives the taps and key
        // input.
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxSize));
    }

    /**
     * Can be set at any time; edits made before it is set reach no listener.
     */
    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }
}
