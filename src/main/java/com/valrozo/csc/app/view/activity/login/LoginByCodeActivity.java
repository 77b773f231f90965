/*
 * Phone-number entry screen for code login. The activity hosts a CodeFragment that inflates the
 * layout, binds its views and gates the get-code button on input length. Each edit reaches
 * afterTextChanged, which enables the button only at exactly 11 characters. A click re-checks the
 * number and, if it is valid, hands it to GetSmsCodeActivity; the other link switches to password
 * login. Each navigation finishes the current activity, so login screens do not stack.
 */
package com.valrozo.csc.app.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.view.activity.BaseActivity;

public class LoginByCodeActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        // Supplies the fragment that the base activity shows as its content.
        return new CodeFragment();
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    public static class CodeFragment extends Fragment implements TextWatcher {

        @BindView(R.id.tv_area_code)
        TextView tvAreaCode;
        @BindView(R.id.edt_phone_number)
        EditText edtPhoneNumber;
        @BindView(R.id.btn_get_code)
        Button btnGetCode;
        @BindView(R.id.tv_login_pwd)
        TextView tvLoginPwd;
        @BindView(R.id.tv_agreement)
        TextView tvAgreement;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_login_code, container, false);
            // Binding attaches click listeners, and setting a listener also makes the button
            // clickable, so the disable in onViewCreated must come after this.
            ButterKnife.bind(this,
                    view);
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Starts disabled because the field begins empty, undoing the clickable state that
            // binding set.
            btnGetCode.setClickable(false);
            Utils.setAgreementStyle(getActivity(), tvAgreement);
            // Registered after the initial disable, so from here on only edits decide the button
            // state.
            edtPhoneNumber.addTextChangedListener(this);
        }

        /**
         * One handler serves all three bound views; tv_agreement has no case, so its clicks pass
         * through the switch with no action.
         */
        @OnClick({R.id.tv_login_pwd, R.id.btn_get_code, R.id.tv_agreement})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_login_pwd:
                    startActivity(new Intent(getActivity(),
                            LoginByPwdActivity.class));
                    getActivity().finish();
                    break;
                case R.id.btn_get_code:
                    Editable phoneNumber = edtPhoneNumber.getText();
                    // Length 11 alone is not enough: an 11-character entry that isPhoneNumber
                    // rejects still gets the error toast and stays on this screen.
                    if (TextUtils.isEmpty(phoneNumber) || !Utils.isPhoneNumber(phoneNumber.toString())) {
                        Toast.makeText(getContext(),
                                R.string.login_error_tip1,
                                Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(getActivity(),
                                GetSmsCodeActivity.class);
                        // The untrimmed text is passed under the "phone" key.
                        intent.putExtra("phone",
                                phoneNumber.toString());
                        startActivity(intent);
                        getActivity().finish();
                    }
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Compares the raw length, so spaces count: 10 characters shows the disabled
            // background and blocks clicks, 11 restores the login background, and a 12th disables
            // it again.
            if (s == null || s.toString().length() != 11) {
                btnGetCode.setBackgroundResource(R.drawable.ic_btn_unableclick_bg);
                btnGetCode.setClickable(false);
            } else {
                btnGetCode.setBackgroundResource(R.drawable.ic_btn_login_bg);
                btnGetCode.setClickable(true);
            }
        }
    }
}
