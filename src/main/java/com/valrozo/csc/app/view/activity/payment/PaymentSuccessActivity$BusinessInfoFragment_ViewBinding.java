/*
 * Connects a PaymentSuccessActivity.BusinessInfoFragment to its inflated layout. The constructor
 * finds six views by id, stores them in the fragment's fields, and routes clicks on the OK text
 * view to the fragment's onClick(). unbind() reverses all of that. The constructor must run on the
 * UI thread after inflation, and unbind() may be called only once.
 */
package com.valrozo.csc.app.view.activity.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class PaymentSuccessActivity$BusinessInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and a null value is how a second unbind() call is detected.
   */
  private PaymentSuccessActivity.BusinessInfoFragment target;

  /**
   * Kept separately so unbind() can still remove the listener after the fragment's tvOk field has
   * been cleared.
   */
  private View tvOkView;

  @UiThread
  public PaymentSuccessActivity$BusinessInfoFragment_ViewBinding(
      final PaymentSuccessActivity.BusinessInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvPaymentTime = Utils.findRequiredViewAsType(source, R.id.tv_payment_time, "field 'tvPaymentTime'", TextView.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tvPaymentType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread processes its posted
    // re-enable, so a fast double tap on OK calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSuccessActivity.BusinessInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaymentPrice = null;
    target.tvOrderNumber = null;
    target.tvServiceType = null;
    target.tvPaymentTime = null;
    target.tvPaymentType = null;
    target.tvOk = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
