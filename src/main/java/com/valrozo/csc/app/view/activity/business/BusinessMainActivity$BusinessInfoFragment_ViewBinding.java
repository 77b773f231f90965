/*
 * Binds the views of BusinessMainActivity.BusinessInfoFragment. The constructor looks up each
 * annotated field by id in the given root view, assigns it, and wires tv_comment_more and
 * img_title to the fragment's onClick. unbind reverses this by clearing every field and both
 * listeners. It may run only once: a second call finds target null and throws. The two click views
 * are kept here so that unbind can remove their listeners after the fragment's own fields are
 * cleared.
 */
package com.valrozo.csc.app.view.activity.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.valrozo.csc.app.R;
import com.zhpan.bannerview.BannerViewPager;

public class BusinessMainActivity$BusinessInfoFragment_ViewBinding implements Unbinder {
  private BusinessMainActivity.BusinessInfoFragment target;

  private View commentMoreClickView;

  private View imgTitleClickView;

  @UiThread
  public BusinessMainActivity$BusinessInfoFragment_ViewBinding(
      final BusinessMainActivity.BusinessInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type; the quoted text names the field in that error.
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.imgMute = Utils.findRequiredViewAsType(source, R.id.img_mute, "field 'imgMute'", ImageView.class);
    target.recyclerType = Utils.findRequiredViewAsType(source, R.id.recycler_type, "field 'recyclerType'", RecyclerView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
    target.recyclerDiscuss = Utils.findRequiredViewAsType(source, R.id.recycler_discuss, "field 'recyclerDiscuss'", RecyclerView.class);
    // Clickable views are first fetched untyped, so the same instance can be cast for the field
    // and kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_comment_more, "field 'tvCommentMore' and method 'onClick'");
    target.tvCommentMore = Utils.castView(view, R.id.tv_comment_more, "field 'tvCommentMore'", TextView.class);
    commentMoreClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the first, so a rapid double tap reaches onClick a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerViewPager.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.img_title, "field 'imgTitle' and method 'onClick'");
    target.imgTitle = Utils.castView(view, R.id.img_title, "field 'imgTitle'", ImageView.class);
    imgTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessMainActivity.BusinessInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call stops at the check above.
    this.target = null;

    target.imgPlay = null;
    target.imgMute = null;
    target.recyclerType = null;
    target.labelsView = null;
    target.recyclerDiscuss = null;
    target.tvCommentMore = null;
    target.banner = null;
    target.cardView = null;
    target.imgTitle = null;
    target.tvStoreName = null;

    // Removing the listeners drops the references these views hold, through the anonymous
    // listeners, to the fragment.
    commentMoreClickView.setOnClickListener(null);
    commentMoreClickView = null;
    imgTitleClickView.setOnClickListener(null);
    imgTitleClickView = null;
  }
}
