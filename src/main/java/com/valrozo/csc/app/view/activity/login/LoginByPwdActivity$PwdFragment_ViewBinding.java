/*
 * Connects a PwdFragment to its layout. The constructor fills nine view fields by id and attaches
 * click listeners to five of them, each forwarding to the fragment's single onClick. tvAreaCode,
 * edtPhoneNumber, edtPwd and tvAgreement are only looked up and get no listener. unbind clears the
 * fragment's fields and detaches the listeners, and it may run only once.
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

public class LoginByPwdActivity$PwdFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings were already released.
   */
  private LoginByPwdActivity.PwdFragment target;

  /**
   * The five View fields hold only the views that got listeners, so unbind can detach exactly
   * those.
   */
  private View btnClearPhoneView;

  private View btnShowPwdView;

  private View btnLoginView;

  private View tvLoginCodeView;

  private View tvForgetPwdView;

  @UiThread
  public LoginByPwdActivity$PwdFragment_ViewBinding(LoginByPwdActivity.PwdFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view's type differs, so
    // a mismatch surfaces while binding.
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btnClearPhone' and method 'onClick'");
    target.btnClearPhone = Utils.castView(view, R.id.btn_clear_phone, "field 'btnClearPhone'", ImageView.class);
    btnClearPhoneView = view;
    // The debouncing wrapper ignores a click that follows another before it re-enables itself, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_show_pwd, "field 'btnShowPwd' and method 'onClick'");
    target.btnShowPwd = Utils.castView(view, R.id.btn_show_pwd, "field 'btnShowPwd'", ImageView.class);
    btnShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_code, "field 'tvLoginCode' and method 'onClick'");
    target.tvLoginCode = Utils.castView(view, R.id.tv_login_code, "field 'tvLoginCode'", TextView.class);
    tvLoginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up without a listener, unlike in the code-login binding, so taps on the agreement
    // text never reach onClick.
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPwdActivity.PwdFragment target = this.target;
    // Taking and clearing target first turns a second call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaCode = null;
    target.edtPhoneNumber = null;
    target.btnClearPhone = null;
    target.edtPwd = null;
    target.btnShowPwd = null;
    target.btnLogin = null;
    target.tvLoginCode = null;
    target.tvForgetPwd = null;
    target.tvAgreement = null;

    // Listeners are removed so the views no longer hold the fragment through the forwarding
    // callbacks.
    btnClearPhoneView.setOnClickListener(null);
    btnClearPhoneView = null;
    btnShowPwdView.setOnClickListener(null);
    btnShowPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvLoginCodeView.setOnClickListener(null);
    tvLoginCodeView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
  }
}
