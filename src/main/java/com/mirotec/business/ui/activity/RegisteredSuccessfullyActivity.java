/*
 * Choice screen with two buttons: one opens MainActivity; the other opens ApplyBusinessActivity
 * with a "state" extra of "1". Both forward calls pass true as the third argument, which the back
 * buttons elsewhere in these screens do not use.
 */
package com.mirotec.business.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.R;

/**
 * 首次登录：进入应用或申请成为商家
 */
public class RegisteredSuccessfullyActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.bt_enter_app)
    Button bt_enter_app;
    @Bind(R.id.bt_apply_business)
    Button bt_apply_business;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_registered_successfully;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_enter_app.setOnClickListener(this);
        bt_apply_business.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_enter_app:
                forward(RegisteredSuccessfullyActivity.this, MainActivity.class, true);
                break;
            case R.id.bt_apply_business:
                Bundle bundle = new Bundle();
                // "1" is the only state value this screen sends to ApplyBusinessActivity.
                bundle.putString("state", "1");
                forward(RegisteredSuccessfullyActivity.this, ApplyBusinessActivity.class, true, bundle);
                break;
        }
    }
}
