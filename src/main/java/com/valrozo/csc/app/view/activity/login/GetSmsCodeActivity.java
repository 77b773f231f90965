/*
 * Handles login by SMS code. The activity takes the phone number from its intent. As soon as its
 * view is created, the fragment requests a "LOGIN" code, shows a countdown, and submits the code
 * when the code widget calls onSuccess. LoginCodePresenterImpl is built with the fragment as its
 * view, and loginByCode also receives it as the finish listener, so results arrive in
 * onLoginSuccess or onLoginError. The fragment reads the number from the activity's static
 * phoneNumber field, not from its arguments.
 */
package com.valrozo.csc.app.view.activity.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.util.CscCountDownTimer;
import com.valrozo.csc.app.assistant.util.LoadingDialog;
import com.valrozo.csc.app.assistant.util.PreferenceSaveDataUtil;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.bean.UserData;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.activity.login.presenter.ILoginCodePresenter;
import com.valrozo.csc.app.view.activity.login.presenter.ILoginCodeView;
import com.valrozo.csc.app.view.activity.login.presenter.LoginCodePresenterImpl;
import com.valrozo.csc.app.view.widget.WidgetExaminedCode;

public class GetSmsCodeActivity extends BaseActivity {

    /**
     * Static so that the nested fragment can read it directly. It holds the value from the latest
     * initIntent, or null if that intent had no "phone" extra.
     */
    protected static String phoneNumber = "";

    /**
     * intent初始化
     *
     * @param intent
     */
    @Override
    protected void initIntent(Intent intent) {
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phone");
        }
    }

    @Override
    protected Fragment createFragment() {
        SmsCodeFragment fragment = new SmsCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    public static class SmsCodeFragment extends Fragment implements ILoginCodeView, ILoginCodePresenter.OnLoginCodeFinishedListener, WidgetExaminedCode.OnInputListener {

        @BindView(R.id.tv_area_code)
        TextView tvAreaCode;
        @BindView(R.id.tv_phone_number)
        TextView tvPhoneNumber;
        @BindView(R.id.widget_examined_code)
        WidgetExaminedCode widgetExaminedCode;
        @BindView(R.id.tv_timer)
        TextView tvTimer;
        @BindView(R.id.layout_timer)
        RelativeLayout layoutTimer;
        @BindView(R.id.tv_get_new)
        TextView tvGetNew;
        @BindView(R.id.tv_agreement)
        TextView tvAgreement;
        private LoginCodePresenterImpl presenter;
        private LoadingDialog loadingDialog;
        /**
         * Set by showTimer; onDestroy cancels it and clears it.
         */
        private CscCountDownTimer timer;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_examined_code, container, false);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            //初始化Presenter
            presenter = new LoginCodePresenterImpl(this);
            loadingDialog = new LoadingDialog(getContext());
            // The first code is requested as soon as the view is created. Asking again needs a tap
            // on tvGetNew.
            presenter.getSmsCode(phoneNumber, "LOGIN");
            Utils.setAgreementStyle(getActivity(), tvAgreement);
            tvPhoneNumber.setText(phoneNumber);
            // Registers this fragment for the widget's onInput and onSuccess callbacks.
            widgetExaminedCode.setOnInputListener(this);
        }

        @OnClick({R.id.tv_get_new})
        public void onClick() {
            presenter.getSmsCode(phoneNumber, "LOGIN");
        }

        @Override
        public void showTimer() {
            // Hides the whole layoutTimer container, not just tvTimer, and the get-new link, until
            // the countdown ends.
            layoutTimer.setVisibility(View.VISIBLE);
            tvGetNew.setVisibility(View.GONE);
            // Uses the same 120000 ms countdown in 1000 ms steps as the change-password screen,
            // but shows only the remaining value followed by "s".
            timer = new CscCountDownTimer(120000L, 1000L, new CscCountDownTimer.TimerListener() {
                @Override
                public void onTick(long secondRemain) {
                    tvTimer.setText(secondRemain + "s");
                }

                @Override
                public void onFinish() {
                    /*
                     * 用户有可能在倒计时未完成时返回上级页面会导致空指针
                     */
                    if (SmsCodeFragment.this.getActivity() != null && !SmsCodeFragment.this.getActivity().isFinishing()) {
                        showGetSmsAgainButton();
                    }
                }
            });
            timer.start();
        }

        @Override
        public void showGetSmsAgainButton() {
            layoutTimer.setVisibility(View.GONE);
            tvGetNew.setVisibility(View.VISIBLE);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void showProgress() {
            //呼出菊花
            loadingDialog.showLoading();
        }

        @Override
        public void hideProgress() {
            //隐藏菊花
            loadingDialog.hideLoading();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            //防止内存泄露
            presenter.onDestroy();
            // Cancelling stops the timer callbacks from running after the fragment is destroyed.
            // timer stays null if no countdown was started.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        @Override
        public void onLoginSuccess(UserData userData) {
            // The user data is saved before the login event is posted, so it is already stored
            // when the event goes out. getActivity() is dereferenced without a null check.
            PreferenceSaveDataUtil.saveUserData(userData);
            //通知刷新用户信息
            EventBusHelper.loginSuccessful();
            getActivity().finish();
        }

        @Override
        public void onLoginError(String error) {
            // Shows a fixed message instead of the error string passed in.
            ToastUtils.showShortToast(getContext(), R.string.login_error_tip3);
        }


        @Override
        public void onInput() {

        }

        @Override
        public void onSuccess(String code) {
            // Passes this fragment as the finish listener, so the outcome returns through
            // onLoginSuccess or onLoginError.
            presenter.loginByCode(phoneNumber, code, this);
        }
    }
}
