/*
 * Edits the phone number in the same edit layout the nickname uses, with a phone keypad and the
 * stored number filled in. Save checks the trimmed text with Utils.isPhoneNumber, then stores it,
 * posts the change and closes. No request is made, so nothing can fail once the check passes.
 */
package com.valrozo.csc.app.view.activity.settings;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.constant.PreferenceConstant;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;

/**
 * 修改手机号, shown as a dialog like SettingNike. The server has no endpoint for it, so the number
 * is only stored locally and reported to UserDataActivity.
 */
public class SettingPhoneNumber extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_edit);
        ((TextView) findViewById(R.id.tv_setting_title)).setText(R.string.setting_phone_title);
        EditText edtContent = findViewById(R.id.edt_setting_content);
        edtContent.setHint(R.string.setting_phone_hint);
        edtContent.setInputType(InputType.TYPE_CLASS_PHONE);
        edtContent.setText(PreferenceUtils.getPrefString(PreferenceConstant.PHONE_NUMBER, ""));
        findViewById(R.id.btn_setting_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.btn_setting_save).setOnClickListener(v -> {
            String phone = edtContent.getText().toString().trim();
            // An invalid number keeps the dialog open with the login_error_tip1 message, and
            // nothing is stored.
            if (!Utils.isPhoneNumber(phone)) {
                ToastUtils.showShortToast(this, R.string.login_error_tip1);
                return;
            }
            // Stored before the event, so a subscriber reading preferences on it gets the new
            // number.
            PreferenceUtils.setPrefString(PreferenceConstant.PHONE_NUMBER, phone);
            EventBusHelper.changePhoneNumber(phone);
            finish();
        });
    }
}
