/*
 * Connects the address form fragment to its layout. Required views for contact, phone, detail,
 * default switch, save button, area text and delete text are looked up and assigned to the
 * fragment. The four clickable ones are routed to the fragment's single onClick. Those four are
 * also held here so unbind can clear their listeners after nulling the fragment's fields; a second
 * unbind throws.
 */
package com.valrozo.csc.app.view.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class AddAddressActivity$AddressFragment_ViewBinding implements Unbinder {
  private AddAddressActivity.AddressFragment target;

  /**
   * Cached only so unbind can remove the click listener; the fragment's switchIcon field is
   * cleared separately.
   */
  private View switchIconView;

  private View btnSaveAddressView;

  private View tvAreaView;

  private View tvDeleteAddressView;

  @UiThread
  public AddAddressActivity$AddressFragment_ViewBinding(AddAddressActivity.AddressFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type, so an incomplete layout fails here instead of with a later null.
    target.edtContact = Utils.findRequiredViewAsType(source, R.id.edt_contact, "field 'edtContact'", EditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    target.edtAreaDetail = Utils.findRequiredViewAsType(source, R.id.edt_area_detail, "field 'edtAreaDetail'", EditText.class);
    View view;
    // The switch gets a click listener rather than a checked-change listener, so the fragment
    // reads isChecked after the click has toggled it.
    view = Utils.findRequiredView(source, R.id.switch_icon, "field 'switchIcon' and method 'onClick'");
    target.switchIcon = Utils.castView(view, R.id.switch_icon, "field 'switchIcon'", Switch.class);
    switchIconView = view;
    // DebouncingOnClickListener ignores a click arriving before the previous debounced click's
    // main-thread reset, so rapid double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_address, "field 'btnSaveAddress' and method 'onClick'");
    target.btnSaveAddress = Utils.castView(view, R.id.btn_save_address, "field 'btnSaveAddress'", Button.class);
    btnSaveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id edt_area is bound to the tvArea field as a TextView, and its clicks open the picker
    // through onClick.
    view = Utils.findRequiredView(source, R.id.edt_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.edt_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_address, "field 'tvDeleteAddress' and method 'onClick'");
    target.tvDeleteAddress = Utils.castView(view, R.id.tv_delete_address, "field 'tvDeleteAddress'", TextView.class);
    tvDeleteAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity.AddressFragment target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContact = null;
    target.edtPhoneNumber = null;
    target.edtAreaDetail = null;
    target.switchIcon = null;
    target.btnSaveAddress = null;
    target.tvArea = null;
    target.tvDeleteAddress = null;

    // The cached views are non-null here once the target check has passed; clearing each listener
    // releases the anonymous listener holding the fragment.
    switchIconView.setOnClickListener(null);
    switchIconView = null;
    btnSaveAddressView.setOnClickListener(null);
    btnSaveAddressView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvDeleteAddressView.setOnClickListener(null);
    tvDeleteAddressView = null;
  }
}
