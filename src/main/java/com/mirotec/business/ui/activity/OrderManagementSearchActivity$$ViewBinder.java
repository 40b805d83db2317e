/*
 * Connects an order search screen's layout views to fields of the given activity. bind looks up
 * each of eight ids in the source through the ButterKnife finder, casts the found view to the
 * field's widget type and stores it on the target. unbind sets the same eight fields back to null.
 * bind must run before the activity reads these fields, and unbind only after it is done with
 * them.
 */
package com.mirotec.business.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrderManagementSearchActivity$$ViewBinder<T extends
        com.mirotec.business.ui.activity.OrderManagementSearchActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * 生成绑定关系
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One holder is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;

        view = (View) finder.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel'");
        target.txt_cancel = (TextView) finder.castView(view, R.id.txt_cancel, "field 'txt_cancel'");

        view = (View) finder.findRequiredView(source, R.id.gv_search_history, "field 'gv_search_history'");
        target.gv_search_history = (GridView) finder.castView(view, R.id.gv_search_history, "field 'gv_search_history'");

        view = (View) finder.findRequiredView(source, R.id.ll_search_history, "field 'll_search_history'");
        target.ll_search_history = (LinearLayout) finder.castView(view, R.id.ll_search_history,
                "field 'll_search_history'");

        view = (View) finder.findRequiredView(source, R.id.iv_d, "field 'iv_d'");
        target.iv_d = (ImageView) finder.castView(view, R.id.iv_d, "field 'iv_d'");

        view = (View) finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
        target.lv_content = (RecyclerView) finder.castView(view, R.id.lv_content, "field 'lv_content'");

        // The description names the field mPtrFrameLayout rather than the id ptrFrameLayout, so an
        // error message from this lookup points at the field to check.
        view = (View) finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.ptrFrameLayout, "field " +
                "'mPtrFrameLayout'");

        view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
        target.ll_content = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'll_content'");
        view = (View) finder.findRequiredView(source, R.id.et_search_keyword, "field 'et_search_keyword'");
        target.et_search_keyword = (EditText) finder.castView(view, R.id.et_search_keyword, "field " +
                "'et_search_keyword'");
    }

    /**
     * 释放绑定
     */
    @Override
    public void unbind(T target) {
        // Clearing every field bound above drops the activity's references to the views, so a
        // later read of any of them gets null instead of a view from the old layout.
        target.txt_cancel = null;
        target.gv_search_history = null;
        target.ll_search_history = null;
        target.iv_d = null;
        target.lv_content = null;
        target.mPtrFrameLayout = null;
        target.ll_content = null;
        target.et_search_keyword = null;
    }
}
