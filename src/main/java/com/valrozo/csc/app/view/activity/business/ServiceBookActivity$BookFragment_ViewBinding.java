/*
 * Wires the booking fragment's widgets to its fields and sends clicks on six of them to the
 * fragment's single onClick, then undoes both on unbind. The constructor finds each id in the
 * source view and casts it to the field's widget type. A missing id or a wrong widget type fails
 * at bind time rather than leaving a null field. Clickable views are also kept in the view7f…
 * fields so that unbind can detach their listeners. unbind may run only once; afterwards every
 * bound field on the fragment is null.
 */
package com.valrozo.csc.app.view.activity.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class ServiceBookActivity$BookFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; unbind clears it, and a null here is how a second unbind
   * is detected.
   */
  private ServiceBookActivity.BookFragment target;

  /**
   * Each view7f… field keeps one clickable view so its listener can still be removed after the
   * fragment's own fields have been nulled.
   */
  private View view7f0900f1;

  private View view7f090283;

  private View view7f09004a;

  private View view7f0900c3;

  private View view7f0900fb;

  private View view7f090231;

  @UiThread
  public ServiceBookActivity$BookFragment_ViewBinding(final ServiceBookActivity.BookFragment target,
      View source) {
    this.target = target;

    // Scratch reference reused for each clickable id: it is looked up once as a plain View, cast
    // for the fragment field, and kept for the listener.
    View view;
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onClick'");
    target.layoutAddress = Utils.castView(view, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    view7f0900f1 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners forward to the same method, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.service_type, "field 'serviceType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime' and method 'onClick'");
    target.tvServiceTime = Utils.castView(view, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    view7f090283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtMarks = Utils.findRequiredViewAsType(source, R.id.edt_marks, "field 'edtMarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_order_now, "field 'btnOrderNow' and method 'onClick'");
    target.btnOrderNow = Utils.castView(view, R.id.btn_order_now, "field 'btnOrderNow'", Button.class);
    view7f09004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_check, "field 'imgCheck' and method 'onClick'");
    target.imgCheck = Utils.castView(view, R.id.img_check, "field 'imgCheck'", ImageView.class);
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgType = Utils.findRequiredViewAsType(source, R.id.img_cate, "field 'imgType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_empty_address, "field 'layoutEmptyAddress' and method 'onClick'");
    target.layoutEmptyAddress = Utils.castView(view, R.id.layout_empty_address, "field 'layoutEmptyAddress'", LinearLayout.class);
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license, "field 'tvLicense' and method 'onClick'");
    target.tvLicense = Utils.castView(view, R.id.tv_license, "field 'tvLicense'", TextView.class);
    view7f090231 = view;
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
    ServiceBookActivity.BookFragment target = this.target;
    // Calling unbind twice throws instead of silently passing, because the cleared target can't be
    // used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to widgets of a view that is going away;
    // any later use of them throws a NullPointerException.
    target.tvAddress = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.layoutAddress = null;
    target.serviceType = null;
    target.tvServiceTime = null;
    target.edtMarks = null;
    target.btnOrderNow = null;
    target.imgCheck = null;
    target.imgType = null;
    target.layoutEmptyAddress = null;
    target.tvLicense = null;

    // Each anonymous listener holds the target, so removing it keeps the detached view from
    // keeping the fragment reachable.
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
    view7f090283.setOnClickListener(null);
    view7f090283 = null;
    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f090231.setOnClickListener(null);
    view7f090231 = null;
  }
}
