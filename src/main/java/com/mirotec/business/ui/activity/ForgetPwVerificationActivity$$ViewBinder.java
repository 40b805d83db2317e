/*
 * Binds the three view fields of the phone-entry screen for password recovery: bind finds each
 * required view by resource ID and casts it to its widget type, and unbind nulls them again.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class ForgetPwVerificationActivity$$ViewBinder<T extends ForgetPwVerificationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
        target.iv_return = (ImageView) finder.castView(view, R.id.iv_return, "field 'iv_return'");
        view = finder.findRequiredView(source, R.id.bt_next, "field 'bt_next'");
        target.bt_next = (Button) finder.castView(view, R.id.bt_next, "field 'bt_next'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields set in bind are cleared, and the activity must not use them afterwards.
        target.iv_return = null;
        target.bt_next = null;
        target.et_phone = null;
    }
}
