/*
 * Binds LoginActivity's six @Bind fields by view id and nulls all six in unbind. Because the
 * target fields are assigned directly, none of them may be private.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class LoginActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field text if an id is missing; castView converts
    // each view to the declared field type, EditText, Button or TextView.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.et_userName, "field 'et_userName'");
    target.et_userName = finder.castView(view, R.id.et_userName, "field 'et_userName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login'");
    target.bt_login = finder.castView(view, R.id.bt_login, "field 'bt_login'");
    view = finder.findRequiredView(source, R.id.txt_forget_pw, "field 'txt_forget_pw'");
    target.txt_forget_pw = finder.castView(view, R.id.txt_forget_pw, "field 'txt_forget_pw'");
    view = finder.findRequiredView(source, R.id.txt_go_register, "field 'txt_go_register'");
    target.txt_go_register = finder.castView(view, R.id.txt_go_register, "field 'txt_go_register'");
  }

  /**
   * Releases every view reference bound above, so nothing keeps the views alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_return = null;
    target.et_userName = null;
    target.et_password = null;
    target.bt_login = null;
    target.txt_forget_pw = null;
    target.txt_go_register = null;
  }
}
