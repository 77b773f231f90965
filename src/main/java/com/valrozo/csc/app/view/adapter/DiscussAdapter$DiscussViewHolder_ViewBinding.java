/*
 * Binds the four view fields of a DiscussViewHolder to their views in an inflated discuss row, and
 * clears them again on unbind. The constructor looks up each id in source and fails if a view is
 * missing or has the wrong type; the quoted strings name the field for that error message.
 */
package com.valrozo.csc.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class DiscussAdapter$DiscussViewHolder_ViewBinding implements Unbinder {
  private DiscussAdapter.DiscussViewHolder target;

  @UiThread
  public DiscussAdapter$DiscussViewHolder_ViewBinding(DiscussAdapter.DiscussViewHolder target,
      View source) {
    this.target = target;

    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDiscussContent = Utils.findRequiredViewAsType(source, R.id.tv_discuss_content, "field 'tvDiscussContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussAdapter.DiscussViewHolder target = this.target;
    // Unbinding works once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeader = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvDiscussContent = null;
  }
}
