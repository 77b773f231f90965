/*
 * Looks up each view of an order row by resource id and assigns it to the matching field of an
 * OrderItemAdapter.ChildViewHolder, then sets those fields back to null on unbind. A lookup fails
 * at once when a view is missing or has the wrong type. A second unbind throws.
 */
package com.valrozo.csc.app.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.widget.CircleImageView;

public class OrderItemAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled until unbind; null means the bindings were already cleared.
   */
  private OrderItemAdapter.ChildViewHolder target;

  @UiThread
  public OrderItemAdapter$ChildViewHolder_ViewBinding(OrderItemAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // The header must be a CircleImageView, not just any ImageView, or the type check in the
    // lookup throws.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", CircleImageView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvSellSelf = Utils.findRequiredViewAsType(source, R.id.tv_sell_self, "field 'tvSellSelf'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btnOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind fails at the check above.
    this.target = null;

    target.tvOrderTime = null;
    target.tvOrderStatus = null;
    target.imgHeader = null;
    target.tvServiceType = null;
    target.tvSellSelf = null;
    target.tvService = null;
    target.tvPayment = null;
    target.btnOrder = null;
  }
}
