/*
 * Connects fourteen views of a WorkFragment's layout to its fields: bind fetches each by id from
 * source and casts it to the field's declared type, and unbind sets the same fourteen fields back
 * to null. Each field set in bind is cleared in unbind, so a field added to one must be added to
 * the other, or it would stay unset or keep a stale view.
 */
package com.mirotec.business.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class WorkFragment$$ViewBinder<T extends com.mirotec.business.ui.fragment.WorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch holder for each lookup before castView narrows it to the target
    // field's type.
    View view;
    // The third argument is only used in the error message raised when the id is missing or the
    // view has a different type.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
    view = finder.findRequiredView(source, R.id.iv_ic_scan, "field 'iv_ic_scan'");
    target.iv_ic_scan = finder.castView(view, R.id.iv_ic_scan, "field 'iv_ic_scan'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.gv_functional_block, "field 'gv_functional_block'");
    target.gv_functional_block = finder.castView(view, R.id.gv_functional_block, "field 'gv_functional_block'");
    view = finder.findRequiredView(source, R.id.lv_notice, "field 'lv_notice'");
    target.lv_notice = finder.castView(view, R.id.lv_notice, "field 'lv_notice'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.msv, "field 'msv'");
    target.msv = finder.castView(view, R.id.msv, "field 'msv'");
    view = finder.findRequiredView(source, R.id.txt_week_send_single, "field 'txt_week_send_single'");
    target.txt_week_send_single = finder.castView(view, R.id.txt_week_send_single, "field 'txt_week_send_single'");
    view = finder.findRequiredView(source, R.id.txt_week_guest, "field 'txt_week_guest'");
    target.txt_week_guest = finder.castView(view, R.id.txt_week_guest, "field 'txt_week_guest'");
    view = finder.findRequiredView(source, R.id.txt_word_mouth, "field 'txt_word_mouth'");
    target.txt_word_mouth = finder.castView(view, R.id.txt_word_mouth, "field 'txt_word_mouth'");
    // iv_join_notice, fl_join_notice and iv_join_notice_dot are three separate required ids, and
    // the layout has to contain all of them.
    view = finder.findRequiredView(source, R.id.iv_join_notice, "field 'iv_join_notice'");
    target.iv_join_notice = finder.castView(view, R.id.iv_join_notice, "field 'iv_join_notice'");
    view = finder.findRequiredView(source, R.id.fl_join_notice, "field 'fl_join_notice'");
    target.fl_join_notice = finder.castView(view, R.id.fl_join_notice, "field 'fl_join_notice'");
    view = finder.findRequiredView(source, R.id.iv_join_notice_dot, "field 'iv_join_notice_dot'");
    target.iv_join_notice_dot = finder.castView(view, R.id.iv_join_notice_dot, "field 'iv_join_notice_dot'");
    // empty_view is looked up last, so a failure on any earlier id stops bind before this field is
    // set.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  public void unbind(T target) {
    // unbind takes no finder or source; it only drops the references so the fragment no longer
    // holds the destroyed views.
    target.txt_title = null;
    target.iv_ic_scan = null;
    target.banner = null;
    target.gv_functional_block = null;
    target.lv_notice = null;
    target.ptrFrameLayout = null;
    target.msv = null;
    target.txt_week_send_single = null;
    target.txt_week_guest = null;
    target.txt_word_mouth = null;
    target.iv_join_notice = null;
    target.fl_join_notice = null;
    target.iv_join_notice_dot = null;
    target.empty_view = null;
  }
}
