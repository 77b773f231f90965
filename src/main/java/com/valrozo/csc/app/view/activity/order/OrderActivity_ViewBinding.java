/*
 * Connects OrderActivity's annotated fields to views found under a source view and routes clicks
 * on the toolbar's left image to the activity's onClick. The constructors do every lookup and the
 * listener setup at once; unbind reverses them, nulling each field and detaching the listener, and
 * works only once per binding.
 */
package com.valrozo.csc.app.view.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valrozo.csc.app.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Holds the clickable toolbar image so unbind can still remove its listener after the target's
   * fields are cleared.
   */
  private View view7f090031;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain view first so the same reference can be cast into the field and also
    // receive the click listener; a missing id throws with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg' and method 'onClick'");
    target.baseToolbarLeftImg = Utils.castView(view, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg'", ImageView.class);
    view7f090031 = view;
    // The debouncing listener ignores taps that arrive before it resets, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.baseToolbarMiddleTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_middle_title, "field 'baseToolbarMiddleTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.baseToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.base_toolbar_right_tv, "field 'baseToolbarRightTv'", TextView.class);
    target.baseToolbarLayout = Utils.findRequiredViewAsType(source, R.id.base_toolbar_layout, "field 'baseToolbarLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseToolbarLeftImg = null;
    target.baseToolbarMiddleTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.baseToolbarRightTv = null;
    target.baseToolbarLayout = null;

    // Uses the saved reference because target.baseToolbarLeftImg was just set to null above.
    view7f090031.setOnClickListener(null);
    view7f090031 = null;
  }
}
