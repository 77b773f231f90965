/*
 * Connects OrderDetailActivity's annotated fields to views looked up under a source view and sends
 * clicks on both the toolbar's left image and the order button to the activity's single onClick,
 * passing the clicked view so it can switch on the view id. All lookups, casts and listener setup
 * happen in the constructors; unbind clears each field, detaches both listeners and may run only
 * once per binding.
 */
package com.valrozo.csc.app.view.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Saved toolbar image view, kept so unbind can detach its click listener after the target field
   * is cleared.
   */
  private View view7f090031;

  /**
   * Saved order button view, kept for the same reason as the toolbar image.
   */
  private View view7f090049;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches the whole window view tree, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Views with a click handler are looked up as plain views first so one reference can be cast
    // into the field and also get the listener; a missing id throws with a message naming the
    // field and method.
    view = Utils.findRequiredView(source, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg' and method 'onClick'");
    target.baseToolbarLeftImg = Utils.castView(view, R.id.base_toolbar_left_img, "field 'baseToolbarLeftImg'", ImageView.class);
    view7f090031 = view;
    // Forwards the clicked view, which onClick uses to tell the back image from the order button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.baseToolbarMiddleTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_middle_title, "field 'baseToolbarMiddleTitle'", TextView.class);
    target.baseToolbarLayout = Utils.findRequiredViewAsType(source, R.id.base_toolbar_layout, "field 'baseToolbarLayout'", RelativeLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderService = Utils.findRequiredViewAsType(source, R.id.tv_order_service, "field 'tvOrderService'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvOrderContact = Utils.findRequiredViewAsType(source, R.id.tv_order_contact, "field 'tvOrderContact'", TextView.class);
    target.tvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
    target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tv_payment_status, "field 'tvPaymentStatus'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderMarks = Utils.findRequiredViewAsType(source, R.id.tv_order_marks, "field 'tvOrderMarks'", TextView.class);
    target.tvServicePeople = Utils.findRequiredViewAsType(source, R.id.tv_service_people, "field 'tvServicePeople'", TextView.class);
    target.tvModifyTime = Utils.findRequiredViewAsType(source, R.id.tv_modify_time, "field 'tvModifyTime'", TextView.class);
    target.tvStartServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_start_service_time, "field 'tvStartServiceTime'", TextView.class);
    target.tvEndServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_end_service_time, "field 'tvEndServiceTime'", TextView.class);
    // Same two-step lookup as the toolbar image, since btnOrder also carries the onClick handler.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onClick'");
    target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", TextView.class);
    view7f090049 = view;
    // The debouncing listener ignores taps that arrive before it resets, so a fast double tap on
    // the button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each field lookup is independent of the others, so their order does not matter; each throws
    // if its id is absent or the view is of another type.
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", ScrollView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.layoutServiceMsg = Utils.findRequiredViewAsType(source, R.id.layout_service_msg, "field 'layoutServiceMsg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseToolbarLeftImg = null;
    target.baseToolbarMiddleTitle = null;
    target.baseToolbarLayout = null;
    target.tvOrderTime = null;
    target.tvOrderNumber = null;
    target.tvOrderService = null;
    target.tvServiceTime = null;
    target.tvOrderContact = null;
    target.tvOrderPhone = null;
    target.tvServiceAddress = null;
    target.tvPaymentStatus = null;
    target.tvOrderPrice = null;
    target.tvOrderMarks = null;
    target.tvServicePeople = null;
    target.tvModifyTime = null;
    target.tvStartServiceTime = null;
    target.tvEndServiceTime = null;
    target.btnOrder = null;
    target.layoutAll = null;
    target.tvThird = null;
    target.layoutServiceMsg = null;

    // Listeners are removed through the saved references, since the target's fields were set to
    // null just above.
    view7f090031.setOnClickListener(null);
    view7f090031 = null;
    view7f090049.setOnClickListener(null);
    view7f090049 = null;
  }
}
