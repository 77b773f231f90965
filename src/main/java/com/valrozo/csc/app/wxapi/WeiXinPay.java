/*
 * Starts a WeChat payment for an order. pay checks that the WeChat app is installed, posts the
 * order uid with pay type WEIXIN to the prepurchase endpoint on an IO thread, and hands the
 * returned "data" object to goPay. goPay copies the prepay fields into the shared PayReq,
 * registers the app id and sends the request through the shared IWXAPI. Network failures and bad
 * HTTP statuses show a toast and hide the loading dialog on the main thread.
 */
package com.valrozo.csc.app.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.util.LoadingDialog;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONObject;

public class WeiXinPay {
    Context mContext;
    LoadingDialog loadingDialog;
    /**
     * Created once per instance and overwritten field by field on each goPay call, so repeated
     * payments reuse the same request object.
     */
    private PayReq req;
    private IWXAPI msgApi;

    public WeiXinPay(Context context) {
        mContext = context;
        req = new PayReq();
        // A null app id here leaves registration to goPay, which registers before calling sendReq.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        loadingDialog = new LoadingDialog(mContext);
    }

    @SuppressLint("CheckResult")
    public void pay(String orderUid) {
        // When the app is not installed, no request is made and only a toast is shown.
        if (msgApi.isWXAppInstalled()) {
            // Emitting one dummy item and observing it on Schedulers.io moves the form building
            // and the post off the calling thread; the emitted value is unused.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .subscribe(integer -> {
                        // The session token is sent as the xtoken header; an unset preference
                        // gives an empty header value, not a missing header.
                        String[] headers={"xtoken", PreferenceUtils.getPrefString("xtoken", "")};
                        FormBody.Builder builder=new FormBody.Builder();
                        builder.add("orderFormUid",orderUid);
                        builder.add("payType","WEIXIN");
                        FormBody formBody= builder.build();
                        NetworkUtils.postWithQueue(ServerAddress.GET_PREPURCHASE
                                , headers, formBody,new NetworkUtils.ResponseHandler() {
                            @Override
                            public void doSuccessResult(okhttp3.Response response) {
                                if(response!=null){
                                if(response.isSuccessful()){
                                   // Only a non-null "data" object goes on to payment; a
                                   // successful response without it ends with no toast and no
                                   // dialog change.
                                   JSONObject jsonObject=NetworkUtils.convertJson(response.body().byteStream());
                                   if(jsonObject.optJSONObject("data")!=null){
                                       JSONObject object= jsonObject.optJSONObject("data");
                                       // The result activity is launched before goPay sends the
                                       // request.
                                       Intent intent=new Intent(mContext, WXPayEntryActivity.class);
                                       mContext.startActivity(intent);
                                       goPay(object);
                                   }
                                }else {
                                    // This callback does not run on the main thread, so the toast
                                    // and dialog change are posted to
                                    // AndroidSchedulers.mainThread; an unsuccessful HTTP status
                                    // lands here.
                                    Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(integer -> {
                                                ToastUtils.showShortToast(mContext,R.string.pay_failed_neterror);
                                                loadingDialog.hideLoading();
                                            });
                                }}else {
                                    // A null response takes the same error path as a bad status.
                                    Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(integer -> {
                                                ToastUtils.showShortToast(mContext,R.string.pay_failed_neterror);
                                                loadingDialog.hideLoading();
                                            });
                                }
                            }

                            @Override
                            public void doFailResult(okhttp3.Call call, IOException e) {
                                // Transport failures reported as IOException get the same toast
                                // and dialog handling.
                                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(integer -> {
                                            ToastUtils.showShortToast(mContext,R.string.pay_failed_neterror);
                                            loadingDialog.hideLoading();
                                        });
                            }
                        });

                    });
        } else {
            ToastUtils.showShortToast(mContext, "请安装微信客户端");
        }
    }

    /**
     * Keys read here must match the server's field names exactly; a missing key gives an empty
     * string through optString rather than an exception.
     */
    final void goPay(JSONObject  object) {
        req.appId =object.optString("appId");
        req.partnerId =object.optString("partnerId");
        req.prepayId=object.optString("prepayId");
        req.packageValue = object.optString("package");
        req.nonceStr = object.optString("nonceStr");
        req.timeStamp = object.optString("timeStamp");
        req.sign = object.optString("sign");
        Log.d("CSCHINA",("wxpay----"+object.toString()));
        // The app id must be registered with the API before sendReq for WeChat to accept the
        // request.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        loadingDialog.hideLoading();
        msgApi.sendReq(req);
    }

}
