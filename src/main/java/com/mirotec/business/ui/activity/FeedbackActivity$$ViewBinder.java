/*
 * Binds six view fields of a FeedbackActivity, among them its picture view, submit button and text
 * input, to views looked up by id in the given source, and nulls them all on unbind. Each field is
 * filled by a find step and then a cast step, in a fixed order, so a failure leaves later fields
 * unset.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class FeedbackActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture_view, "field 'picture_view'");
    // castView converts the found view to the field's declared type; a view of another type makes
    // binding fail, reported with the description string.
    target.picture_view = finder.castView(view, R.id.picture_view, "field 'picture_view'");
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    view = finder.findRequiredView(source, R.id.et_info, "field 'et_info'");
    target.et_info = finder.castView(view, R.id.et_info, "field 'et_info'");
    view = finder.findRequiredView(source, R.id.txt_picture_number, "field 'txt_picture_number'");
    target.txt_picture_number = finder.castView(view, R.id.txt_picture_number, "field 'txt_picture_number'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
  }

  @Override public void unbind(T target) {
    target.picture_view = null;
    target.iv_return = null;
    target.bt_submit = null;
    target.et_info = null;
    target.txt_picture_number = null;
    target.txt_title = null;
  }
}
