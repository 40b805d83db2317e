/*
 * Binds RoleManagementActivity's back icon, add text and three tab labels to their layout ids, and
 * nulls the same five fields in unbind. Each lookup is required and cast to the field's declared
 * type, so a missing id or a view of another type makes bind fail with a message quoting the field
 * name.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class RoleManagementActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.RoleManagementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order; if one fails, the fields before it are already set and the rest
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.txt_add, "field 'txt_add'");
    target.txt_add = finder.castView(view, R.id.txt_add, "field 'txt_add'");
    view = finder.findRequiredView(source, R.id.txt_tab_rob_single, "field 'txt_tab_rob_single'");
    target.txt_tab_rob_single = finder.castView(view, R.id.txt_tab_rob_single, "field 'txt_tab_rob_single'");
    view = finder.findRequiredView(source, R.id.txt_tab_send_single, "field 'txt_tab_send_single'");
    target.txt_tab_send_single = finder.castView(view, R.id.txt_tab_send_single, "field 'txt_tab_send_single'");
    view = finder.findRequiredView(source, R.id.txt_tab_tracking_single, "field 'txt_tab_tracking_single'");
    target.txt_tab_tracking_single = finder.castView(view, R.id.txt_tab_tracking_single, "field 'txt_tab_tracking_single'");
  }

  @Override public void unbind(T target) {
    target.iv_return = null;
    target.txt_add = null;
    target.txt_tab_rob_single = null;
    target.txt_tab_send_single = null;
    target.txt_tab_tracking_single = null;
  }
}
