/*
 * Binds and clears the six view fields of GSHistoryActivity: a return icon, a RecyclerView list, a
 * PtrFrameLayout pull-to-refresh container, a background image, an EmptyLayout and a tabs text
 * view. bind looks up each required view by resource ID in the source and casts it to the field's
 * type, and unbind sets every one of them back to null.
 */
package com.mirotec.business.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;
import com.mirotec.business.custom.EmptyLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GSHistoryActivity$$ViewBinder<T extends GSHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
        target.iv_return = (ImageView) finder.castView(view, R.id.iv_return, "field 'iv_return'");
        // If the layout holds a different widget under this ID, castView fails with the field
        // description instead of the cast succeeding.
        view = finder.findRequiredView(source, R.id.lv_gs_history, "field 'lv_gs_history'");
        target.lv_gs_history = (RecyclerView) finder.castView(view, R.id.lv_gs_history, "field 'lv_gs_history'");
        view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
        target.iv_bg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
        // EmptyLayout is a project widget, so the layout must declare empty_view with that class.
        view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.empty_view = (EmptyLayout) finder.castView(view, R.id.empty_view, "field 'empty_view'");
        view = finder.findRequiredView(source, R.id.txt_grab_history_tabs, "field 'txt_grab_history_tabs'");
        target.txt_grab_history_tabs = (TextView) finder.castView(view, R.id.txt_grab_history_tabs, "field 'txt_grab_history_tabs'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here, so the activity holds no views once unbind has
        // run.
        target.iv_return = null;
        target.lv_gs_history = null;
        target.ptrFrameLayout = null;
        target.iv_bg = null;
        target.empty_view = null;
        target.txt_grab_history_tabs = null;
    }
}
