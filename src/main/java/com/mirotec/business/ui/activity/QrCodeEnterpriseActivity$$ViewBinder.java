/*
 * Generated ButterKnife binder for QrCodeEnterpriseActivity. bind looks up six required views in
 * the source by resource id and casts each into the matching field of the target activity. unbind
 * clears those same six fields, so it is meant to run after bind, once the views are no longer
 * used.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class QrCodeEnterpriseActivity$$ViewBinder<T extends com.mirotec.business.ui.activity.QrCodeEnterpriseActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // layout, so every view here must exist. castView then converts the result to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");

    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");

    view = finder.findRequiredView(source, R.id.bt_save_qr_code, "field 'bt_save_qr_code'");
    target.bt_save_qr_code = finder.castView(view, R.id.bt_save_qr_code, "field 'bt_save_qr_code'");

    view = finder.findRequiredView(source, R.id.bt_share, "field 'bt_share'");
    target.bt_share = finder.castView(view, R.id.bt_share, "field 'bt_share'");

    view = finder.findRequiredView(source, R.id.txt_company_name, "field 'txt_company_name'");
    target.txt_company_name = finder.castView(view, R.id.txt_company_name, "field 'txt_company_name'");

    view = finder.findRequiredView(source, R.id.ll_code, "field 'll_code'");
    target.ll_code = finder.castView(view, R.id.ll_code, "field 'll_code'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the bound views. Fields set in bind
    // and left out here would keep those views reachable.
    target.iv_return = null;
    target.iv = null;
    target.bt_save_qr_code = null;
    target.bt_share = null;
    target.txt_company_name = null;
    target.ll_code = null;
  }
}
