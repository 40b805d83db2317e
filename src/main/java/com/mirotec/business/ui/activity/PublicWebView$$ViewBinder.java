/*
 * Binds PublicWebView's back icon, title text and web view to their layout ids, and clears them in
 * unbind. Every view is required, so a missing id stops bind with an error that names the field.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class PublicWebView$$ViewBinder<T extends com.mirotec.business.ui.activity.PublicWebView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'web_view'");
    target.web_view = finder.castView(view, R.id.web_view, "field 'web_view'");
  }

  @Override public void unbind(T target) {
    target.iv_return = null;
    target.txt_title = null;
    target.web_view = null;
  }
}
