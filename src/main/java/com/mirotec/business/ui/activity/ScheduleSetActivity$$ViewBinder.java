/*
 * Binds the five views of ScheduleSetActivity's layout to its fields, then clears them. bind looks
 * up each view by id in the source, casts it to the field's type and assigns it. unbind sets the
 * same five fields back to null, so they can only be read between bind and unbind.
 */
package com.mirotec.business.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class ScheduleSetActivity$$ViewBinder<T extends ScheduleSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting this field description, if the source has no recycler_view.
    // A layout without it stops binding here.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.txt_describe, "field 'txt_describe'");
    target.txt_describe = finder.castView(view, R.id.txt_describe, "field 'txt_describe'");
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
  }

  @Override
  public void unbind(T target) {
    // This clears the same fields that bind sets.
    target.mRecyclerView = null;
    target.txt_describe = null;
    target.iv_return = null;
    target.bt_submit = null;
    target.iv_bg = null;
  }
}
