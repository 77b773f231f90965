/*
 * Connects a RechargeActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's package-private field, and gives the nine clickable views a listener
 * that forwards the clicked view to onClick(View). Each clickable view is also kept in a private
 * field so unbind() can detach its listener after the activity's fields are nulled. Construction
 * must happen on the UI thread after setContentView(), and unbind() can run only once, because a
 * second call throws.
 */
package com.valrozo.csc.app.view.activity.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how repeated unbinding is caught.
   */
  private RechargeActivity target;

  /**
   * Nine private view fields, one per clicked id, hold the exact views that were given listeners.
   * They include base_toolbar_right_tv, which has no field on the activity.
   */
  private View leftImgView;

  private View layoutPrice1View;

  private View layoutPrice2View;

  private View layoutPrice3View;

  private View layoutPrice4View;

  private View layoutPayWechatView;

  private View layoutPayAliView;

  private View btnPayView;

  private View toolbarRightTvView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the exception for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg' and method 'onClick'");
    // castView throws if the view found is not an ImageView, so changing the view type in the
    // layout requires changing the field type too.
    target.baseToolbarLeftImg = Utils.castView(view, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg'", ImageView.class);
    leftImgView = view;
    // Every listener passes the clicked view p0 through, so onClick can switch on its id.
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap on pay opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.baseToolbarMiddleTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_middle_title, "field 'baseToolbarMiddleTitle'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_price1, "field 'layoutPrice1' and method 'onClick'");
    target.layoutPrice1 = Utils.castView(view, R.id.layout_price1, "field 'layoutPrice1'", LinearLayout.class);
    layoutPrice1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_price2, "field 'layoutPrice2' and method 'onClick'");
    target.layoutPrice2 = Utils.castView(view, R.id.layout_price2, "field 'layoutPrice2'", LinearLayout.class);
    layoutPrice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_price3, "field 'layoutPrice3' and method 'onClick'");
    target.layoutPrice3 = Utils.castView(view, R.id.layout_price3, "field 'layoutPrice3'", LinearLayout.class);
    layoutPrice3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_price4, "field 'layoutPrice4' and method 'onClick'");
    target.layoutPrice4 = Utils.castView(view, R.id.layout_price4, "field 'layoutPrice4'", LinearLayout.class);
    layoutPrice4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The payment images are found without listeners, and taps are handled through
    // layout_pay_wechat and layout_pay_ali instead.
    target.imgTypeWechat = Utils.findRequiredViewAsType(source, R.id.img_type_wechat, "field 'imgTypeWechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_pay_wechat, "field 'layoutPayWechat' and method 'onClick'");
    target.layoutPayWechat = Utils.castView(view, R.id.layout_pay_wechat, "field 'layoutPayWechat'", LinearLayout.class);
    layoutPayWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgTypeAli = Utils.findRequiredViewAsType(source, R.id.img_type_ali, "field 'imgTypeAli'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_pay_ali, "field 'layoutPayAli' and method 'onClick'");
    target.layoutPayAli = Utils.castView(view, R.id.layout_pay_ali, "field 'layoutPayAli'", LinearLayout.class);
    layoutPayAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The price and info text views only carry selected state and get no listeners.
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPriceInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_price_info1, "field 'tvPriceInfo1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvPriceInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_price_info2, "field 'tvPriceInfo2'", TextView.class);
    target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
    target.tvPriceInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_price_info3, "field 'tvPriceInfo3'", TextView.class);
    target.tvPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_price4, "field 'tvPrice4'", TextView.class);
    target.tvPriceInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_price_info4, "field 'tvPriceInfo4'", TextView.class);
    // Looked up only for its click, but a missing right toolbar text still throws because the view
    // is required.
    view = Utils.findRequiredView(source, R.id.base_toolbar_right_tv, "method 'onClick'");
    toolbarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // Guards against double unbinding: the first call nulls target, so a second call fails here
    // instead of acting on a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.baseToolbarLeftImg = null;
    target.baseToolbarMiddleTitle = null;
    target.tvCoin = null;
    target.layoutPrice1 = null;
    target.layoutPrice2 = null;
    target.layoutPrice3 = null;
    target.layoutPrice4 = null;
    target.imgTypeWechat = null;
    target.layoutPayWechat = null;
    target.imgTypeAli = null;
    target.layoutPayAli = null;
    target.btnPay = null;
    target.tvPrice1 = null;
    target.tvPriceInfo1 = null;
    target.tvPrice2 = null;
    target.tvPriceInfo2 = null;
    target.tvPrice3 = null;
    target.tvPriceInfo3 = null;
    target.tvPrice4 = null;
    target.tvPriceInfo4 = null;

    // Listeners are removed through the stored views rather than the activity fields, which were
    // just set to null. Each listener's closure holds the activity, so removing it stops the views
    // from referencing the activity.
    leftImgView.setOnClickListener(null);
    leftImgView = null;
    layoutPrice1View.setOnClickListener(null);
    layoutPrice1View = null;
    layoutPrice2View.setOnClickListener(null);
    layoutPrice2View = null;
    layoutPrice3View.setOnClickListener(null);
    layoutPrice3View = null;
    layoutPrice4View.setOnClickListener(null);
    layoutPrice4View = null;
    layoutPayWechatView.setOnClickListener(null);
    layoutPayWechatView = null;
    layoutPayAliView.setOnClickListener(null);
    layoutPayAliView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;
  }
}
