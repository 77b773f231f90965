/*
 * Wires an activity's toolbar and tab views into its fields, sends taps on the toolbar's left
 * image to the activity's no-argument onClick, and undoes all of this on unbind. The two-argument
 * constructor looks each view up under the given root. The one-argument form uses the window's
 * decor view as that root. Each lookup fails if the view is absent or of the wrong type. unbind
 * may run only once, and after it the target's fields are null.
 */
package com.valrozo.csc.app.view.activity.other;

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

public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  private HelpFeedbackActivity target;

  /**
   * Holds the clickable image view so that unbind can still detach its listener after the target
   * reference has been dropped.
   */
  private View view7f090031;

  @UiThread
  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpFeedbackActivity_ViewBinding(final HelpFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the view that is cast into the
    // field is the same one that gets the listener.
    view = Utils.findRequiredView(source, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg' and method 'onClick'");
    target.baseToolbarLeftImg = Utils.castView(view, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg'", ImageView.class);
    view7f090031 = view;
    // The debouncing listener filters out repeated taps that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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
    HelpFeedbackActivity target = this.target;
    // A second call throws here instead of clearing again, because target is set to null just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseToolbarLeftImg = null;
    target.baseToolbarMiddleTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.baseToolbarRightTv = null;
    target.baseToolbarLayout = null;

    // Removing the listener stops the view from holding the anonymous listener, which references
    // the target.
    view7f090031.setOnClickListener(null);
    view7f090031 = null;
  }
}
