/*
 * Binds the views of a FirstFragment's inflated layout into that fragment's fields and routes taps
 * to it, through ButterKnife's Unbinder contract. The constructor looks up each view by id in the
 * given source view, casts it, and stores it in the matching field on the target. Eleven of those
 * views also get a click listener that forwards to the fragment's single onClick method. The
 * binder keeps its own reference to each of those eleven views so that unbind can detach their
 * listeners. unbind then clears every field it filled and can run only once per binding.
 */
package com.valrozo.csc.app.view.activity.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.widget.GridMenuView;
import com.valrozo.csc.app.view.widget.shadowlib.MyShadowLayout;
import com.zhpan.bannerview.BannerViewPager;

public class FirstActivity$FirstFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. It stays set from the constructor until unbind,
   * and a null value here is how unbind detects that the bindings were already cleared.
   */
  private FirstActivity.FirstFragment target;

  /**
   * Each view field below holds one of the eleven clickable views, captured in the constructor.
   * unbind uses them to remove the click listeners; nothing else reads them.
   */
  private View view2131296376;

  private View view2131296377;

  private View view2131296378;

  private View view2131296744;

  private View view2131296319;

  private View view2131296877;

  private View view2131296470;

  private View view2131296471;

  private View view2131296472;

  private View view2131296473;

  private View view2131296474;

  /**
   * Every lookup is required, so the source hierarchy must contain every id listed here with a
   * compatible view type; otherwise ButterKnife's Utils throws, using the quoted description to
   * name the field in its message.
   */
  @UiThread
  public FirstActivity$FirstFragment_ViewBinding(final FirstActivity.FirstFragment target,
      View source) {
    // Stored first so that unbind can later reach the same fragment and null its fields.
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // only need a field and no click listener.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'topBanner'", BannerViewPager.class);
    target.topBannerImage = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'topBannerImage'", ImageView.class);
    target.recyclerType = Utils.findRequiredViewAsType(source, R.id.recyclerType, "field 'recyclerType'", RecyclerView.class);
    target.gridMenuView = Utils.findRequiredViewAsType(source, R.id.gridMenuView, "field 'gridMenuView'", GridMenuView.class);
    // Clickable views are fetched as a plain View first, because the same object is needed three
    // times: cast into the fragment's field, kept in a binder field for unbind, and given the
    // listener. The description names both the field and the onClick method for the error text.
    view = Utils.findRequiredView(source, R.id.edtAddress, "field 'edtAddress' and method 'onClick'");
    target.edtAddress = Utils.castView(view, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    // Kept so unbind can call setOnClickListener(null) on this exact view.
    view2131296376 = view;
    // ButterKnife's DebouncingOnClickListener collapses rapid repeat taps into one doClick call,
    // so a fast double tap on this field does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every one of the eleven listeners calls the same target.onClick, which tells the sources
        // apart by v.getId(); a new clickable id therefore needs a matching case there.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtService, "field 'edtService' and method 'onClick'");
    target.edtService = Utils.castView(view, R.id.edtService, "field 'edtService'", EditText.class);
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtTime, "field 'edtTime' and method 'onClick'");
    target.edtTime = Utils.castView(view, R.id.edtTime, "field 'edtTime'", EditText.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderByPhone, "field 'tvOrderByPhone' and method 'onClick'");
    target.tvOrderByPhone = Utils.castView(view, R.id.tvOrderByPhone, "field 'tvOrderByPhone'", TextView.class);
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOrderOk, "field 'btnOrderOk' and method 'onClick'");
    target.btnOrderOk = Utils.castView(view, R.id.btnOrderOk, "field 'btnOrderOk'", Button.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here the binding continues in layout order, mixing plain views with more clickable
    // ones; the five service rows each pair one clickable image with a title and an info text.
    target.imgAdvantage = Utils.findRequiredViewAsType(source, R.id.imgAdvantage, "field 'imgAdvantage'", ImageView.class);
    target.layoutAdvantage = Utils.findRequiredViewAsType(source, R.id.layout_advantage, "field 'layoutAdvantage'", MyShadowLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend_title_more, "field 'tvRecommendMore' and method 'onClick'");
    target.tvRecommendMore = Utils.castView(view, R.id.tv_recommend_title_more, "field 'tvRecommendMore'", TextView.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_service1, "field 'imgService1' and method 'onClick'");
    target.imgService1 = Utils.castView(view, R.id.img_service1, "field 'imgService1'", ImageView.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvServiceTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_service_title1, "field 'tvServiceTitle1'", TextView.class);
    target.tvServiceInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_service_info1, "field 'tvServiceInfo1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_service2, "field 'imgService2' and method 'onClick'");
    target.imgService2 = Utils.castView(view, R.id.img_service2, "field 'imgService2'", ImageView.class);
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvServiceTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_service_title2, "field 'tvServiceTitle2'", TextView.class);
    target.tvServiceInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_service_info2, "field 'tvServiceInfo2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_service3, "field 'imgService3' and method 'onClick'");
    target.imgService3 = Utils.castView(view, R.id.img_service3, "field 'imgService3'", ImageView.class);
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvServiceTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_service_title3, "field 'tvServiceTitle3'", TextView.class);
    target.tvServiceInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_service_info3, "field 'tvServiceInfo3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_service4, "field 'imgService4' and method 'onClick'");
    target.imgService4 = Utils.castView(view, R.id.img_service4, "field 'imgService4'", ImageView.class);
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvServiceTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_service_title4, "field 'tvServiceTitle4'", TextView.class);
    target.tvServiceInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_service_info4, "field 'tvServiceInfo4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_service5, "field 'imgService5' and method 'onClick'");
    target.imgService5 = Utils.castView(view, R.id.img_service5, "field 'imgService5'", ImageView.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvServiceTitle5 = Utils.findRequiredViewAsType(source, R.id.tv_service_title5, "field 'tvServiceTitle5'", TextView.class);
    target.tvServiceInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_service_info5, "field 'tvServiceInfo5'", TextView.class);
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", MyShadowLayout.class);
  }

  /**
   * Ends the binding. It may be called only once; a second call finds target already null and
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and then nulling the field makes the guard on the next line work
    // for any later call.
    FirstActivity.FirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the fragment holds no references into the
    // released view hierarchy.
    target.scrollView = null;
    target.cardView = null;
    target.topBanner = null;
    target.topBannerImage = null;
    target.recyclerType = null;
    target.gridMenuView = null;
    target.edtAddress = null;
    target.edtService = null;
    target.edtTime = null;
    target.tvOrderByPhone = null;
    target.btnOrderOk = null;
    target.imgAdvantage = null;
    target.layoutAdvantage = null;
    target.tvRecommend = null;
    target.tvRecommendMore = null;
    target.imgService1 = null;
    target.tvServiceTitle1 = null;
    target.tvServiceInfo1 = null;
    target.imgService2 = null;
    target.tvServiceTitle2 = null;
    target.tvServiceInfo2 = null;
    target.imgService3 = null;
    target.tvServiceTitle3 = null;
    target.tvServiceInfo3 = null;
    target.imgService4 = null;
    target.tvServiceTitle4 = null;
    target.tvServiceInfo4 = null;
    target.imgService5 = null;
    target.tvServiceTitle5 = null;
    target.tvServiceInfo5 = null;
    target.layoutRecommend = null;

    // Each stored clickable view loses its listener before the reference is dropped; the anonymous
    // listeners capture target, so leaving them on the views would keep the fragment reachable
    // from them.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
  }
}
