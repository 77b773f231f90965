/*
 * Picks the page and title for one of three fixed documents from an int extra, then leaves loading
 * and showing to WebActivity, which reads the url and title fields set here.
 */
package com.valrozo.csc.app.view.activity.other;

import android.content.Intent;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.constant.StaticsConstant;
import com.valrozo.csc.app.assistant.network.ServerAddress;

/**
 * The page of the "agreementType" extra: 1 user agreement, 2 privacy policy, 3 about us.
 */
public class AgreementActivity extends WebActivity {

    @Override
    protected void initIntent(Intent intent) {
        // A missing extra, 1, and any value other than the private and about-us constants all fall
        // to the default user agreement.
        switch (intent.getIntExtra(StaticsConstant.AGREEMENT_TYPE, StaticsConstant.AGREEMENT_USER_TYPE)) {
            case StaticsConstant.AGREEMENT_PRIVATE_TYPE:
                url = ServerAddress.AGREEMENT_PRIVATE;
                title = getString(R.string.agreement_private);
                break;
            case StaticsConstant.ABOUT_US:
                url = ServerAddress.ABOUT_US_URL;
                title = getString(R.string.agreement_about_us);
                break;
            default:
                url = ServerAddress.AGREEMENT_USER;
                title = getString(R.string.agreement_user);
                break;
        }
    }
}
