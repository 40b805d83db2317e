/*
 * Binds OrderInfoActivity's back icon, web view, and add-note and feedback buttons to their layout
 * ids, and nulls them in unbind. Every view is required: a missing id or a view of another type
 * makes bind fail with the quoted field name.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class OrderInfoActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'web_view'");
    target.web_view = finder.castView(view, R.id.web_view, "field 'web_view'");
    view = finder.findRequiredView(source, R.id.bt_add_note, "field 'bt_add_note'");
    target.bt_add_note = finder.castView(view, R.id.bt_add_note, "field 'bt_add_note'");
    view = finder.findRequiredView(source, R.id.bt_order_feedback, "field 'bt_order_feedback'");
    target.bt_order_feedback = finder.castView(view, R.id.bt_order_feedback, "field 'bt_order_feedback'");
  }

  /**
   * Clears the same four fields bind set, including the WebView reference.
   */
  @Override public void unbind(T target) {
    target.iv_return = null;
    target.web_view = null;
    target.bt_add_note = null;
    target.bt_order_feedback = null;
  }
}
