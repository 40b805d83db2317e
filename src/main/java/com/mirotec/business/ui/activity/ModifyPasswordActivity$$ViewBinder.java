/*
 * Connects the password-change screen's five views to the activity's fields. bind looks up each id
 * in the source with findRequiredView, which makes ButterKnife fail with the quoted field
 * description if the layout lacks that id. It then casts the view into the matching field. unbind
 * sets the same five fields back to null so the activity stops referencing the views.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class ModifyPasswordActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.txt_complete, "field 'txt_complete'");
    target.txt_complete = finder.castView(view, R.id.txt_complete, "field 'txt_complete'");
    view = finder.findRequiredView(source, R.id.et_pw, "field 'et_pw'");
    target.et_pw = finder.castView(view, R.id.et_pw, "field 'et_pw'");
    view = finder.findRequiredView(source, R.id.et_new_pw, "field 'et_new_pw'");
    target.et_new_pw = finder.castView(view, R.id.et_new_pw, "field 'et_new_pw'");
    view = finder.findRequiredView(source, R.id.et_confirm, "field 'et_confirm'");
    target.et_confirm = finder.castView(view, R.id.et_confirm, "field 'et_confirm'");
  }

  /**
   * Must clear exactly the fields that bind assigns, so a field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.iv_return = null;
    target.txt_complete = null;
    target.et_pw = null;
    target.et_new_pw = null;
    target.et_confirm = null;
  }
}
