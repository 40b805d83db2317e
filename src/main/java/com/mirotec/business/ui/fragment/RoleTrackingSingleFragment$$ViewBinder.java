/*
 * Looks up the list, pull-to-refresh container and empty view by id in a given source and stores
 * them into the fragment's fields; unbind clears the same three fields, so it pairs with an
 * earlier bind.
 */
package com.mirotec.business.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;
import com.mirotec.business.custom.EmptyLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RoleTrackingSingleFragment$$ViewBinder<T extends RoleTrackingSingleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a missing id fails here; the quoted field name appears in
        // that error.
        view = finder.findRequiredView(source, R.id.lv_assign_false, "field 'mLv'");
        target.mLv = finder.castView(view, R.id.lv_assign_false, "field 'mLv'");
        view = finder.findRequiredView(source, R.id.ptrFrameLayout_false, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout_false, "field 'mPtrFrameLayout'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the fragment's view references after its views go away.
        target.mLv = null;
        target.mPtrFrameLayout = null;
        target.empty_view = null;
    }
}
