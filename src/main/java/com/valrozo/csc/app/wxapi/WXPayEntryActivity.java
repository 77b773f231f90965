/*
 * Receives WeChat's answer to a payment: each intent handed to the activity, the first and any
 * later one, is passed to the SDK, which calls back onResp. A pay answer ends in a success event
 * plus the success screen, or in a cancel or failure toast. The activity finishes in all three
 * cases.
 */
package com.valrozo.csc.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.constant.PayConstant;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.view.activity.payment.PaymentSuccessActivity;

/**
 * WeChat's pay callback screen. WeiXinPay opens it before the request goes to WeChat, so it waits
 * (singleTop) until the response arrives through onNewIntent, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here and reused by onNewIntent for later intents.
        api = WXAPIFactory.createWXAPI(this, PayConstant.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers of any other type are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The event goes out first, then the success screen is started, and this activity
                // finishes below it.
                EventBusHelper.orderPaySuccessful();
                startActivity(new Intent(this, PaymentSuccessActivity.class));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShortToast(this, R.string.wxpay_cancelled);
            } else {
                ToastUtils.showShortToast(this, R.string.wxpay_failed);
            }
            finish();
        }
    }
}
