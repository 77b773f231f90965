/*
 * Binds ServiceFragment's button, web view and phone text by id inside the fragment's inflated
 * view. Clicks on the button and the phone text go to the fragment's onClick through debouncing
 * listeners, and unbind clears the fields and detaches those listeners.
 */
package com.valrozo.csc.app.view.activity.business;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.tencent.smtt.sdk.WebView;

public class ServiceActivity$ServiceFragment_ViewBinding implements Unbinder {
  private ServiceActivity.ServiceFragment target;

  private View btnOrderNowView;
  private View tvOrderByPhoneView;

  @UiThread
  public ServiceActivity$ServiceFragment_ViewBinding(final ServiceActivity.ServiceFragment target,
      View source) {
    this.target = target;

    View view;
    // The layout id btnOrderOk is bound to the field named btnOrderNow. Both ids here must match
    // the fragment's @OnClick ids for its switch to act.
    view = Utils.findRequiredView(source, R.id.btnOrderOk, "field 'btnOrderNow' and method 'onClick'");
    target.btnOrderNow = Utils.castView(view, R.id.btnOrderOk, "field 'btnOrderNow'", Button.class);
    btnOrderNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The web view has no click handler, so it is not kept for unbind.
    target.webView = Utils.findRequiredViewAsType(source, R.id.fullWebView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tvOrderByPhone, "field 'tvOrderByPhone' and method 'onClick'");
    target.tvOrderByPhone = Utils.castView(view, R.id.tvOrderByPhone, "field 'tvOrderByPhone'", TextView.class);
    tvOrderByPhoneView = view;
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
    ServiceActivity.ServiceFragment target = this.target;
    // Unbinding twice throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOrderNow = null;
    target.webView = null;
    target.tvOrderByPhone = null;

    btnOrderNowView.setOnClickListener(null);
    btnOrderNowView = null;
    tvOrderByPhoneView.setOnClickListener(null);
    tvOrderByPhoneView = null;
  }
}
