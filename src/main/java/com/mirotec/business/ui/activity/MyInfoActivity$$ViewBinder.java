/*
 * Looks up each of MyInfoActivity's eight view fields by resource id and assigns it, then sets the
 * same fields back to null on unbind. bind must run before the activity reads any of these fields,
 * and after unbind they are null again until the next bind.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;
import com.mirotec.business.custom.CircleImageView;

public class MyInfoActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.MyInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The Finder does the actual lookup inside source, which is the activity or view being searched.
   * Each pair of lines finds one id and casts it to the field's declared type. If an id is missing
   * from the layout, or its view has a different type, binding fails with a message naming that
   * field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_name, "field 'fl_name'");
    target.fl_name = finder.castView(view, R.id.fl_name, "field 'fl_name'");
    view = finder.findRequiredView(source, R.id.fl_phone, "field 'fl_phone'");
    target.fl_phone = finder.castView(view, R.id.fl_phone, "field 'fl_phone'");
    view = finder.findRequiredView(source, R.id.fl_pw, "field 'fl_pw'");
    target.fl_pw = finder.castView(view, R.id.fl_pw, "field 'fl_pw'");
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.fl_portrait, "field 'fl_portrait'");
    target.fl_portrait = finder.castView(view, R.id.fl_portrait, "field 'fl_portrait'");
    view = finder.findRequiredView(source, R.id.civ_portrait, "field 'civ_portrait'");
    target.civ_portrait = finder.castView(view, R.id.civ_portrait, "field 'civ_portrait'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = finder.castView(view, R.id.txt_name, "field 'txt_name'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
    target.txt_phone = finder.castView(view, R.id.txt_phone, "field 'txt_phone'");
  }

  /**
   * Clears every field that bind assigned, dropping this object's references to the views, so the
   * target must not use them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.fl_name = null;
    target.fl_phone = null;
    target.fl_pw = null;
    target.iv_return = null;
    target.fl_portrait = null;
    target.civ_portrait = null;
    target.txt_name = null;
    target.txt_phone = null;
  }
}
