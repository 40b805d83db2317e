/*
 * Connects three views of the fragment's layout to its fields: bind finds each id in the source,
 * casts the view to the field's type and stores it. unbind clears the same fields, so they are
 * usable only between the two calls.
 */
package com.mirotec.business.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;
import com.mirotec.business.custom.EmptyLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GrabSingleAlreadyRobbedFragment$$ViewBinder<T extends GrabSingleAlreadyRobbedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field if the id is missing, so binding
    // stops here.
    view = finder.findRequiredView(source, R.id.lv_grab_single_histoty_true, "field 'lv_grab_single_histoty_true'");
    target.lv_grab_single_histoty_true = finder.castView(view, R.id.lv_grab_single_histoty_true, "field 'lv_grab_single_histoty_true'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout_true, "field 'ptrFrameLayout_true'");
    target.ptrFrameLayout_true = finder.castView(view, R.id.ptrFrameLayout_true, "field 'ptrFrameLayout_true'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
  }

  @Override public void unbind(T target) {
    // Nulling drops the references so the views can be released with their hierarchy.
    target.lv_grab_single_histoty_true = null;
    target.ptrFrameLayout_true = null;
    target.empty_view = null;
  }
}
