/*
 * Connects PaymentBottomDialog to its layout for ButterKnife. The constructor finds each bound id
 * and casts it into the dialog's package-private field. It also gives the four clickable views a
 * debouncing listener that forwards to onClick. unbind reverses this by clearing the fields and
 * listeners, and it may run only once. The single-argument constructor searches the window's decor
 * view, so the content view must already be set.
 */
package com.valrozo.csc.app.view.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class PaymentBottomDialog_ViewBinding implements Unbinder {
  private PaymentBottomDialog target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the dialog's
   * fields are cleared.
   */
  private View boundLeftImgView;
  private View boundWechatPayView;
  private View boundAliPayView;
  private View boundBtnPayView;

  @UiThread
  public PaymentBottomDialog_ViewBinding(PaymentBottomDialog target) {
    // getWindow() is read here, so the dialog must have a window with its content already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentBottomDialog_ViewBinding(final PaymentBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is absent
    // under source; castView throws the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg' and method 'onClick'");
    target.baseToolbarLeftImg = Utils.castView(view, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg'", ImageView.class);
    boundLeftImgView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one, on any such
    // listener, is still pending, before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvPrice, switchCoin and the two images get no listener, so no view is saved for them.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_wechat_pay, "field 'layoutWechatPay' and method 'onClick'");
    target.layoutWechatPay = Utils.castView(view, R.id.layout_wechat_pay, "field 'layoutWechatPay'", LinearLayout.class);
    boundWechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ali_pay, "field 'layoutAliPay' and method 'onClick'");
    target.layoutAliPay = Utils.castView(view, R.id.layout_ali_pay, "field 'layoutAliPay'", LinearLayout.class);
    boundAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switchCoin = Utils.findRequiredViewAsType(source, R.id.switch_coin, "field 'switchCoin'", Switch.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    boundBtnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgWeChat = Utils.findRequiredViewAsType(source, R.id.img_type_wechat, "field 'imgWeChat'", ImageView.class);
    target.imgAli = Utils.findRequiredViewAsType(source, R.id.img_type_ali, "field 'imgAli'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentBottomDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseToolbarLeftImg = null;
    target.tvPrice = null;
    target.layoutWechatPay = null;
    target.layoutAliPay = null;
    target.switchCoin = null;
    target.btnPay = null;
    target.imgWeChat = null;
    target.imgAli = null;

    // Listeners are removed as well as fields nulled, so a later click cannot reach the released
    // dialog.
    boundLeftImgView.setOnClickListener(null);
    boundLeftImgView = null;
    boundWechatPayView.setOnClickListener(null);
    boundWechatPayView = null;
    boundAliPayView.setOnClickListener(null);
    boundAliPayView = null;
    boundBtnPayView.setOnClickListener(null);
    boundBtnPayView = null;
  }
}
