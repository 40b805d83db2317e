/*
 * Wires six view fields of an EventCalendarActivity to views found by resource id, then clears
 * them. Binding must happen before the activity reads these fields, and after unbind each of them
 * is null.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class EventCalendarActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.EventCalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description string when source holds no
    // view with the id, so a layout lacking it stops binding at this point.
    view = finder.findRequiredView(source, R.id.nc, "field 'ncalendar'");
    target.ncalendar = finder.castView(view, R.id.nc, "field 'ncalendar'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.txt_same_day, "field 'txt_same_day'");
    target.txt_same_day = finder.castView(view, R.id.txt_same_day, "field 'txt_same_day'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's hold on the views; it must not read them again until
    // the next bind.
    target.ncalendar = null;
    target.recyclerView = null;
    target.tv_date = null;
    target.iv_return = null;
    target.txt_same_day = null;
    target.ll_empty = null;
  }
}
