/*
 * Binds ModifyNameActivity's back icon, complete button and name EditText to their layout ids, and
 * nulls the three fields in unbind. A missing id or a view of the wrong type stops bind with an
 * error that quotes the field name.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class ModifyNameActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.ModifyNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.txt_complete, "field 'txt_complete'");
    target.txt_complete = finder.castView(view, R.id.txt_complete, "field 'txt_complete'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.iv_return = null;
    target.txt_complete = null;
    target.et_name = null;
  }
}
