/*
 * Shows the "mine" screen. It displays the user's name and header image when logged in, or a login
 * prompt otherwise, and opens order, message, help, address, partner, settings and user-data
 * screens. Actions that need a login first call checkLogin. When the user is not logged in,
 * checkLogin records a numeric code in lastClick and opens the login screen. When a LoginEvent
 * reporting a successful login arrives over EventBus, the handler refreshes the header and replays
 * the recorded action, then clears the code. A logout event switches back to the login prompt.
 */
package com.valrozo.csc.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.assistant.constant.AddressConstant;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.LoginEvent;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.push.PushUtil;
import com.valrozo.csc.app.view.activity.business.PartnerActivity;
import com.valrozo.csc.app.view.activity.login.LoginByCodeActivity;
import com.valrozo.csc.app.view.activity.order.OrderActivity;
import com.valrozo.csc.app.view.activity.other.HelpFeedbackActivity;
import com.valrozo.csc.app.view.activity.other.MessageActivity;
import com.valrozo.csc.app.view.activity.settings.SettingsActivity;
import com.valrozo.csc.app.view.activity.user.UserAddressActivity;
import com.valrozo.csc.app.view.activity.user.UserDataActivity;
import com.valrozo.csc.app.view.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends Fragment implements View.OnClickListener{

  @BindView(R.id.layout_user)
  LinearLayout layoutUser;
  @BindView(R.id.img_header)
  CircleImageView imgHeader;
  @BindView(R.id.tv_login_now)
  TextView tvLoginNow;
  @BindView(R.id.img_msg)
  ImageView imgMsg;
  @BindView(R.id.img_setting)
  ImageView imgSetting;
  @BindView(R.id.layout_info)
  LinearLayout layoutInfo;


  /**
   * Holds the action to run after a login. -1 means no action. The values 1 to 7 map to message,
   * help, address, booked, to-be-paid, finished and all orders, matching the switch in
   * onLoginLogoutSuccessful.
   */
  private int lastClick = -1;
  @BindView(R.id.tv_all_order)
  TextView tvAllOrder;
  @BindView(R.id.tv_to_be_pay)
  TextView tvToBePay;
  @BindView(R.id.tv_finished)
  TextView tvFinished;
  @BindView(R.id.tv_helper)
  TextView tvHelper;
  @BindView(R.id.tv_address)
  TextView tvAddress;
  @BindView(R.id.tv_kefu)
  TextView tvKefu;
  @BindView(R.id.tv_partner)
  TextView tvPartner;
  @BindView(R.id.tv_reward)
  TextView tvReward;
  @BindView(R.id.tv_user_name)
  TextView tvUserName;
  @BindView(R.id.tv_user_score)
  TextView tvUserScore;
  @BindView(R.id.tv_booked)
  TextView tvBooked;
  @BindView(R.id.tv_business)
  TextView tvBusiness;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_mine, container, false);
    // Fills the @BindView fields from the inflated view, so they can be used from onViewCreated
    // onwards.
    ButterKnife.bind(this,view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The nickname is read from preferences with an empty default. In the logged-out branch, the
    // login prompt is shown and the info block is hidden.
    if(Utils.isUserLogin()){
      tvUserName.setText(PreferenceUtils.getPrefString("nickName",""));
      Glide.with(this).load(R.drawable.ic_user_header2).into(imgHeader);
    }else{
      tvLoginNow.setVisibility(View.VISIBLE);
      layoutInfo.setVisibility(View.GONE);
    }
  }

  @Override
  @OnClick({R.id.img_msg, R.id.img_setting, R.id.layout_user, R.id.tv_address, R.id.tv_helper
      , R.id.tv_kefu,R.id.tv_partner, R.id.tv_all_order, R.id.tv_to_be_pay, R.id.tv_finished
      , R.id.tv_booked})
  public void onClick(View view) {
    // Each login-gated case passes its own code to checkLogin, so a later login can replay the
    // same action.
    switch (view.getId()) {
      case R.id.tv_booked:
        if(checkLogin(4)){
          goOrderActivity("CREATED");
        }
        break;
      case R.id.tv_all_order:
        if(checkLogin(7)){
          goOrderActivity("");
        }
        break;
      case R.id.tv_to_be_pay:
        if(checkLogin(5)){
          goOrderActivity("UNPAY");
        }
        break;
      case R.id.tv_finished:
        if(checkLogin(6)){
          goOrderActivity("FINISH");
        }
        break;
      case R.id.img_msg:
        if (checkLogin(1)) {
          goNewActivity(MessageActivity.class);
        }
        break;
      case R.id.tv_helper:
        if (checkLogin(2)) {
          goNewActivity(HelpFeedbackActivity.class);
        }
        break;
      // Calling, partner and settings open without a login check.
      case R.id.tv_kefu:
        Utils.goToCall(getContext());
        break;
      case R.id.tv_partner:
        goNewActivity(PartnerActivity.class);
        break;
      case R.id.tv_address:
        if (checkLogin(3)) {
          goAddress();
        }
        break;
      case R.id.img_setting:
        goNewActivity(SettingsActivity.class);
        break;
      case R.id.layout_user:
        // Passing lastClick keeps whatever code was recorded earlier. A login started from here
        // therefore replays that earlier action if there is one, and otherwise replays nothing.
        if (checkLogin(lastClick)) {
          goNewActivity(UserDataActivity.class);
        }
        break;
      default:
        //do nothing
    }
  }

  /**
   * The extra tells UserAddressActivity that it was opened from this screen.
   */
  private void goAddress() {
    Intent intent = new Intent(getActivity(), UserAddressActivity.class);
    intent.putExtra(AddressConstant.IN_ADDRESS_TYPE, AddressConstant.FROM_MINE);
    startActivity(intent);
  }

  /**
   * Logout brings back the prompt. Login shows the info block, reloads the header image and name,
   * replays any pending action and then calls PushUtil.
   */
  @Subscribe
  public void onLoginLogoutSuccessful(LoginEvent event) {
    if(event.resultType == LoginEvent.EventType.LOGOUT_SUCCESSFUL){
      tvLoginNow.setVisibility(View.VISIBLE);
      layoutInfo.setVisibility(View.GONE);
    }else if(event.resultType == LoginEvent.EventType.LOGIN_SUCCESSFUL){
      tvLoginNow.setVisibility(View.GONE);
      layoutInfo.setVisibility(View.VISIBLE);
      Glide.with(this).load(R.drawable.ic_user_header2).into(imgHeader);
      tvUserName.setText(PreferenceUtils.getPrefString("nickName",""));
      if (lastClick > 0) {
        switch (lastClick) {
          case 1:
            goNewActivity(MessageActivity.class);
            break;
          case 2:
            goNewActivity(HelpFeedbackActivity.class);
            break;
          case 3:
            goAddress();
            break;
          case 4:
            goOrderActivity("CREATED");
            break;
          case 5:
            goOrderActivity("UNPAY");
            break;
          case 6:
            goOrderActivity("FINISH");
            break;
          case 7:
            goOrderActivity("");
            break;
          default:
            //do nothing
        }
        // The code is reset so the action replays only once, even if another login event arrives.
        lastClick = -1;
      }
      PushUtil.registerJPushAliasTag();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration happens here and is undone in onDestroy, so the subscriber stays registered for
    // the fragment's whole life, not only while its view exists.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Returns true when the user is logged in. Otherwise it records clickCode, opens the login screen
   * and returns false. Each such call overwrites lastClick, so only the latest attempt is
   * replayed.
   */
  private boolean checkLogin(int clickCode) {
    boolean result = true;
    if (!Utils.isUserLogin()) {
      result = false;
      lastClick = clickCode;
      startActivity(new Intent(getActivity(), LoginByCodeActivity.class));
    }
    return result;
  }

  private void goNewActivity(Class<?> createActivityClass) {
    Intent intent = new Intent(getActivity(), createActivityClass);
    startActivity(intent);
  }

  /**
   * The status string is passed unchanged as the "orderStatus" extra. tv_all_order passes an empty
   * string.
   */
  private void goOrderActivity(String status){
    Intent intent = new Intent(getActivity(), OrderActivity.class);
    intent.putExtra("orderStatus",status);
    startActivity(intent);

  }
}
