/*
 * Binds QrCodeScanningActivity's back icon and take-picture button to their layout ids, failing
 * with the quoted field name if either is missing, and nulls both fields in unbind.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class QrCodeScanningActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.QrCodeScanningActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.bt_take_picture, "field 'bt_take_picture'");
    target.bt_take_picture = finder.castView(view, R.id.bt_take_picture, "field 'bt_take_picture'");
  }

  @Override public void unbind(T target) {
    target.iv_return = null;
    target.bt_take_picture = null;
  }
}
