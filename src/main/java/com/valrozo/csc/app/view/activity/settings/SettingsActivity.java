/*
 * Hosts the settings screen: the activity supplies the title and a fragment, and the fragment
 * shows password, cache, about and logout entries whose state follows stored preferences. When its
 * view is created, it hides the password and logout entries if no "xtoken" value is stored, and
 * relabels the password row if a password is stored. Clicks open the change-password or about
 * screens, reset the cache label, or confirm and send a logout through SettingTask. SettingTask
 * reports the result through the ResponseHandler methods. While started, the fragment also listens
 * on the default EventBus for password changes.
 */
package com.valrozo.csc.app.view.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.busevent.UserDataEvent;
import com.valrozo.csc.app.assistant.constant.StaticsConstant;
import com.valrozo.csc.app.assistant.util.DialogUtil;
import com.valrozo.csc.app.assistant.util.PreferenceSaveDataUtil;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.task.SettingTask;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.activity.login.ChangePwdActivity;
import com.valrozo.csc.app.view.activity.other.AgreementActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.setting);
    }

    @Override
    protected Fragment createFragment() {
        return new SettingFragment();
    }

    public static class SettingFragment extends Fragment implements SettingTask.ResponseHandler {
        @BindView(R.id.tv_pwd)
        TextView tvPwd;
        @BindView(R.id.layout_pwd)
        LinearLayout layoutPwd;
        @BindView(R.id.tv_cache)
        TextView tvCache;
        @BindView(R.id.layout_cache)
        LinearLayout layoutCache;
        @BindView(R.id.tv_about_info)
        TextView tvAboutInfo;
        @BindView(R.id.layout_about)
        LinearLayout layoutAbout;
        @BindView(R.id.tv_quit)
        TextView tvQuit;

        /**
         * Created in onViewCreated; the logout click uses it, so it is valid only after the view
         * exists.
         */
        private SettingTask task;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_settings, container, false);
            // Binding here fills the @BindView fields before onViewCreated reads them.
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            task = new SettingTask();

            // An empty stored token means no logged-in user, so the entries that need one are
            // hidden; the "" default makes a missing key count as empty.
            if (TextUtils.isEmpty(PreferenceUtils.getPrefString("xtoken", ""))) {
                layoutPwd.setVisibility(View.GONE);
                tvQuit.setVisibility(View.GONE);
            }

            // A stored password switches the row's label to login_tipd; otherwise the layout's own
            // text stays.
            if (!TextUtils.isEmpty(PreferenceUtils.getPrefString("password", ""))) {
                tvPwd.setText(R.string.login_tipd);
            }

        }

        @OnClick({R.id.layout_pwd, R.id.layout_cache, R.id.layout_about, R.id.tv_quit})
        public void onClick(View v) {
            // The ids match the four wired in the binding class; any other view falls to default
            // and is ignored.
            switch (v.getId()) {
                case R.id.layout_pwd:
                    startActivity(new Intent(getActivity(), ChangePwdActivity.class));
                    break;
                case R.id.layout_cache:
                    // This branch shows the confirmation toast and resets the label to "0M";
                    // nothing else changes state here.
                    ToastUtils.showShortToast(getContext(), R.string.clear_ok);
                    tvCache.setText("0M");
                    break;
                case R.id.layout_about:
                    Intent toProductionIntroduction = new Intent(getActivity(), AgreementActivity.class);
                    // AGREEMENT_TYPE tells AgreementActivity which content to show, here ABOUT_US.
                    toProductionIntroduction.putExtra(StaticsConstant.AGREEMENT_TYPE, StaticsConstant.ABOUT_US);
                    startActivity(toProductionIntroduction);
                    break;
                case R.id.tv_quit:
                    // The logout request is sent only from the dialog's confirm callback, with
                    // this fragment as the handler for its result.
                    DialogUtil.showLogoutDialog(getContext(), () -> task.Logout(SettingFragment.this));
                    break;
                default:
                    break;
            }

        }

        /**
         * 实现向登出接口的结果回调
         */

        @Override
        public void doSuccessResult() {
            // Success restores the same logged-out layout that onViewCreated uses for an empty
            // token, then clears stored user data and broadcasts the logout before the toast.
            tvQuit.setVisibility(View.GONE);
            layoutPwd.setVisibility(View.GONE);
            PreferenceSaveDataUtil.clearUserData();
            EventBusHelper.logoutSuccessful();
            ToastUtils.showShortToast(getContext(), R.string.logout_success);
        }

        @Override
        public void doFailResult(String error) {
            // The task's error text is shown as given.
            ToastUtils.showShortToast(getContext(), error);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Pairing register in onStart with unregister in onStop keeps registrations balanced,
            // since EventBus throws on registering the same subscriber twice; password-change
            // events posted while the fragment is stopped are not received.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onStop() {
            EventBus.getDefault().unregister(this);
            super.onStop();
        }

        @Subscribe
        public void onUserDataChanged(UserDataEvent event) {
            // Other event types are ignored; with no thread mode given, EventBus delivers this on
            // the posting thread.
            if (event.resultType == UserDataEvent.EventType.PWD_CHANGED) {
                tvPwd.setText(R.string.login_tipd);
            }
        }
    }

}
