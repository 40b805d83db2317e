/*
 * Binds six views of SignedCertificateActivity's layout to its fields and releases them again.
 * bind finds each view by id in the source and casts it to the declared field type. unbind sets
 * those six fields back to null. The fields stay null until bind runs and are null again after
 * unbind, so the activity must not read them outside that window.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class SignedCertificateActivity$$ViewBinder<T extends SignedCertificateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.txt_complete, "field 'txt_complete'");
    target.txt_complete = finder.castView(view, R.id.txt_complete, "field 'txt_complete'");
    // The string passed with each id names the target field. A lookup that finds no view, or a
    // cast to the wrong widget type, reports which field could not be bound.
    view = finder.findRequiredView(source, R.id.iv_sig_t_amount_page, "field 'iv_sig_t_amount_page'");
    target.iv_sig_t_amount_page = finder.castView(view, R.id.iv_sig_t_amount_page, "field 'iv_sig_t_amount_page'");
    view = finder.findRequiredView(source, R.id.bt_sig_t_amount_page, "field 'bt_sig_t_amount_page'");
    target.bt_sig_t_amount_page = finder.castView(view, R.id.bt_sig_t_amount_page, "field 'bt_sig_t_amount_page'");
    view = finder.findRequiredView(source, R.id.iv_contract_seal_page, "field 'iv_contract_seal_page'");
    target.iv_contract_seal_page = finder.castView(view, R.id.iv_contract_seal_page, "field 'iv_contract_seal_page'");
    view = finder.findRequiredView(source, R.id.bt_contract_seal_page, "field 'bt_contract_seal_page'");
    target.bt_contract_seal_page = finder.castView(view, R.id.bt_contract_seal_page, "field 'bt_contract_seal_page'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to these views once unbind runs.
    target.iv_return = null;
    target.txt_complete = null;
    target.iv_sig_t_amount_page = null;
    target.bt_sig_t_amount_page = null;
    target.iv_contract_seal_page = null;
    target.bt_contract_seal_page = null;
  }
}
