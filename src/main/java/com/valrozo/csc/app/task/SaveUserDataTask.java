/*
 * Posts the user's nickname and birthday, plus the avatar already held in preferences, to the
 * save-profile endpoint and reports the outcome through ResponseHandler. saveData runs doSaveData
 * on a new thread and parses the reply into a raw BaseData. It then decides success or failure on
 * the main thread, and only one handler method fires per call.
 */
package com.valrozo.csc.app.task;

import android.util.Log;

import com.google.gson.Gson;
import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.BaseData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveUserDataTask {

    public interface ResponseHandler{
        void doSuccessResult();

        void doFailResult(String msg);
    }

    public void saveData(String nickName, String birthday, ResponseHandler responseHandler) {
        Observable
                .just(0)
                .observeOn(Schedulers.newThread())
                .map((Integer code)-> doSaveData(nickName, birthday))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Log.d("CSCHINA","onSubscribe--");
            }

            @Override
            public void onNext(BaseData baseData) {
                // Success requires the OK code; otherwise the server msg, or an empty string, is
                // passed on.
                if(baseData != null && NetworkResponseCode.OK.equals(baseData.getCode())) {
                    responseHandler.doSuccessResult();
                }else {
                    responseHandler.doFailResult(baseData != null ? baseData.getMsg() : "");
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // Receives the exception message, which may be null; this path also handles the
                // NullPointerException RxJava 2 raises when doSaveData returns null.
                responseHandler.doFailResult(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                Log.d("CSCHINA","onComplete--");
            }
        });

    }

    private BaseData doSaveData(String nickName, String birthday) throws JSONException {
        String[] params = new String[]{"xtoken", PreferenceUtils.getPrefString("xtoken", "")};
        JSONObject jsonObject = new JSONObject();
        // The avatar is not a parameter: the stored value is re-sent, or an empty string if none
        // is stored.
        jsonObject.put("avatar", PreferenceUtils.getPrefString("avatar", ""));
        jsonObject.put("birthday", birthday);
        jsonObject.put("nickName", nickName);
        RequestBody requestBody = RequestBody.create(NetworkUtils.jsonMedia, jsonObject.toString());
        Response response = NetworkUtils.postWithExecute(ServerAddress.SAVE_USER_DATA, params, requestBody);

        // A non-2xx reply is not parsed, so any server msg it carries does not reach the
        // handler.
        if(response !=  null && response.isSuccessful()) {
            JSONObject object = NetworkUtils.convertJson(response.body().byteStream());
            if(object == null) {
                return null;
            }

            // Parsed with the raw BaseData class, so data gets no specific type; only code and msg
            // are read later.
            return new Gson().fromJson(object.toString(), BaseData.class);
        } else if (response != null) {
            // Closes the unread response so its resources are released.
            response.close();
        }
        return null;
    }
}
