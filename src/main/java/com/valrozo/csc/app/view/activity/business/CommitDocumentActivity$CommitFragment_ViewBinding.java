/*
 * Connects an inflated layout to the fields of CommitDocumentActivity.CommitFragment. The
 * constructor looks up each required view under source and assigns it to the matching fragment
 * field. For clickable views it also keeps a private reference and installs a debouncing listener.
 * unbind later uses those kept references to detach the listeners, and it nulls every field the
 * constructor set. The constructor must run before unbind, and unbind may run only once, because
 * target also marks whether the binding is still active. A missing view, or one of the wrong
 * class, makes the constructor throw instead of leaving a field null.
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

/**
 * Binds CommitFragment's fields and sends clicks from its 14 clickable views to target.onClick.
 * unbind reverses both.
 */
public class CommitDocumentActivity$CommitFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. unbind sets it to null, and that null value
   * is what makes a second unbind throw.
   */
  private CommitDocumentActivity.CommitFragment target;

  /**
   * Each View field below keeps one clickable view found in the constructor. They exist so unbind
   * can remove the listener from the very same view, because the fragment's own fields are nulled
   * before the listeners are detached.
   */
  private View view7f090232;

  private View view7f090228;

  private View view7f0900c4;

  private View view7f0902a2;

  private View view7f090299;

  private View view7f0900c9;

  private View view7f0902a1;

  private View view7f09029b;

  private View view7f0900d1;

  private View view7f09029a;

  private View view7f0900cd;

  private View view7f090044;

  private View view7f0900c3;

  private View view7f0901d1;

  /**
   * Runs on the UI thread, with source as the root that the views are searched under. Plain fields
   * use findRequiredViewAsType. Clickable views use findRequiredView followed by castView, so the
   * same View object can be stored and given a listener. The quoted description strings name the
   * field and method, and they only go into the exception message when a lookup or cast fails.
   */
  @UiThread
  public CommitDocumentActivity$CommitFragment_ViewBinding(
      final CommitDocumentActivity.CommitFragment target, View source) {
    this.target = target;

    // Reused for every clickable view; each value is copied into its own view field before the
    // variable is reassigned.
    View view;
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // castView rejects a view whose class is not TextView, so a layout change that swaps the
    // widget type fails here at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_license_type, "field 'tvLicenseType' and method 'onClick'");
    target.tvLicenseType = Utils.castView(view, R.id.tv_license_type, "field 'tvLicenseType'", TextView.class);
    view7f090232 = view;
    // Every listener forwards the clicked view itself, so target.onClick must tell the cases apart
    // by view id. butterknife's debouncing base drops a further click from any debounced view that
    // arrives before its re-enable step runs on the main thread. A quick double tap on btn_commit
    // therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view7f090228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; the fragment reads it at commit time and empties it when img_clear is
    // clicked.
    target.edtCheckCode = Utils.findRequiredViewAsType(source, R.id.edt_check_code, "field 'edtCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_view_license_eg, "field 'tvViewLicenseEg' and method 'onClick'");
    target.tvViewLicenseEg = Utils.castView(view, R.id.tv_view_license_eg, "field 'tvViewLicenseEg'", TextView.class);
    view7f0902a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_license_img, "field 'tvUploadLicenseImg' and method 'onClick'");
    target.tvUploadLicenseImg = Utils.castView(view, R.id.tv_upload_license_img, "field 'tvUploadLicenseImg'", TextView.class);
    view7f090299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_license, "field 'imgLicense' and method 'onClick'");
    target.imgLicense = Utils.castView(view, R.id.img_license, "field 'imgLicense'", ImageView.class);
    view7f0900c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_id_eg, "field 'tvViewIdEg' and method 'onClick'");
    target.tvViewIdEg = Utils.castView(view, R.id.tv_view_id_eg, "field 'tvViewIdEg'", TextView.class);
    view7f0902a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field-only binding: the fragment gives this view styled, clickable text itself, so no
    // listener is installed here.
    target.tvUploadPeopleTip = Utils.findRequiredViewAsType(source, R.id.tv_upload_people_tip, "field 'tvUploadPeopleTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload_people_img, "field 'tvUploadPeopleImg' and method 'onClick'");
    target.tvUploadPeopleImg = Utils.castView(view, R.id.tv_upload_people_img, "field 'tvUploadPeopleImg'", TextView.class);
    view7f09029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_people, "field 'imgPeople' and method 'onClick'");
    target.imgPeople = Utils.castView(view, R.id.img_people, "field 'imgPeople'", ImageView.class);
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_national_img, "field 'tvUploadNationalImg' and method 'onClick'");
    target.tvUploadNationalImg = Utils.castView(view, R.id.tv_upload_national_img, "field 'tvUploadNationalImg'", TextView.class);
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_national, "field 'imgNational' and method 'onClick'");
    target.imgNational = Utils.castView(view, R.id.img_national, "field 'imgNational'", ImageView.class);
    view7f0900cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view7f090044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_check, "field 'imgCheck' and method 'onClick'");
    target.imgCheck = Utils.castView(view, R.id.img_check, "field 'imgCheck'", ImageView.class);
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are bound as fields only, and no click listener is set on them here.
    target.tvCodeTimer = Utils.findRequiredViewAsType(source, R.id.tv_code_timer, "field 'tvCodeTimer'", TextView.class);
    target.edtIdCard = Utils.findRequiredViewAsType(source, R.id.edt_sell_id, "field 'edtIdCard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitDocumentActivity.CommitFragment target = this.target;
    // A second call ends here with IllegalStateException instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment holds no view references, so fragment code that runs later
    // must not use these fields without a null check.
    target.imageView4 = null;
    target.tvShopName = null;
    target.tvLicenseType = null;
    target.tvShopPhone = null;
    target.tvGetCode = null;
    target.imgClear = null;
    target.edtCheckCode = null;
    target.tvViewLicenseEg = null;
    target.tvUploadLicenseImg = null;
    target.imgLicense = null;
    target.tvViewIdEg = null;
    target.tvUploadPeopleTip = null;
    target.tvUploadPeopleImg = null;
    target.imgPeople = null;
    target.tvUploadNationalImg = null;
    target.imgNational = null;
    target.btnCommit = null;
    target.imgCheck = null;
    target.tvCodeTimer = null;
    target.tvAgreement = null;
    target.edtIdCard = null;

    // Setting the listener to null removes the anonymous listener, which holds target, from the
    // view. Each kept field is then nulled so this binding no longer holds the views either. The
    // constructor assigns all of these fields, so they are non-null on the first call.
    view7f090232.setOnClickListener(null);
    view7f090232 = null;
    view7f090228.setOnClickListener(null);
    view7f090228 = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
    view7f0902a1.setOnClickListener(null);
    view7f0902a1 = null;
    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f090044.setOnClickListener(null);
    view7f090044 = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
  }
}
