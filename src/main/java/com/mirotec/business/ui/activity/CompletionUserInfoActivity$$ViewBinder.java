/*
 * Looks up the ten views of the complete-user-info screen by id and stores them into the
 * activity's fields: the return and finish buttons, the name, phone, code and password inputs, and
 * the get-code, contract, privacy and binding links. unbind clears each one. findRequiredView
 * throws when an id is absent, so the layout must contain all ten, and castView must find each
 * view compatible with its field type.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class CompletionUserInfoActivity$$ViewBinder<T extends CompletionUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs with a cast to that field's declared type; an id whose view has the wrong
    // type fails at bind time.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish'");
    target.bt_finish = finder.castView(view, R.id.bt_finish, "field 'bt_finish'");
    view = finder.findRequiredView(source, R.id.et_userName, "field 'et_userName'");
    target.et_userName = finder.castView(view, R.id.et_userName, "field 'et_userName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_sms_code, "field 'et_sms_code'");
    target.et_sms_code = finder.castView(view, R.id.et_sms_code, "field 'et_sms_code'");
    view = finder.findRequiredView(source, R.id.txt_getsms, "field 'txt_getsms'");
    target.txt_getsms = finder.castView(view, R.id.txt_getsms, "field 'txt_getsms'");
    view = finder.findRequiredView(source, R.id.et_pw, "field 'et_pw'");
    target.et_pw = finder.castView(view, R.id.et_pw, "field 'et_pw'");
    view = finder.findRequiredView(source, R.id.txt_contract, "field 'txt_contract'");
    target.txt_contract = finder.castView(view, R.id.txt_contract, "field 'txt_contract'");
    view = finder.findRequiredView(source, R.id.txt_privacy, "field 'txt_privacy'");
    target.txt_privacy = finder.castView(view, R.id.txt_privacy, "field 'txt_privacy'");
    view = finder.findRequiredView(source, R.id.txt_binding, "field 'txt_binding'");
    target.txt_binding = finder.castView(view, R.id.txt_binding, "field 'txt_binding'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so a field added to bind needs a matching line in
    // unbind.
    target.iv_return = null;
    target.bt_finish = null;
    target.et_userName = null;
    target.et_phone = null;
    target.et_sms_code = null;
    target.txt_getsms = null;
    target.et_pw = null;
    target.txt_contract = null;
    target.txt_privacy = null;
    target.txt_binding = null;
  }
}
