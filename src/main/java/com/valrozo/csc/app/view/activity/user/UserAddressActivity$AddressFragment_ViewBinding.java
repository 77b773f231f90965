/*
 * Connects an AddressFragment's annotated fields to the views inside a given root view and
 * forwards debounced taps on the add-address button to the fragment's onClick(). All lookups and
 * the listener are set up at once in the constructor. unbind() undoes them by clearing the
 * fragment's four view fields and detaching the listener. A second unbind() call throws because
 * target is cleared by the first.
 */
package com.valrozo.csc.app.view.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class UserAddressActivity$AddressFragment_ViewBinding implements Unbinder {
  private UserAddressActivity.AddressFragment target;

  /**
   * Keeps the add-address button so that unbind() can remove the listener set in the constructor.
   */
  private View view2131296321;

  @UiThread
  public UserAddressActivity$AddressFragment_ViewBinding(final UserAddressActivity.AddressFragment target,
      View source) {
    this.target = target;

    View view;
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.layoutEmptyAddress = Utils.findRequiredViewAsType(source, R.id.layout_empty_address, "field 'layoutEmptyAddress'", LinearLayout.class);
    target.recyclerAddress = Utils.findRequiredViewAsType(source, R.id.recycler_address, "field 'recyclerAddress'", RecyclerView.class);
    // The button is first fetched as a plain View so the same reference can be cast into the field
    // and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_add_address, "field 'btnAddAddress' and method 'onClick'");
    target.btnAddAddress = Utils.castView(view, R.id.btn_add_address, "field 'btnAddAddress'", Button.class);
    view2131296321 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps starts the
    // add-address screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressActivity.AddressFragment target = this.target;
    // A binding can be released once only; reaching this line means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.textView2 = null;
    target.layoutEmptyAddress = null;
    target.recyclerAddress = null;
    target.btnAddAddress = null;

    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
