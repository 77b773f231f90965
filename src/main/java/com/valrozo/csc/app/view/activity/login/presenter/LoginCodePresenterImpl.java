/*
 * Drives SMS-code login. One method asks the server for a verification code, and another exchanges
 * the phone and code for a user. Both build a JSON body, post it on a new thread without a token,
 * parse the reply with Gson into BaseData, and observe the result on the main thread. Only the
 * login subscription is tracked in the composite disposable that onDestroy cancels before clearing
 * the view; the code request's callbacks only log. The view's timer starts when a code is
 * requested, and its progress indicator is shown while a login request runs.
 */
package com.valrozo.csc.app.view.activity.login.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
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

public class LoginCodePresenterImpl implements ILoginCodePresenter {

    private ILoginCodeView mCodeView;
    /**
     * Collects login subscriptions so that onDestroy can stop delivery of their results.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LoginCodePresenterImpl(ILoginCodeView view){
        this.mCodeView = view;
    }

    @Override
    public void getSmsCode(String phone,String type) {
        // The timer starts before the request is sent, so it runs whether or not the server
        // accepts the request.
        mCodeView.showTimer();
        Log.d("app--getSmsCode","");
        // just(0) together with observeOn shifts the blocking post in map to a new thread. The
        // emitted 0 is ignored.
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(i -> {
                    JSONObject paramObj = new JSONObject();
                    // This produces a body such as {"phone":"13800000000","type":"1"}. type is
                    // forwarded exactly as given, with no check here.
                    paramObj.put("phone",phone);
                    paramObj.put("type",type);

                    RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, paramObj.toString());
                    // Passes null where ChangePwdPresenterImpl passes a token header pair.
                    Response response = NetworkUtils.postWithExecute(ServerAddress.SMSVCODE,null,body);
                    // Unlike the login path, only a null response is rejected here, so the body of
                    // a non-2xx reply is still parsed.
                    if(response!=null){
                        InputStream inputStream = response.body().byteStream();
                        JSONObject obj = NetworkUtils.convertJson(inputStream);
                        // RxJava 2 signals a null returned from map as an error, and onError
                        // ignores it here.
                        if(obj == null)
                            return null;

                        // The payload type here is String, not UserData.
                        Type userType = new TypeToken<BaseData<String>>(){}.getType();
                        Gson gson = new Gson();
                        return (BaseData<String>) gson.fromJson(obj.toString(),userType);
                    }else{
                        return null;
                    }

                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<String>>() {
                    // This subscription is not added to disposables, so onDestroy does not cancel
                    // it. None of these callbacks touch the view or a listener.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseData<String> base) {
                        // A successful code produces only a log entry. Failures and errors are
                        // dropped without telling the view.
                        if(base!=null && NetworkResponseCode.OK.equals(base.getCode())){
                            Log.d("app-getsms-",base.toString());

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loginByCode(String phone, String vCode,OnLoginCodeFinishedListener listener) {
        Log.d("app--getSmsCode","");
        // Progress shown here is hidden again on both result paths, because onNext and onError
        // each call hideProgress.
        mCodeView.showProgress();
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(i -> {
                    JSONObject paramObj = new JSONObject();
                    paramObj.put("phone",phone);
                    // For example, the body is {"phone":"13800000000","smsVCode":"4821"}.
                    paramObj.put("smsVCode",vCode);

                    RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, paramObj.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.LOGIN,null,body);
                    // Only a 2xx response is parsed. Any other response, or a body that cannot be
                    // parsed, becomes a null that RxJava 2 turns into an error.
                    if(response != null && response.isSuccessful()){
                        InputStream inputStream = response.body().byteStream();
                        JSONObject obj = NetworkUtils.convertJson(inputStream);
                        if(obj == null)
                            return null;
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
                        // Tracked so that onDestroy can cancel delivery before the view is
                        // cleared.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseData<UserData> userData) {
                        mCodeView.hideProgress();
                        // Success is decided by a non-null UserData payload rather than by the
                        // response code, unlike the check used for a password change.
                        if(userData != null && userData.getData() != null){

                            listener.onLoginSuccess(userData.getData());
                        }else{
                            // The server message is forwarded, or an empty string when no reply
                            // was parsed.
                            listener.onLoginError(userData!=null?userData.getMsg():"");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mCodeView.hideProgress();
                        // Exceptions from building the JSON, posting or parsing all reach this
                        // method, and the listener receives a fixed network-error message.
                        listener.onLoginError("出现网络异常，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposing first means a result still queued for the main thread cannot call hideProgress
        // on a null view.
        disposables.dispose();
        mCodeView = null;
    }
}
