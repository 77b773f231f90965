/*
 * Binds SelectCategoryActivity's annotated views by id and routes clicks on the left image, the
 * right title and the "more" image to its onClick. It keeps the three clickable views so that
 * unbind can detach their listeners and clear every bound field.
 */
package com.valrozo.csc.app.view.activity.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.liang.widget.JTabLayout;

public class SelectCategoryActivity_ViewBinding implements Unbinder {
  private SelectCategoryActivity target;

  private View baseToolbarLeftImgView;
  private View baseToolbarRightTitleView;
  private View imgMoreView;

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
    // With no explicit source, ids are searched in the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCategoryActivity_ViewBinding(final SelectCategoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description text goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg' and method 'onClick'");
    target.baseToolbarLeftImg = Utils.castView(view, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg'", ImageView.class);
    baseToolbarLeftImgView = view;
    // DebouncingOnClickListener drops a second click arriving before the first is processed, so a
    // double tap does not open CitySelectActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_toolbar_right_tv, "field 'baseToolbarRightTitle' and method 'onClick'");
    target.baseToolbarRightTitle = Utils.castView(view, R.id.base_toolbar_right_tv, "field 'baseToolbarRightTitle'", TextView.class);
    baseToolbarRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are bound directly to their field and are not kept for unbind.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", JTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.imgMore, "field 'imgMore' and method 'onClick'");
    target.imgMore = Utils.castView(view, R.id.imgMore, "field 'imgMore'", ImageView.class);
    imgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewMore = Utils.findRequiredViewAsType(source, R.id.recyclerViewMore, "field 'recyclerViewMore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoryActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseToolbarLeftImg = null;
    target.baseToolbarRightTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.imgMore = null;
    target.recyclerViewMore = null;

    // Detaching the listeners stops the views from calling back into the released target.
    baseToolbarLeftImgView.setOnClickListener(null);
    baseToolbarLeftImgView = null;
    baseToolbarRightTitleView.setOnClickListener(null);
    baseToolbarRightTitleView = null;
    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
  }
}
