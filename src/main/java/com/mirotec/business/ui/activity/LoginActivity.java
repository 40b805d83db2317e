/*
 * The phone and password login screen. The account field is prefilled from the last account saved.
 * On a tap, the input is checked and the account is saved before httpLogin posts an encoded
 * request to Config.Url.LOGIN with request code 100001. The result comes back through
 * handleMessageImpl, which reads CommonProcess.mCommonData. A status of 1 stores the raw data,
 * restores the session, sets a push alias from the token, and then routes to the
 * registration-success or main screen by login_time. Any other status shows the first server
 * error.
 */
package com.mirotec.business.ui.activity;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.C;
import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;
import com.mirotec.business.utils.SharedPreferencesUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.et_userName)
    EditText et_userName;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.bt_login)
    Button bt_login;
    @Bind(R.id.txt_forget_pw)
    TextView txt_forget_pw;
    @Bind(R.id.txt_go_register)
    TextView txt_go_register;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses the same LOGIN_ACCOUNT key that the login button writes to, so the last account
        // entered reappears next time.
        String account = SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).getString(Config.LOGIN_ACCOUNT, "");
        et_userName.setText(account);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        txt_forget_pw.setOnClickListener(this);
        txt_go_register.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                // Back, forgot-password and register each open their screen through forward with
                // true as the third argument.
                forward(LoginActivity.this, PreLoginActivity.class, true);
                break;
            case R.id.txt_forget_pw:
                forward(LoginActivity.this, ForgetPwVerificationActivity.class, true);
                break;
            case R.id.txt_go_register:
                forward(LoginActivity.this, RegisterActivity.class, true);
                break;
            case R.id.bt_login:
                String name = et_userName.getText().toString();
                String pw = et_password.getText().toString();
                // String.matches needs the whole text to fit, so exactly 11 digits starting with 1
                // pass: "13800000000" is accepted, while 10 digits or a leading 2 show the toast
                // and stop.
                if (!name.matches("[1]\\d{10}")) {
                    PromptUtils.showToast("手机号输入有误");
                    return;
                }
                // For example, a five-character password is rejected here and nothing is sent.
                if (pw.length() < 6) {
                    PromptUtils.showToast("密码最短位六位");
                    return;
                }
                // The account is saved before the request, so it is remembered even if the server
                // rejects the login.
                SharedPreferencesUtil.getInstance(LoginActivity.this).saveString(Config.LOGIN_ACCOUNT, name);
                httpLogin(name, pw);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        forward(LoginActivity.this, PreLoginActivity.class, true);
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            // This must equal the request code given to mHttpWrapper.post in httpLogin, or the
            // reply is not handled here.
            case 100001:
                // The response is read from the shared CommonProcess.mCommonData, not from the
                // message itself; when it is null, nothing happens.
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // Stores the raw data string under CURRENT_LOGIN_USER_INFO, the same key
                        // GuidePageActivity checks to skip login later.
                        SharedPreferencesUtil.getInstance(LoginActivity.this).saveString(Config.CURRENT_LOGIN_USER_INFO, CommonProcess.mCommonData.getData());
                        // This must run before the next lines, because they read
                        // CommonProcess.mRespLogin.
                        CommonProcess.initLoginInfo();
                        PushAgent mPushAgent = PushAgent.getInstance(LoginActivity.this);
                        // Uses the token as the push alias with the alias type "company"; the
                        // callback ignores the result.
                        mPushAgent.setAlias(CommonProcess.mRespLogin.get(0).getUser_info().getToken(), "company", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                Log.e("", "");
                            }
                        });
                        // Compares a string with "0", so the registration-success screen opens
                        // only when login_time is exactly that text.
                        if (("0").equals(CommonProcess.mRespLogin.get(0).getUser_info().getLogin_time())) {
                            forward(LoginActivity.this, RegisteredSuccessfullyActivity.class, true);
                        } else {
                            forward(LoginActivity.this, MainActivity.class, true);
                        }
                    } else {
                        // Only the first error is shown; an empty list shows nothing.
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                }
                break;
        }
    }

    public void httpLogin(String name, String pw) {
        try {
            // The dialog opens before the request; the catch block closes it if building or
            // sending the request throws.
            showCommonProgressDialog(true);
            Map<String, String> map = new HashMap<>();
            map.put("account", name);
            map.put("password", pw);
            // The form map passes through HttpCrypto.httpMapData before posting, and mHandler
            // receives the reply tagged 100001.
            mHttpWrapper.post(Config.Url.LOGIN, HttpCrypto.httpMapData(map), mHandler, 100001);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("登录失败！", LoginActivity.this);
        }
    }
}
