/*
 * Routes app start. MainActivity opens directly only when FIRST_RUN has been cleared and
 * AGREE_LICENSE_DIALOG is set; otherwise the guide in RollTableActivity opens and FIRST_RUN is
 * cleared. A user who has not accepted the dialog therefore sees the guide again on every start.
 */
package com.valrozo.csc.app.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.view.activity.home.MainActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isFirstRun = PreferenceUtils.getPrefBoolean("FIRST_RUN", true);
        if (!isFirstRun
                && PreferenceUtils.getPrefBoolean("AGREE_LICENSE_DIALOG", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, RollTableActivity.class));
            finish();
            PreferenceUtils.setPrefBoolean("FIRST_RUN", false);
        }
    }
}
