/*
 * Binds the comment-list fragment's label row and comment list from an inflated layout, and clears
 * them again on unbind. The constructor must run after the layout is inflated. Each lookup throws
 * an exception naming its field if the view is missing or has another type.
 */
package com.valrozo.csc.app.view.activity.business;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.valrozo.csc.app.R;

public class CommentListActivity$CommentSendFragment_ViewBinding implements Unbinder {
  private CommentListActivity.CommentSendFragment target;

  @UiThread
  public CommentListActivity$CommentSendFragment_ViewBinding(
      CommentListActivity.CommentSendFragment target, View source) {
    this.target = target;

    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recyclerComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity.CommentSendFragment target = this.target;
    // Because target is nulled right after this check, unbind succeeds only once and a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labels = null;
    target.recyclerComment = null;
  }
}
