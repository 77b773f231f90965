/*
 * Wires a CodeFragment to its inflated layout. The constructor looks up five views by id and
 * stores them in the fragment's fields. Three of those views get click listeners that all forward
 * to the fragment's single onClick, which then branches on the view id. unbind undoes this and may
 * be called only once per binding.
 */
package com.valrozo.csc.app.view.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;

public class LoginByCodeActivity$CodeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private LoginByCodeActivity.CodeFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the listener after the
   * fragment's references are nulled.
   */
  private View btnGetCodeView;

  private View tvLoginPwdView;

  private View tvAgreementView;

  @UiThread
  public LoginByCodeActivity$CodeFragment_ViewBinding(LoginByCodeActivity.CodeFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from source or the view has another type, so a
    // layout mismatch fails at bind time instead of later.
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // The debouncing wrapper ignores a click that follows another before it re-enables itself, so
    // a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_pwd, "field 'tvLoginPwd' and method 'onClick'");
    target.tvLoginPwd = Utils.castView(view, R.id.tv_login_pwd, "field 'tvLoginPwd'", TextView.class);
    tvLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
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
    LoginByCodeActivity.CodeFragment target = this.target;
    // Reading and nulling target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaCode = null;
    target.edtPhoneNumber = null;
    target.btnGetCode = null;
    target.tvLoginPwd = null;
    target.tvAgreement = null;

    // Removing the listener drops its reference to the fragment, so the view can no longer call
    // onClick on a released target.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    tvLoginPwdView.setOnClickListener(null);
    tvLoginPwdView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
