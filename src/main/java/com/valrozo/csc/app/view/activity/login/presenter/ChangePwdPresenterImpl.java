/*
 * Sends a password change request carrying an SMS code and a stored token, and reports the outcome
 * to a listener while showing and hiding progress on the shared view. changePwd builds a JSON
 * body, posts it on a new thread, parses the reply with Gson into BaseData of UserData, and then
 * switches to the main thread for the callbacks. Each subscription is kept in a composite
 * disposable so onDestroy can cancel pending delivery before it drops the view. changePwd uses the
 * view straight away, so it needs a presenter that has not been destroyed.
 */
package com.valrozo.csc.app.view.activity.login.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.BaseData;
import com.valrozo.csc.app.bean.UserData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ChangePwdPresenterImpl implements IForgetPwdPresenter {

    private ILoginCodeView mCodeView;
    /**
     * Collects each request started by changePwd so that onDestroy can cancel all of them in one
     * call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ChangePwdPresenterImpl(ILoginCodeView view){
        this.mCodeView = view;
    }
    @Override
    public void onDestroy() {
        // Disposing before nulling the view stops a result already queued for the main thread from
        // calling hideProgress on a null view.
        disposables.dispose();
        mCodeView = null;
    }

    @Override
    public void changePwd(String phone, String vCode, String pwd, OnChangePwdFinishedListener listener) {
        Log.d("app--changePwd-","--");
        mCodeView.showProgress();
        // just(0) emits as soon as it is subscribed, and the observeOn that follows moves the
        // blocking HTTP work in map off the calling thread onto a new thread.
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(i ->{
                    // header name and the saved token value
                    String token = "xtoken";
                    // The same string serves as the header name in slot 0 and as the preference
                    // key whose saved value fills slot 1, read with "" as the default.
                    String[] xTokens = new String[2];
                    xTokens[0] = token;
                    xTokens[1] = PreferenceUtils.getPrefString(token, "");
                    // The body carries only the new password and the SMS code; for example, pwd
                    // "abc123" and vCode "4821" give {"password":"abc123","smsVCode":"4821"}.
                    JSONObject paramObj = new JSONObject();
                    paramObj.put("password",pwd);
                    paramObj.put("smsVCode",vCode);

                    RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, paramObj.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.CHANGEPW,xTokens,body);
                    // Only a 2xx reply is parsed. A null or non-2xx response yields null.
                    if(response != null && response.isSuccessful()){
                        InputStream inputStream = response.body().byteStream();
                        JSONObject obj = NetworkUtils.convertJson(inputStream);
                        // RxJava 2 does not emit a null returned from map; it signals it as an
                        // error, so these null paths end in onError with the fixed network
                        // message.
                        if(obj == null)
                            return null;
                        // TypeToken keeps the generic argument so that Gson builds BaseData with a
                        // UserData payload instead of a raw map.
                        Type userType = new TypeToken<BaseData<UserData>>(){}.getType();
                        Gson gson = new Gson();
                        return (BaseData<UserData>) gson.fromJson(obj.toString(),userType);
                    }
                    else
                        return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<UserData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering the subscription is what lets onDestroy cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseData<UserData> userData) {
                        mCodeView.hideProgress();
                        // Success is decided only by the response code matching
                        // NetworkResponseCode.OK. The UserData payload is not checked.
                        if(userData != null && NetworkResponseCode.OK.equals(userData.getCode())){

                            listener.onChangeSuccess();
                        }else{
                            // In that case the server's message is passed on, or an empty string
                            // when there is no parsed reply.
                            listener.onChangeError(userData!=null?userData.getMsg():"");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mCodeView.hideProgress();
                        // Any exception from building the JSON, posting or parsing lands here, and
                        // the listener gets a fixed network-error message instead of the exception
                        // text.
                        listener.onChangeError("出现网络异常，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
