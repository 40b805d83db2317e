/*
 * Binds this fragment's list, pull-to-refresh frame and empty layout by id in bind, then sets all
 * three fields back to null in unbind.
 */
package com.mirotec.business.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;
import com.mirotec.business.custom.EmptyLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GrabSingleGiveUpFragment$$ViewBinder<T extends GrabSingleGiveUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding runs in a fixed order, so a missing id stops it at the first absent view.
    view = finder.findRequiredView(source, R.id.lv_grab_single_histoty_false, "field 'lv_grab_single_histoty_false'");
    // castView fails with this field's name if the view is not of the field's declared type.
    target.lv_grab_single_histoty_false = finder.castView(view, R.id.lv_grab_single_histoty_false, "field 'lv_grab_single_histoty_false'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout_false, "field 'ptrFrameLayout_false'");
    target.ptrFrameLayout_false = finder.castView(view, R.id.ptrFrameLayout_false, "field 'ptrFrameLayout_false'");
    // The id empty_view is also bound by the other fragment's binder, so both layouts must define
    // it.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
  }

  @Override public void unbind(T target) {
    target.lv_grab_single_histoty_false = null;
    target.ptrFrameLayout_false = null;
    target.empty_view = null;
  }
}
