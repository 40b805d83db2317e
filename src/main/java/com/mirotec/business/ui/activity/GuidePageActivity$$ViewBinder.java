/*
 * Binds the guide screen's single button field by id and nulls it on unbind. The field must not be
 * private for the direct assignment to compile.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class GuidePageActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.GuidePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming bt_experience, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.bt_experience, "field 'bt_experience'");
    target.bt_experience = finder.castView(view, R.id.bt_experience, "field 'bt_experience'");
  }

  /**
   * Clearing the field drops the view reference after unbinding.
   */
  @Override public void unbind(T target) {
    target.bt_experience = null;
  }
}
