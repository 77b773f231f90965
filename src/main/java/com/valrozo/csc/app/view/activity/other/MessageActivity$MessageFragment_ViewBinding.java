/*
 * Binds the message fragment's list, the refresh layout that wraps it and the empty-state layout
 * to fields, with no click handlers. The constructor looks each view up under the fragment's root
 * and fails if a view is missing or of another type. unbind sets the three fields to null and
 * throws if it is called a second time.
 */
package com.valrozo.csc.app.view.activity.other;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageActivity$MessageFragment_ViewBinding implements Unbinder {
  private MessageActivity.MessageFragment target;

  @UiThread
  public MessageActivity$MessageFragment_ViewBinding(MessageActivity.MessageFragment target, View source) {
    this.target = target;

    target.recyclerMsg = Utils.findRequiredViewAsType(source, R.id.recycler_msg, "field 'recyclerMsg'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity.MessageFragment target = this.target;
    // Clearing target first makes any later unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMsg = null;
    target.refreshLayout = null;
    target.layoutEmpty = null;
  }
}
