/*
 * Password login screen. The activity hosts a PwdFragment that binds its views, builds a
 * LoginPwdPresenterImpl with itself as the view, and routes every bound click through onClick. A
 * valid phone and a non-empty password go to presenter.login, with the fragment as the finish
 * listener. The fragment implements the callbacks the presenter can use: showProgress and
 * hideProgress drive a loading dialog, and onLoginSuccess or onLoginError report the outcome. On
 * success the user data is stored, a login event is posted and the activity closes. The other
 * links switch to code login or the password-change screen and finish this one.
 */
package com.valrozo.csc.app.view.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.util.LoadingDialog;
import com.valrozo.csc.app.assistant.util.PreferenceSaveDataUtil;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.bean.UserData;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.activity.login.presenter.ILoginCodeView;
import com.valrozo.csc.app.view.activity.login.presenter.ILoginPwdPresenter;
import com.valrozo.csc.app.view.activity.login.presenter.LoginPwdPresenterImpl;

public class LoginByPwdActivity extends BaseActivity{

    @Override
    protected Fragment createFragment() {
        // Supplies the fragment that the base activity shows as its content.
        return new PwdFragment();
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    public static class PwdFragment extends Fragment implements ILoginCodeView,
            ILoginPwdPresenter.OnLoginFinishedListener {

        @BindView(R.id.tv_area_code)
        TextView tvAreaCode;
        @BindView(R.id.edt_phone_number)
        EditText edtPhoneNumber;
        @BindView(R.id.btn_clear_phone)
        ImageView btnClearPhone;
        @BindView(R.id.edt_pwd)
        EditText edtPwd;
        @BindView(R.id.btn_show_pwd)
        ImageView btnShowPwd;
        @BindView(R.id.btn_login)
        Button btnLogin;
        @BindView(R.id.tv_login_code)
        TextView tvLoginCode;
        @BindView(R.id.tv_forget_pwd)
        TextView tvForgetPwd;
        @BindView(R.id.tv_agreement)
        TextView tvAgreement;
        /**
         * Tracks whether the password is currently shown; only showPwd changes it.
         */
        private boolean showPwd = false;
        /**
         * Created in onViewCreated, so it exists only once the view has been built; onDestroy
         * depends on it.
         */
        private LoginPwdPresenterImpl presenter;
        private LoadingDialog loadingDialog;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_login_pwd, container, false);
            ButterKnife.bind(this,
                    view);
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            presenter = new LoginPwdPresenterImpl(this);
            Utils.setAgreementStyle(getActivity(), tvAgreement);
            // Created once per view and shared by showProgress and hideProgress.
            loadingDialog = new LoadingDialog(getContext());
        }

        @OnClick({R.id.btn_clear_phone, R.id.btn_login, R.id.btn_show_pwd, R.id.tv_login_code, R.id.tv_forget_pwd})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_clear_phone:
                    // Clears only the phone field; the password is kept.
                    edtPhoneNumber.setText("");
                    break;
                case R.id.btn_login:
                    Editable phoneNumber = edtPhoneNumber.getText();
                    Editable pwd = edtPwd.getText();
                    // Any one failure shows the same toast: an empty phone, an empty password, or
                    // a phone that isPhoneNumber rejects. The password is checked only for being
                    // non-empty.
                    if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(pwd)
                            || !Utils.isPhoneNumber(phoneNumber.toString())) {
                        Toast.makeText(getContext(),
                                R.string.login_error_tip2,
                                Toast.LENGTH_LONG).show();
                    } else {
                        // Passing this as the listener routes the result back to onLoginSuccess or
                        // onLoginError.
                        presenter.login(phoneNumber.toString(),
                                pwd.toString(),
                                this);
                    }
                    break;
                case R.id.btn_show_pwd:
                    showPwd();
                    break;
                case R.id.tv_login_code:
                    startActivity(new Intent(getActivity(),
                            LoginByCodeActivity.class));
                    getActivity().finish();
                    break;
                case R.id.tv_forget_pwd:
                    // Stops with a short toast when the phone field is empty, leaving this screen
                    // open.
                    if (TextUtils.isEmpty(edtPhoneNumber.getText())) {
                        ToastUtils.showShortToast(getContext(),
                                R.string.input_phone_tip);
                        return;
                    }
                    Intent intent = new Intent(getActivity(),
                            ChangePwdActivity.class);
                    // The number is trimmed before it is sent under the "phone" key.
                    intent.putExtra("phone",
                            edtPhoneNumber.getText().toString().trim());
                    startActivity(intent);
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }

        private void showPwd() {
            // Flips the flag and, in the same branch, swaps the icon and the input type so all
            // three stay in step. TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows the characters and
            // TYPE_TEXT_VARIATION_PASSWORD masks them.
            if (!showPwd) {
                showPwd = true;
                btnShowPwd.setImageResource(R.mipmap.ic_show_pwd);
                edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                showPwd = false;
                btnShowPwd.setImageResource(R.mipmap.ic_hide_pwd);
                edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
        }

        /**
         * ILoginCodeView requires this method; the password screen has no countdown, so it does
         * nothing.
         */
        @Override
        public void showTimer() {

        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void showProgress() {
            loadingDialog.showLoading();
        }

        @Override
        public void hideProgress() {
            loadingDialog.hideLoading();
        }

        @Override
        public void showGetSmsAgainButton() {

        }

        @Override
        public void onLoginSuccess(UserData data) {
            // The user data is saved before the login event is posted, and only then does this
            // activity close.
            PreferenceSaveDataUtil.saveUserData(data);
            EventBusHelper.loginSuccessful();
            getActivity().finish();
        }

        @Override
        public void onLoginError(String error) {
            // The presenter's error text is shown as it is; the fields stay filled for another
            // try.
            ToastUtils.showShortToast(getContext(), error);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Lets the presenter release what it holds, after the fragment's own teardown has run.
            presenter.onDestroy();
        }
    }
}
