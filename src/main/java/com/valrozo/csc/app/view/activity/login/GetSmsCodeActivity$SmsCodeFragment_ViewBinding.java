/*
 * Binds the SMS-code login fragment's seven views to its fields and sends clicks on tvGetNew to
 * its no-argument onClick; unbind clears the fields and that listener. A missing id or a view of
 * the wrong type fails in the constructor, and a second call to unbind throws.
 */
package com.valrozo.csc.app.view.activity.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.widget.WidgetExaminedCode;

public class GetSmsCodeActivity$SmsCodeFragment_ViewBinding implements Unbinder {
  private GetSmsCodeActivity.SmsCodeFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View tvGetNewView;

  @UiThread
  public GetSmsCodeActivity$SmsCodeFragment_ViewBinding(
      final GetSmsCodeActivity.SmsCodeFragment target, View source) {
    this.target = target;

    View view;
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.widgetExaminedCode = Utils.findRequiredViewAsType(source, R.id.widget_examined_code, "field 'widgetExaminedCode'", WidgetExaminedCode.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.layoutTimer = Utils.findRequiredViewAsType(source, R.id.layout_timer, "field 'layoutTimer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_new, "field 'tvGetNew' and method 'onClick'");
    target.tvGetNew = Utils.castView(view, R.id.tv_get_new, "field 'tvGetNew'", TextView.class);
    tvGetNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target's onClick takes no argument and
        // handles only this button.
        target.onClick();
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetSmsCodeActivity.SmsCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaCode = null;
    target.tvPhoneNumber = null;
    target.widgetExaminedCode = null;
    target.tvTimer = null;
    target.layoutTimer = null;
    target.tvGetNew = null;
    target.tvAgreement = null;

    // The listener is detached before the reference is dropped, so a late click cannot reach the
    // unbound fragment.
    tvGetNewView.setOnClickListener(null);
    tvGetNewView = null;
  }
}
