/*
 * Connects MainActivity's four tab labels and its tidings badge to the views in the inflated
 * layout, and clears them again. bind looks up each id through the ButterKnife Finder as a
 * required view, then casts it to the field's declared type. A missing id or a view of another
 * type makes bind fail with the quoted field name in the message. unbind nulls the same five
 * fields so the activity stops holding its views.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class MainActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a view by id, then casts and stores it; the quoted string is only the label
   * used in the error if the lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_tab_work, "field 'txt_tab_work'");
    target.txt_tab_work = finder.castView(view, R.id.txt_tab_work, "field 'txt_tab_work'");
    view = finder.findRequiredView(source, R.id.txt_tab_tidings, "field 'txt_tab_tidings'");
    target.txt_tab_tidings = finder.castView(view, R.id.txt_tab_tidings, "field 'txt_tab_tidings'");
    view = finder.findRequiredView(source, R.id.txt_tab_address_book, "field 'txt_tab_address_book'");
    target.txt_tab_address_book = finder.castView(view, R.id.txt_tab_address_book, "field 'txt_tab_address_book'");
    view = finder.findRequiredView(source, R.id.txt_tab_my, "field 'txt_tab_my'");
    target.txt_tab_my = finder.castView(view, R.id.txt_tab_my, "field 'txt_tab_my'");
    view = finder.findRequiredView(source, R.id.txt_tidings_num, "field 'txt_tidings_num'");
    target.txt_tidings_num = finder.castView(view, R.id.txt_tidings_num, "field 'txt_tidings_num'");
  }

  /**
   * Must null exactly the fields bind set; a field added to bind but not here would keep its view
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.txt_tab_work = null;
    target.txt_tab_tidings = null;
    target.txt_tab_address_book = null;
    target.txt_tab_my = null;
    target.txt_tidings_num = null;
  }
}
