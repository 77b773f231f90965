/*
 * Binds the views of the forgot-password fragment's layout to its fields, and sends clicks on four
 * of them to the fragment's single onClick method; unbind undoes both. The constructor looks up
 * each view by id in the source view, casts it to the field's type and stores it on the target.
 * For the four clickable views it also keeps the view in a local field so that unbind can detach
 * the listener later. unbind works once: a second call finds target already null and throws.
 */
package com.valrozo.csc.app.view.activity.login;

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

public class ChangePwdActivity$ForgetPwdFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so a null value means the bindings
   * are already gone.
   */
  private ChangePwdActivity.ForgetPwdFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener. The other View fields below
   * serve the same purpose.
   */
  private View tvGetCodeView;

  private View btnShowPwd1View;

  private View btnShowPwd2View;

  private View btnLoginView;

  @UiThread
  public ChangePwdActivity$ForgetPwdFragment_ViewBinding(
      final ChangePwdActivity.ForgetPwdFragment target, View source) {
    this.target = target;

    View view;
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    // Uses findRequiredView and then castView instead of findRequiredViewAsType, because the plain
    // View is also needed to attach the listener and to keep for unbind. The description string
    // names the field and method in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener ignores a click that arrives before its re-enable step from the
    // previous click has run. All four listeners pass the clicked view, so the fragment's onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edtNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_show_pwd1, "field 'btnShowPwd1' and method 'onClick'");
    target.btnShowPwd1 = Utils.castView(view, R.id.btn_show_pwd1, "field 'btnShowPwd1'", ImageView.class);
    btnShowPwd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_pwd_again, "field 'edtPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_show_pwd2, "field 'btnShowPwd2' and method 'onClick'");
    target.btnShowPwd2 = Utils.castView(view, R.id.btn_show_pwd2, "field 'btnShowPwd2'", ImageView.class);
    btnShowPwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPwdVerification = Utils.findRequiredViewAsType(source, R.id.tv_pwd_verification, "field 'tvPwdVerification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity.ForgetPwdFragment target = this.target;
    // Guards against a second unbind, which would otherwise clear an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaCode = null;
    target.tvPhoneNumber = null;
    target.edtCode = null;
    target.tvTimer = null;
    target.tvGetCode = null;
    target.edtNewPwd = null;
    target.btnShowPwd1 = null;
    target.edtPwdAgain = null;
    target.btnShowPwd2 = null;
    target.tvPwdVerification = null;
    target.btnLogin = null;
    target.tvAgreement = null;

    // Listeners are removed before the references are dropped, so a later click on a view that is
    // still attached cannot call into the unbound fragment.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnShowPwd1View.setOnClickListener(null);
    btnShowPwd1View = null;
    btnShowPwd2View.setOnClickListener(null);
    btnShowPwd2View = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
