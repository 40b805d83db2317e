/*
 * First step of password recovery: the user enters a phone number, which is checked and then
 * handed to ForgetPwResetActivity in a "phone" bundle. The return icon and the back key both lead
 * to LoginActivity. The views come from ButterKnife bindings, and initListener attaches the click
 * handlers.
 */
package com.mirotec.business.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.R;
import com.mirotec.business.utils.PromptUtils;

/**
 * 忘记密码
 */
public class ForgetPwVerificationActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.bt_next)
    Button bt_next;
    @Bind(R.id.et_phone)
    EditText et_phone;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_forget_pw_verification;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_next.setOnClickListener(this);
        iv_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                forward(this, LoginActivity.class, true);
                break;
            case R.id.bt_next:
                String phone = et_phone.getText().toString();
                if (phone.isEmpty()) {
                    PromptUtils.showToast("手机号不能为空");
                } else if (!phone.matches("[1]\\d{10}")) {
                    PromptUtils.showToast("手机号输入有误");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    // The key "phone" must match the one ForgetPwResetActivity.initData reads.
                    forward(this, ForgetPwResetActivity.class, true, bundle);
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        forward(this, LoginActivity.class, true);
    }
}
