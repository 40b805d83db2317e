/*
 * Looks up the four views of the bind-existing-account screen by id, stores them into the
 * activity's fields, and clears those fields again on unbind. findRequiredView throws when an id
 * is absent from the source, so the layout must hold every listed id.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class BindExistingAccountActivity$$ViewBinder<T extends BindExistingAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login'");
    target.bt_login = finder.castView(view, R.id.bt_login, "field 'bt_login'");
    view = finder.findRequiredView(source, R.id.et_userName, "field 'et_userName'");
    target.et_userName = finder.castView(view, R.id.et_userName, "field 'et_userName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
  }

  @Override
  public void unbind(T target) {
    // Once unbind runs, these fields read null, so the activity must not touch them after that.
    target.bt_login = null;
    target.et_userName = null;
    target.et_password = null;
    target.iv_return = null;
  }
}
