/*
 * Wires the settings fragment's views and click handling. The constructor looks up each required
 * view in the inflated layout and assigns it to the fragment's fields. It routes clicks on the
 * password row, cache row, about row and quit text to the fragment's single onClick. Those four
 * clickable views are also kept here so unbind can detach their listeners. unbind may run only
 * once: it clears the fragment's fields and the listeners, then drops the fragment reference.
 */
package com.valrozo.csc.app.view.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class SettingsActivity$SettingFragment_ViewBinding implements Unbinder {
  private SettingsActivity.SettingFragment target;

  /**
   * Kept only so unbind can remove the listener set in the constructor; the fragment's own
   * layoutPwd field is nulled separately.
   */
  private View layoutPwdView;

  private View layoutCacheView;

  private View layoutAboutView;

  private View tvQuitView;

  @UiThread
  public SettingsActivity$SettingFragment_ViewBinding(SettingsActivity.SettingFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout without tv_pwd fails at bind time instead of later
    // with a null.
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    View view;
    // One lookup serves both bindings: the view is cast into the fragment field and also cached
    // here for listener removal.
    view = Utils.findRequiredView(source, R.id.layout_pwd, "field 'layoutPwd' and method 'onClick'");
    target.layoutPwd = Utils.castView(view, R.id.layout_pwd, "field 'layoutPwd'", LinearLayout.class);
    layoutPwdView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // reset has run on the main thread, so a fast double tap reaches onClick once; all four views
    // funnel into the same handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_cache, "field 'layoutCache' and method 'onClick'");
    target.layoutCache = Utils.castView(view, R.id.layout_cache, "field 'layoutCache'", LinearLayout.class);
    layoutCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAboutInfo = Utils.findRequiredViewAsType(source, R.id.tv_about_info, "field 'tvAboutInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onClick'");
    target.layoutAbout = Utils.castView(view, R.id.layout_about, "field 'layoutAbout'", LinearLayout.class);
    layoutAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the clickable view is itself the TextView field, with no separate label field.
    view = Utils.findRequiredView(source, R.id.tv_quit, "field 'tvQuit' and method 'onClick'");
    target.tvQuit = Utils.castView(view, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    tvQuitView = view;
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
    SettingsActivity.SettingFragment target = this.target;
    // Because target is nulled on the first call, a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwd = null;
    target.layoutPwd = null;
    target.tvCache = null;
    target.layoutCache = null;
    target.tvAboutInfo = null;
    target.layoutAbout = null;
    target.tvQuit = null;

    // These cached views are non-null once the target check has passed; clearing the listener
    // releases the anonymous listener that holds the fragment.
    layoutPwdView.setOnClickListener(null);
    layoutPwdView = null;
    layoutCacheView.setOnClickListener(null);
    layoutCacheView = null;
    layoutAboutView.setOnClickListener(null);
    layoutAboutView = null;
    tvQuitView.setOnClickListener(null);
    tvQuitView = null;
  }
}
