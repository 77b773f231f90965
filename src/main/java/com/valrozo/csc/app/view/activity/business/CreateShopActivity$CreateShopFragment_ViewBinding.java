/*
 * Wires the create-shop form's views to a CreateShopFragment and routes five clickable views to
 * its onClick handler. The constructor looks up each view by id in the given root, casts it to the
 * field's type and stores it on the fragment. A missing id or a wrong type fails right there, with
 * the quoted field name in the message. The clickable views are also kept here so unbind can
 * detach their listeners. The binding is used once: unbind clears the target and every field, and
 * a second call throws.
 */
package com.valrozo.csc.app.view.activity.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class CreateShopActivity$CreateShopFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses null here to detect a
   * repeat call.
   */
  private CreateShopActivity.CreateShopFragment target;

  /**
   * Held only so unbind can remove the click listener set on this view; the other four View fields
   * serve the same purpose for their views.
   */
  private View imgClearView;

  private View imgLocationView;

  private View tvUploadImgView;

  private View imgShopView;

  private View btnNextStepView;

  /**
   * source must be the inflated layout root that contains every id used below; the fragment
   * reaches this through ButterKnife.bind(this, view) in onCreateView.
   */
  @UiThread
  public CreateShopActivity$CreateShopFragment_ViewBinding(
      final CreateShopActivity.CreateShopFragment target, View source) {
    this.target = target;

    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.edtShopName = Utils.findRequiredViewAsType(source, R.id.edt_shop_name, "field 'edtShopName'", EditText.class);
    View view;
    // Clickable views are found as plain Views first, so the same reference can be cast for the
    // field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    // The debouncing listener collapses taps fired in quick succession, so one burst yields one
    // onClick call. Every clickable view here goes to the same target method, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtContactPhone = Utils.findRequiredViewAsType(source, R.id.edt_contact_phone, "field 'edtContactPhone'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_location, "field 'imgLocation' and method 'onClick'");
    target.imgLocation = Utils.castView(view, R.id.img_location, "field 'imgLocation'", ImageView.class);
    imgLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSellType = Utils.findRequiredViewAsType(source, R.id.tv_sell_type, "field 'tvSellType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload_img, "field 'tvUploadImg' and method 'onClick'");
    target.tvUploadImg = Utils.castView(view, R.id.tv_upload_img, "field 'tvUploadImg'", TextView.class);
    tvUploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_shop, "field 'imgShop' and method 'onClick'");
    target.imgShop = Utils.castView(view, R.id.img_shop, "field 'imgShop'", ImageView.class);
    imgShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    btnNextStepView = view;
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
    CreateShopActivity.CreateShopFragment target = this.target;
    // A second unbind lands here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after its view is torn down.
    target.tvCity = null;
    target.edtShopName = null;
    target.imgClear = null;
    target.edtContactPhone = null;
    target.edtAddress = null;
    target.imgLocation = null;
    target.tvSellType = null;
    target.tvUploadImg = null;
    target.imgShop = null;
    target.btnNextStep = null;

    // Listeners are removed because each one captures target; leaving them would keep the fragment
    // reachable from the views.
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
    tvUploadImgView.setOnClickListener(null);
    tvUploadImgView = null;
    imgShopView.setOnClickListener(null);
    imgShopView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
  }
}
