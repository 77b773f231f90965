/*
 * Binds the views of a MainFragment layout to that fragment's fields and routes the clicks of
 * seventeen of those views to the fragment's single onClick method. The constructor looks up each
 * view under the given root, checks its type, and stores it in the matching fragment field. For
 * each clickable view it also keeps a reference here and attaches a listener. unbind reverses all
 * of this: it clears every field it set on the fragment and removes every listener it added, and
 * it may run only once per instance.
 */
package com.valrozo.csc.app.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.widget.GridMenuView;
import com.valrozo.csc.app.view.widget.shadowlib.MyShadowLayout;
import com.zhpan.bannerview.BannerViewPager;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private MainFragment target;

  /**
   * Each view2131… field holds one clickable view, paired with it by the assignment in the
   * constructor. The field is kept only so unbind can remove that view's listener later. The order
   * of these fields does not follow the order of the views' names.
   */
  private View view2131296592;

  private View view2131296449;

  private View view2131296537;

  private View view2131296538;

  private View view2131296539;

  private View view2131296534;

  private View view2131296533;

  private View view2131296586;

  private View view2131296561;

  private View view2131296563;

  private View view2131296565;

  private View view2131296562;

  private View view2131296587;

  private View view2131296567;

  private View view2131296566;

  private View view2131296570;

  private View view2131296350;

  /**
   * Must run on the UI thread, and source must be the root that contains every id below. Each
   * lookup throws if an id is missing or its view has another type, and the quoted string names
   * the field in the error. So removing or retyping a view in the layout fails here at bind time,
   * not later as a null field.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for every clickable view in turn.
    View view;
    // Clickable views take two steps, an untyped find and then castView, because the untyped view
    // is also needed for the saved reference and the listener. castView only checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // The view is saved before its listener is attached, so unbind can always reach it.
    view2131296592 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one. This keeps a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seventeen listeners call the same target.onClick and pass the clicked view. Any
        // per-view behaviour there therefore has to come from that view argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onClick'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling need only one typed lookup and keep no extra reference, because
    // unbind has no listener to remove from them.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'topBanner'", BannerViewPager.class);
    target.topBannerImage = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'topBannerImage'", ImageView.class);
    target.gridMenuView = Utils.findRequiredViewAsType(source, R.id.gridMenuView, "field 'gridMenuView'", GridMenuView.class);
    // The three EditText fields also get click listeners, so a tap on any of them reaches
    // target.onClick just as a button tap does.
    view = Utils.findRequiredView(source, R.id.edtAddress, "field 'edtAddress' and method 'onClick'");
    target.edtAddress = Utils.castView(view, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtService, "field 'edtService' and method 'onClick'");
    target.edtService = Utils.castView(view, R.id.edtService, "field 'edtService'", EditText.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtTime, "field 'edtTime' and method 'onClick'");
    target.edtTime = Utils.castView(view, R.id.edtTime, "field 'edtTime'", EditText.class);
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderByPhone, "field 'tvOrderByPhone' and method 'onClick'");
    target.tvOrderByPhone = Utils.castView(view, R.id.tvOrderByPhone, "field 'tvOrderByPhone'", TextView.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnOrderOk follows the same pattern. Its reference is kept in view2131296533.
    view = Utils.findRequiredView(source, R.id.btnOrderOk, "field 'btnOrderOk' and method 'onClick'");
    target.btnOrderOk = Utils.castView(view, R.id.btnOrderOk, "field 'btnOrderOk'", Button.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgAdvantage and the shadow layout around it are looked up only and stay without listeners.
    target.imgAdvantage = Utils.findRequiredViewAsType(source, R.id.imgAdvantage, "field 'imgAdvantage'", ImageView.class);
    target.layoutAdvantage = Utils.findRequiredViewAsType(source, R.id.layout_advantage, "field 'layoutAdvantage'", MyShadowLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend_title_more, "field 'tvRecommendMore' and method 'onClick'");
    target.tvRecommendMore = Utils.castView(view, R.id.tv_recommend_title_more, "field 'tvRecommendMore'", TextView.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // In each of the five service rows only the image is clickable. The title and info text views
    // beside it are bound without listeners.
    view = Utils.findRequiredView(source, R.id.img_service1, "field 'imgService1' and method 'onClick'");
    target.imgService1 = Utils.castView(view, R.id.img_service1, "field 'imgService1'", ImageView.class);
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvServiceTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_service_title1, "field 'tvServiceTitle1'", TextView.class);
    target.tvServiceInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_service_info1, "field 'tvServiceInfo1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_service2, "field 'imgService2' and method 'onClick'");
    target.imgService2 = Utils.castView(view, R.id.img_service2, "field 'imgService2'", ImageView.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvServiceTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_service_title2, "field 'tvServiceTitle2'", TextView.class);
    target.tvServiceInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_service_info2, "field 'tvServiceInfo2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_service3, "field 'imgService3' and method 'onClick'");
    target.imgService3 = Utils.castView(view, R.id.img_service3, "field 'imgService3'", ImageView.class);
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvServiceTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_service_title3, "field 'tvServiceTitle3'", TextView.class);
    target.tvServiceInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_service_info3, "field 'tvServiceInfo3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_service4, "field 'imgService4' and method 'onClick'");
    target.imgService4 = Utils.castView(view, R.id.img_service4, "field 'imgService4'", ImageView.class);
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvServiceTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_service_title4, "field 'tvServiceTitle4'", TextView.class);
    target.tvServiceInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_service_info4, "field 'tvServiceInfo4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_service5, "field 'imgService5' and method 'onClick'");
    target.imgService5 = Utils.castView(view, R.id.img_service5, "field 'imgService5'", ImageView.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvServiceTitle5 = Utils.findRequiredViewAsType(source, R.id.tv_service_title5, "field 'tvServiceTitle5'", TextView.class);
    target.tvServiceInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_service_info5, "field 'tvServiceInfo5'", TextView.class);
    // layoutRecommend is the container for the five rows. It is bound as a MyShadowLayout and is
    // not clickable.
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", MyShadowLayout.class);
    // The three about images are clickable, while tvAbout1 to tvAbout3 are not. The text views are
    // not bound in the same order as the images, which has no effect on the result.
    view = Utils.findRequiredView(source, R.id.img_about1, "field 'imgAbout1' and method 'onClick'");
    target.imgAbout1 = Utils.castView(view, R.id.img_about1, "field 'imgAbout1'", ImageView.class);
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAbout1 = Utils.findRequiredViewAsType(source, R.id.tv_about1, "field 'tvAbout1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_about2, "field 'imgAbout2' and method 'onClick'");
    target.imgAbout2 = Utils.castView(view, R.id.img_about2, "field 'imgAbout2'", ImageView.class);
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_about3, "field 'imgAbout3' and method 'onClick'");
    target.imgAbout3 = Utils.castView(view, R.id.img_about3, "field 'imgAbout3'", ImageView.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAbout2 = Utils.findRequiredViewAsType(source, R.id.tv_about2, "field 'tvAbout2'", TextView.class);
    target.tvAbout3 = Utils.findRequiredViewAsType(source, R.id.tv_about3, "field 'tvAbout3'", TextView.class);
    target.layoutAbout = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'layoutAbout'", MyShadowLayout.class);
    target.imgInBg = Utils.findRequiredViewAsType(source, R.id.imgInBg, "field 'imgInBg'", ImageView.class);
    // Unlike layoutRecommend and layoutAbout, the store-in container is itself clickable and is
    // cast to MyShadowLayout.
    view = Utils.findRequiredView(source, R.id.layout_store_in, "field 'layoutStoreIn' and method 'onClick'");
    target.layoutStoreIn = Utils.castView(view, R.id.layout_store_in, "field 'layoutStoreIn'", MyShadowLayout.class);
    view2131296350 = view;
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
    // The target is copied to a local first so the field can be cleared before the work begins. A
    // second call then fails the null check even if something below throws.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 40 fields set in the constructor are nulled here, so the fragment no longer refers to
    // these views.
    target.tvLocation = null;
    target.imgScan = null;
    target.cardView = null;
    target.topBanner = null;
    target.topBannerImage = null;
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
    target.imgAbout1 = null;
    target.tvAbout1 = null;
    target.imgAbout2 = null;
    target.imgAbout3 = null;
    target.tvAbout2 = null;
    target.tvAbout3 = null;
    target.layoutAbout = null;
    target.imgInBg = null;
    target.layoutStoreIn = null;

    // Removing each listener drops the anonymous listener that captured target. Nulling the saved
    // reference then releases the view itself. This is done for all seventeen saved views.
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
