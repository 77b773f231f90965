/*
 * Hosts the change-password screen. The activity reads an optional phone number from its intent
 * and hands it to a ForgetPwdFragment, which asks for an SMS code and two matching new passwords
 * and then submits them. The fragment serves as the view for two presenters: codePresenter
 * requests the code, and forgetPwdPresenter performs the change and reports back through
 * onChangeSuccess or onChangeError. ButterKnife binds the fields in onCreateView and the
 * presenters are created in onViewCreated, so clicks and callbacks rely on both having run.
 * onDestroy releases both presenters and cancels any countdown.
 */
package com.valrozo.csc.app.view.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.util.CscCountDownTimer;
import com.valrozo.csc.app.assistant.util.LoadingDialog;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.assistant.util.encode.Base64;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.activity.login.presenter.ChangePwdPresenterImpl;
import com.valrozo.csc.app.view.activity.login.presenter.IForgetPwdPresenter;
import com.valrozo.csc.app.view.activity.login.presenter.ILoginCodeView;
import com.valrozo.csc.app.view.activity.login.presenter.LoginCodePresenterImpl;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChangePwdActivity extends BaseActivity {

    /**
     * Null when the intent has no "phone" extra; createFragment then passes no arguments.
     */
    private String phoneNumber;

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
        ForgetPwdFragment fragment = new ForgetPwdFragment();
        // Arguments are set only for a non-empty number. Without them, the fragment falls back to
        // the number saved in preferences (see onViewCreated).
        if (!TextUtils.isEmpty(phoneNumber)) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phoneNumber);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public String getPageTitle() {
        return "";
    }


    /**
     * Provides layout, input checks and presenter callbacks for the change-password form. It is
     * also the single TextWatcher for its three input fields.
     */
    public static class ForgetPwdFragment extends Fragment implements TextWatcher, ILoginCodeView, IForgetPwdPresenter.OnChangePwdFinishedListener {

        @BindView(R.id.tv_area_code)
        TextView tvAreaCode;
        @BindView(R.id.tv_phone_number)
        TextView tvPhoneNumber;
        @BindView(R.id.edt_code)
        EditText edtCode;
        @BindView(R.id.tv_timer)
        TextView tvTimer;
        @BindView(R.id.tv_get_code)
        TextView tvGetCode;
        @BindView(R.id.edt_new_pwd)
        EditText edtNewPwd;
        @BindView(R.id.btn_show_pwd1)
        ImageView btnShowPwd1;
        @BindView(R.id.edt_pwd_again)
        EditText edtPwdAgain;
        @BindView(R.id.btn_show_pwd2)
        ImageView btnShowPwd2;
        @BindView(R.id.tv_pwd_verification)
        TextView tvPwdVerification;
        @BindView(R.id.btn_login)
        Button btnLogin;
        @BindView(R.id.tv_agreement)
        TextView tvAgreement;
        private ChangePwdPresenterImpl forgetPwdPresenter;
        private String phoneNumber;
        //判断显示密码按钮状态
        private AtomicBoolean showPwd1 = new AtomicBoolean(false);
        /**
         * Like showPwd1 above, this is true while the confirmation field shows plain text. It
         * starts false (masked) and only showPwd flips it.
         */
        private AtomicBoolean showPwd2 = new AtomicBoolean(false);
        private LoginCodePresenterImpl codePresenter;
        private LoadingDialog loadingDialog;
        /**
         * Null until showTimer first runs. onDestroy cancels it and clears it.
         */
        private CscCountDownTimer timer;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_forget_pwd, container, false);
            // Binding has to happen here, before onViewCreated reads tvPhoneNumber and the other
            // bound fields.
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            //初始化Presenter
            forgetPwdPresenter = new ChangePwdPresenterImpl(this);
            codePresenter = new LoginCodePresenterImpl(this);
            loadingDialog = new LoadingDialog(getContext());
            //初始化数据
            if (getArguments() != null) {
                // Arguments exist only when the activity had a non-empty number. Otherwise the
                // saved "phone" preference is used, or "" if there is none.
                phoneNumber = getArguments().getString("phone");
            } else {
                phoneNumber = PreferenceUtils.getPrefString("phone", "");
            }
            Utils.setAgreementStyle(getActivity(), tvAgreement);
            tvPhoneNumber.setText(phoneNumber);
            //添加监听事件
            edtNewPwd.addTextChangedListener(this);
            edtPwdAgain.addTextChangedListener(this);
            // All three fields share this watcher, so typing in any of them hides the verification
            // message.
            edtCode.addTextChangedListener(this);
        }

        @OnClick({R.id.tv_get_code, R.id.btn_show_pwd1, R.id.btn_show_pwd2, R.id.btn_login})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_get_code:
                    // Requests an SMS code for the current number with the type "CHANGE_PW". The
                    // login screen makes the same call with "LOGIN".
                    codePresenter.getSmsCode(phoneNumber, "CHANGE_PW");
                    break;
                case R.id.btn_show_pwd1:
                    showPwd(edtNewPwd, btnShowPwd1, showPwd1);
                    break;
                case R.id.btn_show_pwd2:
                    showPwd(edtPwdAgain, btnShowPwd2, showPwd2);
                    break;
                case R.id.btn_login:
                    //editText输入内容
                    CharSequence code = edtCode.getText();
                    // The checks run in order and stop at the first failure, each showing its own
                    // message in tvPwdVerification: empty code, then either password empty, then
                    // format via Utils.isPwd, then mismatch. For example, code "1234" with
                    // passwords "abc123" and "abc124" that both pass isPwd stops at the mismatch
                    // and shows login_tiph.
                    CharSequence pwd1 = edtNewPwd.getText();
                    CharSequence pwd2 = edtPwdAgain.getText();
                    //预判密码  验证码输入情况
                    if (TextUtils.isEmpty(code)) {
                        tvPwdVerification.setVisibility(View.VISIBLE);
                        tvPwdVerification.setText(R.string.pwd7);
                        return;
                    }
                    if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
                        tvPwdVerification.setVisibility(View.VISIBLE);
                        tvPwdVerification.setText(R.string.pwd4);
                        return;
                    }
                    //密码格式是否合规
                    if (!Utils.isPwd(pwd1.toString()) || !Utils.isPwd(pwd2.toString())) {
                        tvPwdVerification.setVisibility(View.VISIBLE);
                        tvPwdVerification.setText(R.string.pwd5);
                        return;
                    }
                    // Compares the String contents, so only the typed text matters and not the
                    // Editable objects.
                    if (!pwd1.toString().equals(pwd2.toString())) {
                        tvPwdVerification.setVisibility(View.VISIBLE);
                        tvPwdVerification.setText(R.string.login_tiph);
                        return;
                    }
                    // Reached only when all four checks pass. The fragment is passed as the finish
                    // listener, so the result comes back through onChangeSuccess or onChangeError.
                    forgetPwdPresenter.changePwd(phoneNumber, code.toString(), pwd1.toString(), this);
                    break;
                default:
                    break;
            }
        }

        /**
         * Switches one password field between plain and masked text and swaps its eye icon.
         * showState holds the current mode, so the first tap on a field reveals it and the next
         * tap masks it again. TYPE_CLASS_TEXT keeps the field a text field while the variation
         * flag controls masking.
         */
        private void showPwd(EditText editText, ImageView imageView, AtomicBoolean showState) {
            if (!showState.get()) {
                showState.set(true);
                imageView.setImageResource(R.mipmap.ic_show_pwd);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                showState.set(false);
                imageView.setImageResource(R.mipmap.ic_hide_pwd);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Any edit to a watched field hides an error that is showing. INVISIBLE keeps the
         * message's space in the layout, so the form does not shift.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入框监听
            if (tvPwdVerification.getVisibility() == View.VISIBLE) {
                tvPwdVerification.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                return;
            }
        }

        @Override
        public void showTimer() {
            // The get-code link is hidden while the countdown runs, so another code cannot be
            // requested until onFinish brings it back.
            tvTimer.setVisibility(View.VISIBLE);
            tvGetCode.setVisibility(View.GONE);
            // Counts down 120000 ms in steps of 1000 ms. Each tick shows the remaining value with
            // "s" followed by the login_tipy text.
            timer = new CscCountDownTimer(120000L, 1000L, new CscCountDownTimer.TimerListener() {
                @Override
                public void onTick(long secondRemain) {
                    tvTimer.setText(secondRemain + "s" + getString(R.string.login_tipy));
                }

                @Override
                public void onFinish() {
                    /*
                     * 用户有可能在倒计时未完成时返回上级页面会导致空指针
                     */
                    if (ChangePwdActivity.ForgetPwdFragment.this.getActivity() != null && !ChangePwdActivity.ForgetPwdFragment.this.getActivity().isFinishing()) {
                        showGetSmsAgainButton();
                    }
                }
            });
            timer.start();
        }

        @Override
        public void showGetSmsAgainButton() {
            // Undoes the visibility swap made in showTimer, so a new code can be requested.
            tvTimer.setVisibility(View.GONE);
            tvGetCode.setVisibility(View.VISIBLE);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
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

        /**
         * Stores a Base64 form of the phone number under "password", shows the success toast,
         * posts the password-changed event and then finishes the host activity. requireNonNull
         * throws if the fragment is no longer attached to an activity.
         */
        @Override
        public void onChangeSuccess() {
            //密码修改成功
            // "password" is read only as a sign that a password is set (SettingsActivity), so a
            // non-empty value stands in; the new password itself is not kept.
            PreferenceUtils.setPrefString("password", Base64.encode(phoneNumber.getBytes()));
            ToastUtils.showShortToast(getContext(), R.string.pwd6);
            //修改完成让EventBus发送通知
            EventBusHelper.pwdChanged();
            //关闭页面
            Objects.requireNonNull(getActivity()).finish();
        }

        @Override
        public void onChangeError(String code) {
            // Shows the error text from the presenter unchanged.
            ToastUtils.showShortToast(getContext(), code);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            //防止内存泄露
            forgetPwdPresenter.onDestroy();
            codePresenter.onDestroy();
            // Cancelling stops onTick and onFinish from running against the destroyed fragment.
            // timer is still null if no code was ever requested.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
