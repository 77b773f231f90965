/*
 * Connects SelectCategoryFragment's four view fields to the views in its inflated layout, and
 * clears them again on unbind. The constructor does the lookup; unbind nulls the same fields.
 */
package com.valrozo.csc.app.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.widget.MaxRecyclerView;

public class SelectCategoryFragment_ViewBinding implements Unbinder {
  private SelectCategoryFragment target;

  @UiThread
  public SelectCategoryFragment_ViewBinding(SelectCategoryFragment target, View source) {
    this.target = target;

    // Each lookup uses Utils.findRequiredViewAsType, which requires the id to exist in source and
    // the view to have the given type; the quoted text names the field in the error message.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", MaxRecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", MaxRecyclerView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoryFragment target = this.target;
    // Unbind can only run once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
  }
}
