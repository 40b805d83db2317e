/*
 * Binds and releases the six view fields of the password reset screen through ButterKnife's
 * finder: bind looks up each required view by its resource ID in the given source and casts it to
 * the field's widget type, and unbind nulls the same fields.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class ForgetPwResetActivity$$ViewBinder<T extends ForgetPwResetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error ButterKnife raises when a required
        // ID is missing from the layout or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
        target.iv_return = (ImageView) finder.castView(view, R.id.iv_return, "field 'iv_return'");
        view = finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish'");
        target.bt_finish = (Button) finder.castView(view, R.id.bt_finish, "field 'bt_finish'");
        view = finder.findRequiredView(source, R.id.et_sms_code, "field 'et_sms_code'");
        target.et_sms_code = (EditText) finder.castView(view, R.id.et_sms_code, "field 'et_sms_code'");
        view = finder.findRequiredView(source, R.id.et_pw, "field 'et_pw'");
        target.et_pw = (EditText) finder.castView(view, R.id.et_pw, "field 'et_pw'");
        view = finder.findRequiredView(source, R.id.et_pw_one, "field 'et_pw_one'");
        target.et_pw_one = (EditText) finder.castView(view, R.id.et_pw_one, "field 'et_pw_one'");
        view = finder.findRequiredView(source, R.id.txt_getsms, "field 'txt_getsms'");
        target.txt_getsms = (TextView) finder.castView(view, R.id.txt_getsms, "field 'txt_getsms'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity no longer holds its views, so none of these fields may be used
        // until bind runs again.
        target.iv_return = null;
        target.bt_finish = null;
        target.et_sms_code = null;
        target.et_pw = null;
        target.et_pw_one = null;
        target.txt_getsms = null;
    }
}
