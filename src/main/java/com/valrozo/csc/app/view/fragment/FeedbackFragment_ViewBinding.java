/*
 * Connects FeedbackFragment to its layout: the constructor looks up every view its @BindView
 * fields name and assigns it, and routes clicks on the submit button to the fragment's onClick.
 * Each lookup is required, so a layout missing one of these ids fails at bind time with the field
 * name in the message. unbind reverses this by clearing the fields and the click listener, and may
 * run only once.
 */
package com.valrozo.csc.app.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.widget.PhotoGridView;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been nulled.
   */
  private View btnGetCodeView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    target.tvFeedbackTip = Utils.findRequiredViewAsType(source, R.id.tv_feedback_tip, "field 'tvFeedbackTip'", TextView.class);
    target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", EditText.class);
    target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tvPicCount'", TextView.class);
    target.tvLoginPwd = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd, "field 'tvLoginPwd'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // The debouncing listener drops clicks that come in quick succession, which keeps a double tap
    // from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", PhotoGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedbackTip = null;
    target.feedbackContent = null;
    target.tvPicCount = null;
    target.tvLoginPwd = null;
    target.radioGroup = null;
    target.btnGetCode = null;
    target.gridview = null;

    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
  }
}
