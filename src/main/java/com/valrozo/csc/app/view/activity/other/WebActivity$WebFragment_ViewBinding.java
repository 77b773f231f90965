/*
 * Ties WebFragment's web view field to the view with id web_view when constructed, and clears that
 * field again on unbind.
 */
package com.valrozo.csc.app.view.activity.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.valrozo.csc.app.R;

/**
 * Binds only the web view of WebFragment. With no listeners, unbind() just clears the field.
 */
public class WebActivity$WebFragment_ViewBinding implements Unbinder {
  private WebActivity.WebFragment target;

  @UiThread
  public WebActivity$WebFragment_ViewBinding(WebActivity.WebFragment target, View source) {
    this.target = target;

    // Throws if the view tree under source holds no web_view, or holds one of another type, naming
    // the field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity.WebFragment target = this.target;
    // A second unbind fails here, as the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
