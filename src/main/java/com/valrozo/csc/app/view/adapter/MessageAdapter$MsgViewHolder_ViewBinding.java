/*
 * Looks up each view of a message row by resource id and stores it in the matching field of a
 * MessageAdapter.MsgViewHolder. The constructor does every lookup at once, and unbind clears the
 * same fields again. A binding can be unbound once; a second unbind throws.
 */
package com.valrozo.csc.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class MessageAdapter$MsgViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; it stays set until unbind, and null marks a binding that was
   * already cleared.
   */
  private MessageAdapter.MsgViewHolder target;

  @UiThread
  public MessageAdapter$MsgViewHolder_ViewBinding(MessageAdapter.MsgViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrderMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_order_msg1, "field 'tvOrderMsg1'", TextView.class);
    target.tvServerType = Utils.findRequiredViewAsType(source, R.id.tv_server_type, "field 'tvServerType'", TextView.class);
    target.tvOrderMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_order_msg2, "field 'tvOrderMsg2'", TextView.class);
    target.layoutOrderMsg = Utils.findRequiredViewAsType(source, R.id.layout_order_msg, "field 'layoutOrderMsg'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call hits the check above instead of running
    // again.
    this.target = null;

    target.imgIcon = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvOrderMsg1 = null;
    target.tvServerType = null;
    target.tvOrderMsg2 = null;
    target.layoutOrderMsg = null;
    target.tvContent = null;
  }
}
