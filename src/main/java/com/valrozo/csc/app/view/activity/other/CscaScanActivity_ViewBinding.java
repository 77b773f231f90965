/*
 * Connects a CscaScanActivity to its layout. It fills six view fields by id and sends clicks on
 * the back image, the pick-image text and the light text to the activity's single onClick through
 * debouncing listeners. Each required lookup throws if its id is missing or has the wrong view
 * type. unbind clears the fields and the three listeners and may run only once; a second call
 * throws IllegalStateException.
 */
package com.valrozo.csc.app.view.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.valrozo.csc.app.R;

public class CscaScanActivity_ViewBinding implements Unbinder {
  private CscaScanActivity target;

  /**
   * The three click targets are held separately so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View baseToolbarLeftImgView;

  private View tvSelectPicView;

  private View tvLightView;

  @UiThread
  public CscaScanActivity_ViewBinding(CscaScanActivity target) {
    // With no source given, lookups search the activity window's decor view, so this must run
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CscaScanActivity_ViewBinding(final CscaScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg' and method 'onClick'");
    target.baseToolbarLeftImg = Utils.castView(view, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg'", ImageView.class);
    baseToolbarLeftImgView = view;
    // The debouncing listener filters out near-simultaneous repeat clicks before they reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.baseToolbarMiddleTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_middle_title, "field 'baseToolbarMiddleTitle'", TextView.class);
    // The zbarview id is bound to the field zbarView and must be a ZBarView.
    target.zbarView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'zbarView'", ZBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_pic, "field 'tvSelectPic' and method 'onClick'");
    target.tvSelectPic = Utils.castView(view, R.id.tv_select_pic, "field 'tvSelectPic'", TextView.class);
    tvSelectPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light, "field 'tvLight' and method 'onClick'");
    target.tvLight = Utils.castView(view, R.id.tv_light, "field 'tvLight'", TextView.class);
    tvLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTool = Utils.findRequiredViewAsType(source, R.id.layout_tool, "field 'layoutTool'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CscaScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.baseToolbarLeftImg = null;
    target.baseToolbarMiddleTitle = null;
    target.zbarView = null;
    target.tvSelectPic = null;
    target.tvLight = null;
    target.layoutTool = null;

    baseToolbarLeftImgView.setOnClickListener(null);
    baseToolbarLeftImgView = null;
    tvSelectPicView.setOnClickListener(null);
    tvSelectPicView = null;
    tvLightView.setOnClickListener(null);
    tvLightView = null;
  }
}
