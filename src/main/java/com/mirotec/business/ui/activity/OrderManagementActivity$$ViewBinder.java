/*
 * Binds OrderManagementActivity's back and search icons and its three status tab labels to the
 * layout, and nulls the five fields in unbind. Every lookup is required, so a missing id or a view
 * of the wrong type stops bind with an error that names the quoted field.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class OrderManagementActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.OrderManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.txt_tab_conduct, "field 'txt_tab_conduct'");
    target.txt_tab_conduct = finder.castView(view, R.id.txt_tab_conduct, "field 'txt_tab_conduct'");
    view = finder.findRequiredView(source, R.id.txt_tab_complete, "field 'txt_tab_complete'");
    target.txt_tab_complete = finder.castView(view, R.id.txt_tab_complete, "field 'txt_tab_complete'");
    view = finder.findRequiredView(source, R.id.txt_tab_cancel, "field 'txt_tab_cancel'");
    target.txt_tab_cancel = finder.castView(view, R.id.txt_tab_cancel, "field 'txt_tab_cancel'");
  }

  /**
   * Mirrors bind: each field set there is cleared here.
   */
  @Override public void unbind(T target) {
    target.iv_return = null;
    target.iv_search = null;
    target.txt_tab_conduct = null;
    target.txt_tab_complete = null;
    target.txt_tab_cancel = null;
  }
}
