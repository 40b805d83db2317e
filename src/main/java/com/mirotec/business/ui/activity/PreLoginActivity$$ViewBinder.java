/*
 * Connects a pre-login screen's layout views to fields of the given activity. bind fetches six
 * views by id through the ButterKnife finder, casts each to Button, TextView or ImageView and
 * stores it on the target. unbind nulls those same six fields.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class PreLoginActivity$$ViewBinder<T extends
        com.mirotec.business.ui.activity.PreLoginActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * 生成绑定关系
     * */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        // The third argument is the text the finder uses to describe this field when the id is
        // absent or the view has another type, so it should name the field being set.
        view = (View) finder.findRequiredView(
                source, R.id.bt_go_registered, "field 'bt_go_registered'");
        target.bt_go_registered = (Button) finder.castView(view, R.id.bt_go_registered,
                "field 'bt_go_registered'");

        view = (View) finder.findRequiredView(
                source, R.id.bt_go_login, "field 'bt_go_login'");
        target.bt_go_login = (Button) finder.castView(view, R.id.bt_go_login,
                "field 'bt_go_login'");

        view = (View) finder.findRequiredView(
                source, R.id.txt_contract, "field 'txt_contract'");
        target.txt_contract = (TextView) finder.castView(view, R.id.txt_contract,
                "field 'txt_contract'");

        view = (View) finder.findRequiredView(
                source, R.id.txt_privacy, "field 'txt_privacy'");
        target.txt_privacy = (TextView) finder.castView(view, R.id.txt_privacy,
                "field 'txt_privacy'");

        view = (View) finder.findRequiredView(source, R.id.iv_wx, "field 'iv_wx'");
        target.iv_wx = (ImageView) finder.castView(view, R.id.iv_wx, "field 'iv_wx'");

        view = (View) finder.findRequiredView(source, R.id.iv_qq, "field 'iv_qq'");
        target.iv_qq = (ImageView) finder.castView(view, R.id.iv_qq, "field 'iv_qq'");
    }

    /**
     * 释放绑定
     * */
    @Override
    public void unbind(T target) {

        // These nulled fields match the six assigned in bind one for one, so adding a binding
        // there needs a matching line here.
        target.bt_go_registered = null;
        target.bt_go_login = null;
        target.txt_contract = null;
        target.txt_privacy = null;
        target.iv_wx = null;
        target.iv_qq = null;
    }

}
