/*
 * View callbacks that the login and password presenters call on their view.
 */
package com.valrozo.csc.app.view.activity.login.presenter;

public interface ILoginCodeView {
    void showProgress();

    void hideProgress();

    void showGetSmsAgainButton();

    void showTimer();
}
