/*
 * Looks up seven views of a ProvincialSelectionActivity by resource id and stores each one, cast
 * to its field's type, in the activity's fields; unbind sets those fields back to null. bind must
 * run before the activity reads these fields, and after unbind they are null again.
 */
package com.mirotec.business.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class ProvincialSelectionActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.ProvincialSelectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is stored in its field immediately.
    View view;
    // A required lookup fails if the id is missing, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    // castView takes its target type from the field being assigned, so a layout view of another
    // type fails here.
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.txt_complete, "field 'txt_complete'");
    target.txt_complete = finder.castView(view, R.id.txt_complete, "field 'txt_complete'");
    view = finder.findRequiredView(source, R.id.txt_province, "field 'txt_province'");
    target.txt_province = finder.castView(view, R.id.txt_province, "field 'txt_province'");
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txt_city'");
    target.txt_city = finder.castView(view, R.id.txt_city, "field 'txt_city'");
    view = finder.findRequiredView(source, R.id.txt_area, "field 'txt_area'");
    target.txt_area = finder.castView(view, R.id.txt_area, "field 'txt_area'");
    view = finder.findRequiredView(source, R.id.txt_shut_down, "field 'txt_shut_down'");
    target.txt_shut_down = finder.castView(view, R.id.txt_shut_down, "field 'txt_shut_down'");
    view = finder.findRequiredView(source, R.id.mrv, "field 'mrv'");
    target.mrv = finder.castView(view, R.id.mrv, "field 'mrv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the activity's references to the views.
    target.iv_return = null;
    target.txt_complete = null;
    target.txt_province = null;
    target.txt_city = null;
    target.txt_area = null;
    target.txt_shut_down = null;
    target.mrv = null;
  }
}
