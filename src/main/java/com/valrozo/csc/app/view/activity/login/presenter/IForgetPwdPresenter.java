/*
 * Contract for a password change presenter that submits the change, reports through a listener,
 * and is torn down on destroy.
 */
package com.valrozo.csc.app.view.activity.login.presenter;

public interface IForgetPwdPresenter {
    void changePwd(String phone, String vCode, String pwd,OnChangePwdFinishedListener listener);
    interface OnChangePwdFinishedListener{

        void onChangeSuccess();

        void onChangeError(String error);
    }
    void onDestroy();
}
