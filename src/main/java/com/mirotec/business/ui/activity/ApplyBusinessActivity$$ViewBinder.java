/*
 * Links the six view fields of ApplyBusinessActivity to layout views and later clears them. bind
 * finds each view in source by resource id through the ButterKnife finder, casts it to the field's
 * widget type and stores it on target. unbind sets the same six fields to null so the target stops
 * holding those views. bind has to run before the activity reads these fields.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class ApplyBusinessActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.ApplyBusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what the finder reports if the id has no view or the view
    // has another type.
    view = finder.findRequiredView(source, R.id.bt_area_selection, "field 'bt_area_selection'");
    target.bt_area_selection = (Button) finder.castView(view, R.id.bt_area_selection, "field 'bt_area_selection'");
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'et_company_name'");
    target.et_company_name = (EditText) finder.castView(view, R.id.et_company_name, "field 'et_company_name'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = (EditText) finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish'");
    target.bt_finish = (Button) finder.castView(view, R.id.bt_finish, "field 'bt_finish'");
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = (ImageView) finder.castView(view, R.id.iv_return, "field 'iv_return'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so a field added to bind needs a matching line
    // here.
    target.bt_area_selection = null;
    target.et_company_name = null;
    target.et_username = null;
    target.et_phone = null;
    target.bt_finish = null;
    target.iv_return = null;
  }
}
