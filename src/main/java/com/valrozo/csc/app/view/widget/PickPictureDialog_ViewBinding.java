/*
 * Binds PickPictureDialog's two text options for ButterKnife. The constructor fills tvCamera and
 * tvPicPicture and gives each a debouncing click listener that calls onClick. unbind clears both
 * fields and listeners, and it may run only once. The single-argument constructor reads the
 * window's decor view, so the content view must be set first.
 */
package com.valrozo.csc.app.view.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class PickPictureDialog_ViewBinding implements Unbinder {
  private PickPictureDialog target;

  private View boundCameraView;
  private View boundPicPictureView;

  @UiThread
  public PickPictureDialog_ViewBinding(PickPictureDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickPictureDialog_ViewBinding(final PickPictureDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is absent under source.
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClick'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    boundCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic_picture, "field 'tvPicPicture' and method 'onClick'");
    target.tvPicPicture = Utils.castView(view, R.id.tv_pic_picture, "field 'tvPicPicture'", TextView.class);
    boundPicPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickPictureDialog target = this.target;
    // A second call throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCamera = null;
    target.tvPicPicture = null;

    // Removing the listeners stops later clicks from calling onClick on the released dialog.
    boundCameraView.setOnClickListener(null);
    boundCameraView = null;
    boundPicPictureView.setOnClickListener(null);
    boundPicPictureView = null;
  }
}
