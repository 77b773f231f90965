/*
 * Binds PartnerActivity's toolbar, tab and pager views to its fields, and sends taps on the
 * toolbar's left image to its onClick. A lookup fails at once, naming the field, if an id is
 * missing or of the wrong type. The back image view is kept so unbind can remove its listener.
 * unbind clears everything and throws if it is called twice.
 */
package com.valrozo.csc.app.view.activity.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valrozo.csc.app.R;

public class PartnerActivity_ViewBinding implements Unbinder {
  private PartnerActivity target;

  private View baseToolbarLeftImgView;

  @UiThread
  public PartnerActivity_ViewBinding(PartnerActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set;
    // PartnerActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerActivity_ViewBinding(final PartnerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg' and method 'onClick'");
    target.baseToolbarLeftImg = Utils.castView(view, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg'", ImageView.class);
    baseToolbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so rapid repeated taps give a single onClick, which finishes the activity.
        target.onClick();
      }
    });
    target.baseToolbarMiddleTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_middle_title, "field 'baseToolbarMiddleTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerActivity target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseToolbarLeftImg = null;
    target.baseToolbarMiddleTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    // The listener captures target, so it is removed before the view reference is dropped.
    baseToolbarLeftImgView.setOnClickListener(null);
    baseToolbarLeftImgView = null;
  }
}
