/*
 * Fills a fragment's view fields from its layout and clears them again. bind looks up each view by
 * resource id in the given source through the ButterKnife finder and stores it in the matching
 * field of the target. unbind sets every one of those same twenty fields back to null. The fields
 * are valid only between a bind call and the following unbind call.
 */
package com.mirotec.business.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

/**
 * T is bounded by MyFragment, so this binder also accepts subclasses of it that inherit these
 * fields.
 */
public class MyFragment$$ViewBinder<T extends com.mirotec.business.ui.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is bound by two steps: find the view, then assign it. A single missing or wrongly
   * typed view stops binding, leaving the fields after it unassigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each found view is assigned straight away and
    // not needed again.
    View view;
    // findRequiredView throws when the id is absent from the source. The quoted string names the
    // field so the error shows which binding failed.
    view = finder.findRequiredView(source, R.id.v_push_able, "field 'vPushAble'");
    // castView converts the found View to the field's declared type. The same id and field
    // description are passed again so a cast failure can be reported against this field.
    target.vPushAble = finder.castView(view, R.id.v_push_able, "field 'vPushAble'");
    view = finder.findRequiredView(source, R.id.fl_help_feedback, "field 'fl_help_feedback'");
    target.fl_help_feedback = finder.castView(view, R.id.fl_help_feedback, "field 'fl_help_feedback'");
    view = finder.findRequiredView(source, R.id.fl_my_info, "field 'fl_my_info'");
    target.fl_my_info = finder.castView(view, R.id.fl_my_info, "field 'fl_my_info'");
    view = finder.findRequiredView(source, R.id.fl_clear_cache, "field 'fl_clear_cache'");
    target.fl_clear_cache = finder.castView(view, R.id.fl_clear_cache, "field 'fl_clear_cache'");
    view = finder.findRequiredView(source, R.id.txt_clear_cache, "field 'txt_clear_cache'");
    target.txt_clear_cache = finder.castView(view, R.id.txt_clear_cache, "field 'txt_clear_cache'");
    view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait'");
    target.iv_head_portrait = finder.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = finder.castView(view, R.id.txt_name, "field 'txt_name'");
    view = finder.findRequiredView(source, R.id.txt_company, "field 'txt_company'");
    target.txt_company = finder.castView(view, R.id.txt_company, "field 'txt_company'");
    view = finder.findRequiredView(source, R.id.txt_wx_is_binding, "field 'txt_wx_is_binding'");
    target.txt_wx_is_binding = finder.castView(view, R.id.txt_wx_is_binding, "field 'txt_wx_is_binding'");
    view = finder.findRequiredView(source, R.id.txt_wb_is_binding, "field 'txt_wb_is_binding'");
    target.txt_wb_is_binding = finder.castView(view, R.id.txt_wb_is_binding, "field 'txt_wb_is_binding'");
    view = finder.findRequiredView(source, R.id.txt_qq_is_binding, "field 'txt_qq_is_binding'");
    target.txt_qq_is_binding = finder.castView(view, R.id.txt_qq_is_binding, "field 'txt_qq_is_binding'");
    view = finder.findRequiredView(source, R.id.fl_about_us, "field 'fl_about_us'");
    target.fl_about_us = finder.castView(view, R.id.fl_about_us, "field 'fl_about_us'");
    view = finder.findRequiredView(source, R.id.fl_laboratory, "field 'fl_laboratory'");
    target.fl_laboratory = finder.castView(view, R.id.fl_laboratory, "field 'fl_laboratory'");
    view = finder.findRequiredView(source, R.id.fl_log_out, "field 'fl_log_out'");
    target.fl_log_out = finder.castView(view, R.id.fl_log_out, "field 'fl_log_out'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.fl_wx, "field 'fl_wx'");
    target.fl_wx = finder.castView(view, R.id.fl_wx, "field 'fl_wx'");
    view = finder.findRequiredView(source, R.id.fl_qq, "field 'fl_qq'");
    target.fl_qq = finder.castView(view, R.id.fl_qq, "field 'fl_qq'");
    view = finder.findRequiredView(source, R.id.fl_apply_business, "field 'fl_apply_business'");
    target.fl_apply_business = finder.castView(view, R.id.fl_apply_business, "field 'fl_apply_business'");
    // This view is still required, so a missing id fails here like the others.
    view = finder.findRequiredView(source, R.id.v_apply_business, "field 'v_apply_business'");
    // Assigned without castView because the result of findRequiredView is stored directly in this
    // field.
    target.v_apply_business = view;
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
  }

  /**
   * Drops the fragment's references to its views so they can be collected after the views are
   * released. The field set matches bind one for one, and the order has no effect.
   */
  @Override public void unbind(T target) {
    target.vPushAble = null;
    target.fl_help_feedback = null;
    target.fl_my_info = null;
    target.fl_clear_cache = null;
    target.txt_clear_cache = null;
    target.iv_head_portrait = null;
    target.txt_name = null;
    target.txt_company = null;
    target.txt_wx_is_binding = null;
    target.txt_wb_is_binding = null;
    target.txt_qq_is_binding = null;
    target.fl_about_us = null;
    target.fl_laboratory = null;
    target.fl_log_out = null;
    target.empty_view = null;
    target.fl_wx = null;
    target.fl_qq = null;
    target.fl_apply_business = null;
    target.v_apply_business = null;
    target.ptrFrameLayout = null;
  }
}
