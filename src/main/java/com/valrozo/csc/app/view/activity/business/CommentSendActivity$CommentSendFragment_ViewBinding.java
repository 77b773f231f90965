/*
 * Binds the comment-sending fragment's service image, service type, price, selection count, label
 * row and note field from an inflated layout, and clears them on unbind. Each lookup throws an
 * exception naming its field if the view is missing or has another type, so the layout must supply
 * all six ids. After unbind, the fragment's view fields are null.
 */
package com.valrozo.csc.app.view.activity.business;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.widget.CircleImageView;

public class CommentSendActivity$CommentSendFragment_ViewBinding implements Unbinder {
  private CommentSendActivity.CommentSendFragment target;

  @UiThread
  public CommentSendActivity$CommentSendFragment_ViewBinding(
      CommentSendActivity.CommentSendFragment target, View source) {
    this.target = target;

    target.imgService = Utils.findRequiredViewAsType(source, R.id.img_service, "field 'imgService'", CircleImageView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.edtCommentContent = Utils.findRequiredViewAsType(source, R.id.edt_comment_content, "field 'edtCommentContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentSendActivity.CommentSendFragment target = this.target;
    // Because target is nulled right after this check, unbind succeeds only once and a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgService = null;
    target.tvServiceType = null;
    target.tvPrice = null;
    target.tvSelectCount = null;
    target.labels = null;
    target.edtCommentContent = null;
  }
}
