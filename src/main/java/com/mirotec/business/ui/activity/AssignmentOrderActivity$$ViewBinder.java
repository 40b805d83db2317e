package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class AssignmentOrderActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.AssignmentOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view has this id, and the quoted field text names the
    // culprit in that error; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.txt_tab_stay_assign, "field 'txt_tab_stay_assign'");
    target.txt_tab_stay_assign = finder.castView(view, R.id.txt_tab_stay_assign, "field 'txt_tab_stay_assign'");
    view = finder.findRequiredView(source, R.id.txt_tab_already_assign, "field 'txt_tab_already_assign'");
    target.txt_tab_already_assign = finder.castView(view, R.id.txt_tab_already_assign, "field 'txt_tab_already_assign'");
  }

  /**
   * Nulling the fields drops references to the views once they are no longer needed.
   */
  @Override public void unbind(T target) {
    target.iv_return = null;
    target.txt_tab_stay_assign = null;
    target.txt_tab_already_assign = null;
  }
}
