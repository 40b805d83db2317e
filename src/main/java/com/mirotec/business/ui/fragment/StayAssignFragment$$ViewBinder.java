/*
 * Fills three view fields of a StayAssignFragment from a layout on bind and clears them on unbind,
 * so bind must run before the fragment touches those fields.
 */
package com.mirotec.business.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class StayAssignFragment$$ViewBinder<T extends com.mirotec.business.ui.fragment.StayAssignFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // and castView does the same when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.ptrFrameLayout_true, "field 'ptrFrameLayout_true'");
    target.ptrFrameLayout_true = finder.castView(view, R.id.ptrFrameLayout_true, "field 'ptrFrameLayout_true'");
    view = finder.findRequiredView(source, R.id.lv_assign_true, "field 'lv_assign_true'");
    target.lv_assign_true = finder.castView(view, R.id.lv_assign_true, "field 'lv_assign_true'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  public void unbind(T target) {
    target.ptrFrameLayout_true = null;
    target.lv_assign_true = null;
    target.empty_view = null;
  }
}
