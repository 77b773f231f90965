/*
 * Edits the nickname: the field starts with the stored name, and Save trims it and sends it
 * through SaveUserDataTask. Only when the task reports success is the name stored, announced to
 * subscribers and the dialog closed. On failure the message is shown as a toast and the dialog
 * stays open for another try.
 */
package com.valrozo.csc.app.view.activity.settings;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.constant.PreferenceConstant;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.task.SaveUserDataTask;

/**
 * 修改昵称, shown as a dialog so UserDataActivity stays started and receives the change at once.
 * The stored birthday is sent unchanged with the new name.
 */
public class SettingNike extends AppCompatActivity implements SaveUserDataTask.ResponseHandler {

    private EditText edtContent;
    /**
     * Set on each Save click and read back in doSuccessResult, so the success path stores exactly
     * the text that was sent.
     */
    private String nickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_edit);
        ((TextView) findViewById(R.id.tv_setting_title)).setText(R.string.setting_nike_title);
        edtContent = findViewById(R.id.edt_setting_content);
        edtContent.setHint(R.string.setting_nike_hint);
        edtContent.setText(PreferenceUtils.getPrefString(PreferenceConstant.NICKNAME, ""));
        findViewById(R.id.btn_setting_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.btn_setting_save).setOnClickListener(v -> {
            nickName = edtContent.getText().toString().trim();
            // The text is trimmed first, so input of only spaces counts as empty and nothing is
            // sent.
            if (nickName.isEmpty()) {
                ToastUtils.showShortToast(this, R.string.setting_nike_empty);
                return;
            }
            new SaveUserDataTask().saveData(nickName, PreferenceUtils.getPrefString(PreferenceConstant.BIRTHDAY, ""), this);
        });
    }

    @Override
    public void doSuccessResult() {
        // Stored before the event goes out, so a subscriber that reads preferences on the event
        // sees the new name.
        PreferenceUtils.setPrefString(PreferenceConstant.NICKNAME, nickName);
        EventBusHelper.changeNikeName(nickName);
        finish();
    }

    @Override
    public void doFailResult(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
