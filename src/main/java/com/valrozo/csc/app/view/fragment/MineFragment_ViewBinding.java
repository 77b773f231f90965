/*
 * Binds the views of a MineFragment layout to the fragment's fields and wires up click handling,
 * then releases both on request. The constructor looks up each view by id in the given root and
 * stores it in the matching field of the target. For eleven of those views it also installs a
 * listener that forwards the click to the target's single onClick method. Those eleven views are
 * also kept in this object's own fields so that unbind can detach the listeners later.
 * Construction needs the inflated layout, and unbind may run only once after it; a second call
 * throws.
 */
package com.valrozo.csc.app.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is null after unbind, which is how a repeated
   * unbind is detected.
   */
  private MineFragment target;

  /**
   * Views that received a click listener, held apart from the target's fields so unbind can still
   * reach them after those fields are nulled.
   */
  private View imgSettingClickView;
  private View imgMsgClickView;
  private View layoutUserClickView;
  private View tvBookedClickView;
  private View tvToBePayClickView;
  private View tvFinishedClickView;
  private View tvAllOrderClickView;
  private View tvKefuClickView;
  private View tvHelperClickView;
  private View tvAddressClickView;
  private View tvPartnerClickView;

  /**
   * Runs on the main thread because it touches views. A missing id or a view of the wrong class
   * makes the ButterKnife lookup throw, with the quoted description in the message, so a layout
   * that drops one of these ids fails at bind time rather than later.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same instance is both cast into the target's field
    // and given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onClick'");
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    imgSettingClickView = view;
    // The debouncing listener filters rapid repeat taps. Every clickable view forwards to the same
    // target.onClick with the tapped view, so that method has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg, "field 'imgMsg' and method 'onClick'");
    target.imgMsg = Utils.castView(view, R.id.img_msg, "field 'imgMsg'", ImageView.class);
    imgMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener, so they have no
    // click-view field here.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tvUserScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onClick'");
    // The user row is bound as a LinearLayout, so the whole row, not just the name text, receives
    // the click.
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    layoutUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_booked, "field 'tvBooked' and method 'onClick'");
    target.tvBooked = Utils.castView(view, R.id.tv_booked, "field 'tvBooked'", TextView.class);
    tvBookedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_be_pay, "field 'tvToBePay' and method 'onClick'");
    target.tvToBePay = Utils.castView(view, R.id.tv_to_be_pay, "field 'tvToBePay'", TextView.class);
    tvToBePayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finished, "field 'tvFinished' and method 'onClick'");
    target.tvFinished = Utils.castView(view, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    tvFinishedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_order, "field 'tvAllOrder' and method 'onClick'");
    target.tvAllOrder = Utils.castView(view, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
    tvAllOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onClick'");
    target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    tvKefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_helper, "field 'tvHelper' and method 'onClick'");
    target.tvHelper = Utils.castView(view, R.id.tv_helper, "field 'tvHelper'", TextView.class);
    tvHelperClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the header, name and score above, these two views are display-only and are never
    // detached from a listener in unbind.
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_partner, "field 'tvPartner' and method 'onClick'");
    target.tvPartner = Utils.castView(view, R.id.tv_partner, "field 'tvPartner'", TextView.class);
    tvPartnerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two views are also display-only and are read by the fragment through its fields
    // alone.
    target.tvLoginNow = Utils.findRequiredViewAsType(source, R.id.tv_login_now, "field 'tvLoginNow'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
  }

  /**
   * Clears every reference taken in the constructor so the fragment stops holding views of a
   * destroyed layout. CallSuper requires any overriding subclass to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A null target means unbind already ran. The check turns a second call into an
    // IllegalStateException instead of a NullPointerException on the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding already counts as released even if a later
    // step throws.
    this.target = null;

    // All eighteen bound fields are nulled, clickable or not.
    target.imgSetting = null;
    target.imgMsg = null;
    target.imgHeader = null;
    target.tvUserName = null;
    target.tvUserScore = null;
    target.layoutUser = null;
    target.tvBooked = null;
    target.tvToBePay = null;
    target.tvFinished = null;
    target.tvAllOrder = null;
    target.tvKefu = null;
    target.tvHelper = null;
    target.tvAddress = null;
    target.tvBusiness = null;
    target.tvReward = null;
    target.tvPartner = null;
    target.tvLoginNow = null;
    target.layoutInfo = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the target
    // fragment; the view field is then nulled too.
    imgSettingClickView.setOnClickListener(null);
    imgSettingClickView = null;
    imgMsgClickView.setOnClickListener(null);
    imgMsgClickView = null;
    layoutUserClickView.setOnClickListener(null);
    layoutUserClickView = null;
    tvBookedClickView.setOnClickListener(null);
    tvBookedClickView = null;
    tvToBePayClickView.setOnClickListener(null);
    tvToBePayClickView = null;
    tvFinishedClickView.setOnClickListener(null);
    tvFinishedClickView = null;
    tvAllOrderClickView.setOnClickListener(null);
    tvAllOrderClickView = null;
    tvKefuClickView.setOnClickListener(null);
    tvKefuClickView = null;
    tvHelperClickView.setOnClickListener(null);
    tvHelperClickView = null;
    tvAddressClickView.setOnClickListener(null);
    tvAddressClickView = null;
    tvPartnerClickView.setOnClickListener(null);
    tvPartnerClickView = null;
  }
}
