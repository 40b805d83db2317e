/*
 * Binds RegisteredSuccessfullyActivity's enter-app and apply-business buttons to their layout ids.
 * A missing id or a view of the wrong type stops bind with an error naming the field, and unbind
 * nulls both fields.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class RegisteredSuccessfullyActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.RegisteredSuccessfullyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_enter_app, "field 'bt_enter_app'");
    target.bt_enter_app = finder.castView(view, R.id.bt_enter_app, "field 'bt_enter_app'");
    view = finder.findRequiredView(source, R.id.bt_apply_business, "field 'bt_apply_business'");
    target.bt_apply_business = finder.castView(view, R.id.bt_apply_business, "field 'bt_apply_business'");
  }

  @Override public void unbind(T target) {
    target.bt_enter_app = null;
    target.bt_apply_business = null;
  }
}
