/*
 * Binds the mrv view, the empty view and the refresh layout of a TidingsFragment from the source
 * by id, and nulls them on unbind; every lookup is required, so a layout lacking any of the three
 * ids makes bind fail.
 */
package com.mirotec.business.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class TidingsFragment$$ViewBinder<T extends com.mirotec.business.ui.fragment.TidingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mrv, "field 'mrv'");
    target.mrv = finder.castView(view, R.id.mrv, "field 'mrv'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.mrv = null;
    target.empty_view = null;
    target.ptrFrameLayout = null;
  }
}
