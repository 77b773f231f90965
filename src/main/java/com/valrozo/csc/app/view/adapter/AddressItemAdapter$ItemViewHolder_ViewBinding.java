/*
 * Connects the five view fields of an AddressItemAdapter row holder to the views in its row, and
 * releases them again. The constructor looks each view up by id and casts it. unbind may run once
 * after that: it drops the holder reference first, then nulls every field.
 */
package com.valrozo.csc.app.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class AddressItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AddressItemAdapter.ItemViewHolder target;

  @UiThread
  public AddressItemAdapter$ItemViewHolder_ViewBinding(AddressItemAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and the
    // message names the field.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvDefaultTag = Utils.findRequiredViewAsType(source, R.id.tv_default_tag, "field 'tvDefaultTag'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layoutEditAddress = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEditAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressItemAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws, so unbinding twice fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvPhoneNumber = null;
    target.tvDefaultTag = null;
    target.tvAddress = null;
    target.layoutEditAddress = null;
  }
}
