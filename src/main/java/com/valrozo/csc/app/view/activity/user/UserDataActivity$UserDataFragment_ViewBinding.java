/*
 * Binds UserDataFragment's fields to views inside a root view. Debounced taps on four layouts
 * (head, nickname, birthday and phone) all go to the fragment's single onClick(View), which
 * receives the tapped view so it can branch on the view's id. Each clickable layout is also kept
 * in its own field here. unbind() uses those fields to remove the four listeners after clearing
 * all eight view fields, and it throws if it is called a second time.
 */
package com.valrozo.csc.app.view.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.widget.CircleImageView;

public class UserDataActivity$UserDataFragment_ViewBinding implements Unbinder {
  private UserDataActivity.UserDataFragment target;

  /**
   * These four fields hold the clickable layouts only so that unbind() can detach their listeners.
   */
  private View view2131296508;

  private View view2131296513;

  private View view2131296501;

  private View view2131296519;

  @UiThread
  public UserDataActivity$UserDataFragment_ViewBinding(
      final UserDataActivity.UserDataFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source; the quoted text only names the
    // field in that error.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", CircleImageView.class);
    // The layout is fetched as a plain View so the same reference can be cast into the field and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.layout_head, "field 'layoutHead' and method 'onClick'");
    target.layoutHead = Utils.castView(view, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped layout, so onClick(View) can tell the four layouts apart by id.
        target.onClick(p0);
      }
    });
    target.tvNikeNameData = Utils.findRequiredViewAsType(source, R.id.tv_nike_name_data, "field 'tvNikeNameData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_nike, "field 'layoutNike' and method 'onClick'");
    target.layoutNike = Utils.castView(view, R.id.layout_nike, "field 'layoutNike'", LinearLayout.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'onClick'");
    target.layoutBirthday = Utils.castView(view, R.id.layout_birthday, "field 'layoutBirthday'", LinearLayout.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onClick'");
    target.layoutPhone = Utils.castView(view, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    view2131296519 = view;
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
    UserDataActivity.UserDataFragment target = this.target;
    // Binding can be released only once; target is null after the first unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeader = null;
    target.layoutHead = null;
    target.tvNikeNameData = null;
    target.layoutNike = null;
    target.tvBirthday = null;
    target.layoutBirthday = null;
    target.tvPhoneNumber = null;
    target.layoutPhone = null;

    // Listeners are detached only after the fragment's fields are cleared; each kept layout is
    // nulled right after its listener is removed.
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
  }
}
