/*
 * Fills GrabSingleHistoryActivity's three @Bind fields from the layout by view id and clears them
 * on unbind. The target fields must not be private, since they are assigned directly here.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class GrabSingleHistoryActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.GrabSingleHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is missing; castView converts
    // the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.txt_tab_already_robbed, "field 'txt_tab_already_robbed'");
    target.txt_tab_already_robbed = finder.castView(view, R.id.txt_tab_already_robbed, "field 'txt_tab_already_robbed'");
    view = finder.findRequiredView(source, R.id.txt_tab_give_up, "field 'txt_tab_give_up'");
    target.txt_tab_give_up = finder.castView(view, R.id.txt_tab_give_up, "field 'txt_tab_give_up'");
  }

  /**
   * Releases the view references so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_return = null;
    target.txt_tab_already_robbed = null;
    target.txt_tab_give_up = null;
  }
}
