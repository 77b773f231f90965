/*
 * Binds the location fragment's two text views and its grid to fields. Clicks on both text views
 * go to the fragment's onClick(View), which tells them apart by the clicked view's id. The
 * constructor needs the inflated fragment root as its source. unbind clears the fields, detaches
 * both listeners, and may be called only once.
 */
package com.valrozo.csc.app.view.activity.other;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class LocationActivity$LocationFragment_ViewBinding implements Unbinder {
  private LocationActivity.LocationFragment target;

  /**
   * One of these fields is kept for each clickable view so unbind can remove its listener; the
   * grid gets no click binding here.
   */
  private View view7f090234;

  private View view7f09026b;

  @UiThread
  public LocationActivity$LocationFragment_ViewBinding(final LocationActivity.LocationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view7f090234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the shared handler can switch on its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_locate, "field 'tvReLocate' and method 'onClick'");
    target.tvReLocate = Utils.castView(view, R.id.tv_re_locate, "field 'tvReLocate'", TextView.class);
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity.LocationFragment target = this.target;
    // Guards against a second unbind, which would otherwise find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvReLocate = null;
    target.gridview = null;

    // Both listeners are removed before the stored view references are dropped.
    view7f090234.setOnClickListener(null);
    view7f090234 = null;
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
  }
}
