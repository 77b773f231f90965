/*
 * Two session actions that share the one-shot RxJava shape: work runs on a new thread and results
 * are handled on the Android main thread. Logout posts with the stored xtoken and reports through
 * ResponseHandler. refreshToken sends both stored tokens in the body, then either stores the
 * returned tokens or clears the user data and asks the caller to log in again. Both read tokens
 * from preferences at call time, and refreshToken writes them back through PreferenceSaveDataUtil.
 */
package com.valrozo.csc.app.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.util.PreferenceSaveDataUtil;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.BaseData;
import com.valrozo.csc.app.bean.RefreshTokeData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SettingTask {
    public interface ResponseHandler{
        void doSuccessResult();

        void doFailResult(String msg);
    }

    public void Logout(ResponseHandler dataHandler){
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map((Integer code) -> {
                    String[] params = new String[]{"xtoken", PreferenceUtils.getPrefString("xtoken", "")};
                    // Logout has no request body; the token travels only in the params pair.
                    Response response = NetworkUtils.postWithExecute(ServerAddress.LOGOUT, params, null);
                    if(response != null) {
                        JSONObject jsonResult = NetworkUtils.convertJson(response.body().byteStream());
                        if(jsonResult == null) {
                            return null;
                        }
                        Type getDataType = new TypeToken<BaseData<String>>() {
                        }.getType();
                        return (BaseData<String>) new Gson().fromJson(jsonResult.toString(), getDataType);
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseData<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseData<String> data) {
                // Success requires the OK code; otherwise the server msg, or an empty string when
                // nothing was parsed, goes to doFailResult.
                if(data != null && NetworkResponseCode.OK.equals(data.getCode())){
                    dataHandler.doSuccessResult();
                }else {
                    dataHandler.doFailResult(data != null ? data.getMsg() : "");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike OrderTask, the exception's own message is passed on and may be null; a
                // null returned from map arrives here as a NullPointerException raised by RxJava
                // 2.
                dataHandler.doFailResult(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public interface RefreshTokenHandler {
        void goLogin();
    }

    /**
     * The handler is called only when the server answers with code E5006; every other outcome,
     * errors included, stays silent to the caller.
     */
    public void refreshToken(RefreshTokenHandler refreshTokenHandler){
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map((Integer code) -> {
                    JSONObject json = new JSONObject();
                    // Both tokens go in the JSON body and null is passed for params, so no xtoken
                    // pair is attached the way other calls attach it; empty strings are sent when
                    // nothing is stored.
                    json.put("xtoken", PreferenceUtils.getPrefString("xtoken", ""));
                    json.put("refreshToken", PreferenceUtils.getPrefString("refreshToken", ""));

                    RequestBody requestBody = RequestBody.create(NetworkUtils.jsonMedia, json.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.REFRESHTOKEN,null, requestBody);
                    if(response != null) {
                        JSONObject jsonResult = NetworkUtils.convertJson(response.body().byteStream());
                        if(jsonResult == null) {
                            return null;
                        }
                        Type getDataType = new TypeToken<BaseData<RefreshTokeData>>() {
                        }.getType();
                        return (BaseData<RefreshTokeData>) new Gson().fromJson(jsonResult.toString(), getDataType);
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseData<RefreshTokeData>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseData<RefreshTokeData> data) {
                // A non-null data object counts as success whatever the code, and its tokens
                // replace the stored ones.
                if(data != null && data.getData() != null){
                    PreferenceSaveDataUtil.updateToken(data.getData());
                }else if(data != null && "E5006".equals(data.getCode())){
                    // refresh token rejected: drop the session and send the user to login
                    PreferenceSaveDataUtil.clearUserData();
                    refreshTokenHandler.goLogin();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only printed: the stored tokens stay unchanged and goLogin is not
                // called.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
