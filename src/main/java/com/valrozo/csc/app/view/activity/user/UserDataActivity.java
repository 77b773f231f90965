/*
 * Shows and edits the user's profile. When its view is created, the fragment fills the nickname,
 * phone and birthday labels from preferences. The birthday is stored as epoch milliseconds in text
 * form and formatted for display. Tapping the nickname or phone row opens a separate settings
 * screen. While the fragment is started, UserDataEvent messages update those two labels. Tapping
 * the birthday row opens a date picker, and its choice is saved through SaveUserDataTask. Only the
 * success callback writes the new birthday to preferences and to the label. Tapping the header
 * does nothing.
 */
package com.valrozo.csc.app.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.UserDataEvent;
import com.valrozo.csc.app.assistant.constant.PreferenceConstant;
import com.valrozo.csc.app.assistant.util.LoadingDialog;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.task.SaveUserDataTask;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.activity.settings.SettingNike;
import com.valrozo.csc.app.view.activity.settings.SettingPhoneNumber;
import com.valrozo.csc.app.view.widget.CircleImageView;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户数据展示 Activity
 */
public class UserDataActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.user_data);
    }

    @Override
    protected Fragment createFragment() {
        return new UserDataFragment();
    }

    /**
     * The fragment is its own click listener and its own callback for SaveUserDataTask.
     */
    public static class UserDataFragment extends Fragment implements View.OnClickListener, SaveUserDataTask.ResponseHandler {

        @BindView(R.id.img_header)
        CircleImageView imgHeader;
        @BindView(R.id.layout_head)
        LinearLayout layoutHead;
        @BindView(R.id.tv_nike_name_data)
        TextView tvNikeNameData;
        @BindView(R.id.layout_nike)
        LinearLayout layoutNike;
        @BindView(R.id.tv_birthday)
        TextView tvBirthday;
        @BindView(R.id.layout_birthday)
        LinearLayout layoutBirthday;
        @BindView(R.id.tv_phone_number)
        TextView tvPhoneNumber;
        @BindView(R.id.layout_phone)
        LinearLayout layoutPhone;

        private View rootView;
        private SaveUserDataTask mSaveDataTask;
        /**
         * Shown while a birthday save is running, and hidden by either result callback.
         */
        private LoadingDialog loadingDialog;
        // 存取新修改之后的生日
        private long newBirthday;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.activity_user_data, container, false);
            ButterKnife.bind(this, rootView);
            return rootView;
        }

        @Override
        public void onStart() {
            // The EventBus subscription lasts only from onStart to onStop.
            super.onStart();
            // EventBus register
            EventBus.getDefault().register(this);
        }

        @Override
        public void onStop() {
            // Unregistering comes before super.onStop(), mirroring the order used in onStart().
            EventBus.getDefault().unregister(this);
            super.onStop();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The task and dialog are created here because the birthday picker and the save
            // callbacks need both of them.
            mSaveDataTask = new SaveUserDataTask();
            loadingDialog = new LoadingDialog(getContext());
            // init view
            tvNikeNameData.setText(PreferenceUtils.getPrefString(PreferenceConstant.NICKNAME, getString(R.string.empty_data)));
            // If nothing is stored, the label shows the empty_data string instead.
            tvPhoneNumber.setText(PreferenceUtils.getPrefString(PreferenceConstant.PHONE_NUMBER, getString(R.string.empty_data)));
            // 生日的初始化
            String birthday = PreferenceUtils.getPrefString(PreferenceConstant.BIRTHDAY, getString(R.string.empty_data));
            // A stored value that is not a number, including the empty_data default, makes
            // Long.valueOf throw, and the raw text is shown as is.
            try {
                tvBirthday.setText(Utils.formatDateLongToString(Long.valueOf(birthday)));
            } catch (Exception e) {
                // Long.valueOf 可能会抛异常，此时退化为直接设置
                tvBirthday.setText(birthday);
            }
            // The header image is loaded only for a logged-in user; otherwise the image from the
            // layout stays.
            if (Utils.isUserLogin()) {
                Glide.with(this)
                        .load(R.drawable.ic_user_header2)
                        .into(imgHeader);
            }
        }

        /**
         * This one method serves both the View.OnClickListener interface and the four bound
         * layouts.
         */
        @OnClick({R.id.layout_head, R.id.layout_nike, R.id.layout_birthday, R.id.layout_phone})
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_head:
                    // The header row has no action.
                    break;
                case R.id.layout_nike:
                    goNewActivity(SettingNike.class);
                    break;
                case R.id.layout_birthday:
                    showTimePicker();
                    break;
                case R.id.layout_phone:
                    goNewActivity(SettingPhoneNumber.class);
                    break;
            }
        }

        private void goNewActivity(Class<?> c) {
            Intent intent = new Intent(getActivity(), c);
            startActivity(intent);
        }

        /**
         * Reads the stored birthday, falling back to the current date, and preselects it in the
         * picker. For example, the stored text 946684800000 opens on 2000-01-01 UTC.
         */
        private void showTimePicker() {
            String birthdayStr = PreferenceUtils.getPrefString(PreferenceConstant.BIRTHDAY, getString(R.string.none_setting));
            Date birthdayData;
            try {
                // The none_setting default, or any other non-numeric text, fails to parse here and
                // is replaced with the current time.
                birthdayData = new Date(Long.valueOf(birthdayStr));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // 转换失败
                birthdayData = new Date();
            }
            // The picker needs a Calendar, so the Date is wrapped in one.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(birthdayData);

            // 出生日期选择器
            TimePickerView birthdayPickerView = new TimePickerBuilder(getContext(), (date, v) -> {
                // 保存新的生日
                newBirthday = date.getTime();
                // The loading dialog stays up until doSuccessResult or doFailResult hides it.
                loadingDialog.showLoading();
                // The stored nickname (empty if it was never set) is sent unchanged, together with
                // the new birthday in milliseconds. Inside the lambda, this is the fragment, so
                // the fragment receives the result callbacks.
                mSaveDataTask.saveData(PreferenceUtils.getPrefString(PreferenceConstant.NICKNAME, ""), String.valueOf(newBirthday), this);
            })
                    .setDate(selectedDate)
                    .setSubmitColor(getResources().getColor(R.color.home_color2))
                    .setCancelColor(getResources().getColor(R.color.home_color3))
                    .build();
            birthdayPickerView.show();
        }

        @Override
        public void doSuccessResult() {
            // The label and the preference change only here, so on failure both keep the earlier
            // birthday.
            loadingDialog.hideLoading();
            // 将修改的生日显示到界面
            tvBirthday.setText(Utils.formatDateLongToString(newBirthday));
            // The birthday is stored as millisecond text, the form that onViewCreated and
            // showTimePicker parse.
            PreferenceUtils.setPrefString(PreferenceConstant.BIRTHDAY, String.valueOf(newBirthday));
        }

        @Override
        public void doFailResult(String errorMsg) {
            // After a failure, newBirthday still holds the rejected date until the next pick
            // overwrites it.
            loadingDialog.hideLoading();
            ToastUtils.showShortToast(getContext(), errorMsg);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserDataChanged(UserDataEvent event) {
            // Each event carries its new value in its bundle under the matching key; any other
            // event type is ignored.
            if (event.resultType == UserDataEvent.EventType.NIKE_NAME_CHANGED) {
                tvNikeNameData.setText(event.bundle.getString(UserDataEvent.Keys.NIKE_NAME));
            } else if (event.resultType == UserDataEvent.EventType.PHONE_NUMBER_CHANGED) {
                tvPhoneNumber.setText(event.bundle.getString(UserDataEvent.Keys.PHONE_NUMBER));
            }
        }
    }
}
