/*
 * Binds the video fragment's player view to its player field and clears that field on unbind. The
 * constructor fails if the view is absent or is not a JzvdStd player, and unbind throws if it is
 * called again after the first time.
 */
package com.valrozo.csc.app.view.activity.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.valrozo.csc.app.R;

public class VideoActivity$VideoFragment_ViewBinding implements Unbinder {
  private VideoActivity.VideoFragment target;

  @UiThread
  public VideoActivity$VideoFragment_ViewBinding(VideoActivity.VideoFragment target, View source) {
    this.target = target;

    target.player = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'player'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity.VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
  }
}
