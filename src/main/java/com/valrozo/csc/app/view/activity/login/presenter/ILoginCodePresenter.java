/*
 * Contract for SMS-code login: it requests a code for a phone and type, logs in with that code,
 * reports through a listener, and is torn down.
 */
package com.valrozo.csc.app.view.activity.login.presenter;

import com.valrozo.csc.app.bean.UserData;

public interface ILoginCodePresenter {

    void getSmsCode(String phone,String type);

    void loginByCode(String phone, String vCode,OnLoginCodeFinishedListener listener);
    interface OnLoginCodeFinishedListener{

        void onLoginSuccess(UserData user);

        void onLoginError(String error);
    }

    void onDestroy();
}
