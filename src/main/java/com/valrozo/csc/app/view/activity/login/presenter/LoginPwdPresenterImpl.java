/*
 * Logs in with a phone number and password, posting without a token and parsing the reply into
 * BaseData of UserData with Gson. Progress is shown before the request and hidden on both the
 * success and the error path. The subscription is held in a composite disposable so that onDestroy
 * can cancel delivery before it drops the view reference.
 */
package com.valrozo.csc.app.view.activity.login.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class LoginPwdPresenterImpl implements ILoginPwdPresenter {


    private ILoginCodeView mCodeView;
    /**
     * Holds login subscriptions so that onDestroy can cancel them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LoginPwdPresenterImpl(ILoginCodeView loginCodeView){

        this.mCodeView = loginCodeView;

    }


    /**
     * Posts the phone and password on a new thread and reports the parsed
     * result to the listener on the main thread.
     * @param phone
     * @param pwd
     * @param listener
     */

    @Override
    public void login(String phone, String pwd, OnLoginFinishedListener listener) {
        // The phone number is written to the debug log, but the password is not.
        Log.d("app--loginPwd-",phone);
        mCodeView.showProgress();
        // just(0) only triggers the chain, and observeOn moves the blocking post in map onto a new
        // thread.
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(i -> {
                    JSONObject paramObj = new JSONObject();
                    paramObj.put("phone",phone);
                    // For example, this gives the body
                    // {"phone":"13800000000","password":"abc123"}.
                    paramObj.put("password",pwd);

                    RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, paramObj.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.LOGINPW,null,body);
                    // A null or non-2xx response, or a body that cannot be parsed, returns null,
                    // which RxJava 2 reports through onError rather than onNext.
                    if(response != null && response.isSuccessful()){
                        InputStream inputStream = response.body().byteStream();
                        JSONObject obj = NetworkUtils.convertJson(inputStream);
                        if(obj == null)
                            return null;
                        // TypeToken keeps the UserData argument so that Gson builds the typed
                        // payload instead of a map.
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
                        // Registered so that onDestroy can stop this result from reaching the
                        // cleared view.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseData<UserData> userData) {
                        mCodeView.hideProgress();
                        // A non-null UserData payload counts as success whatever the response code
                        // is.
                        if(userData != null && userData.getData() != null){
                            listener.onLoginSuccess(userData.getData());
                        }else{
                            listener.onLoginError(userData!=null?userData.getMsg():"");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mCodeView.hideProgress();
                        // Every failure inside map ends here with the same fixed network-error
                        // message, and the exception itself is not passed on.
                        listener.onLoginError("出现网络异常，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposing before clearing mCodeView keeps queued main-thread callbacks from reaching a
        // null view.
        disposables.dispose();
        mCodeView = null;
    }
}
