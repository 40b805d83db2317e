/*
 * Connects the phone-change screen's six views to the activity's fields. bind fetches each id from
 * the source with findRequiredView, so ButterKnife fails with the quoted field description when
 * the layout lacks one. It then casts the result into the matching field. unbind nulls the same
 * six fields so the activity drops its view references.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class ModifyPhoneActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.txt_complete, "field 'txt_complete'");
    target.txt_complete = finder.castView(view, R.id.txt_complete, "field 'txt_complete'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.txt_get_code, "field 'txt_get_code'");
    target.txt_get_code = finder.castView(view, R.id.txt_get_code, "field 'txt_get_code'");
    view = finder.findRequiredView(source, R.id.et_pw, "field 'et_pw'");
    target.et_pw = finder.castView(view, R.id.et_pw, "field 'et_pw'");
  }

  /**
   * Keep this in step with bind, so that every field assigned there is cleared here.
   */
  @Override public void unbind(T target) {
    target.iv_return = null;
    target.txt_complete = null;
    target.et_phone = null;
    target.et_code = null;
    target.txt_get_code = null;
    target.et_pw = null;
  }
}
