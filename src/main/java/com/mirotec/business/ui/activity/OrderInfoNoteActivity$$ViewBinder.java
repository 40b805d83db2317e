/*
 * Binds OrderInfoNoteActivity's back icon, note input and submit text to their fields by resource
 * id, and nulls those three fields on unbind.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class OrderInfoNoteActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.OrderInfoNoteActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the searched layout as a view castable to the field's type, or binding
   * fails with a message naming the field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.et_info, "field 'et_info'");
    target.et_info = finder.castView(view, R.id.et_info, "field 'et_info'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txt_submit'");
    target.txt_submit = finder.castView(view, R.id.txt_submit, "field 'txt_submit'");
  }

  /**
   * This only releases the field references; any click listeners the activity attached are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.iv_return = null;
    target.et_info = null;
    target.txt_submit = null;
  }
}
