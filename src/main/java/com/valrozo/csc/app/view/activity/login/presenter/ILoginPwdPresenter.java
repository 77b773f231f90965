/*
 * Contract for phone-and-password login that reports either the logged-in user or an error message
 * through a listener.
 */
package com.valrozo.csc.app.view.activity.login.presenter;

import com.valrozo.csc.app.bean.UserData;

public interface ILoginPwdPresenter {
    void login(String phone, String pwd,OnLoginFinishedListener listener);
    interface OnLoginFinishedListener{

        void onLoginSuccess(UserData user);

        void onLoginError(String error);
    }
    void onDestroy();
}
