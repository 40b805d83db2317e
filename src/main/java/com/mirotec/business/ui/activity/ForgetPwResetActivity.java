/*
 * Second step of password recovery: the phone number comes in the launching intent, and the user
 * can request an SMS code and then submit that code with a new password typed twice. Each click
 * posts an HTTP request through mHttpWrapper with a request code (100002 for the SMS, 100004 for
 * the reset). handleMessageImpl switches on that code and reads the result from the shared
 * CommonProcess.mCommonData. A successful SMS request starts the TimeCount tied to the send-code
 * text, and a successful reset goes to LoginActivity.
 */
package com.mirotec.business.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.TimeCount;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwResetActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.bt_finish)
    Button bt_finish;

    @Bind(R.id.et_sms_code)
    EditText et_sms_code;
    @Bind(R.id.et_pw)
    EditText et_pw;
    @Bind(R.id.et_pw_one)
    EditText et_pw_one;
    @Bind(R.id.txt_getsms)
    TextView txt_getsms;
    /**
     * Created in initView and started only after the server reports the SMS as sent.
     */
    TimeCount timeCount;

    /**
     * Filled from the "phone" extra that ForgetPwVerificationActivity sets, and sent with both
     * requests.
     */
    String phone;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_forget_pw_reset;
    }

    @Override
    protected void initView() {
        super.initView();
        // txt_getsms must already be bound here, or the timer would be given a null view.
        timeCount=new TimeCount(ForgetPwResetActivity.this, 60000, txt_getsms);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        bt_finish.setOnClickListener(this);
        txt_getsms.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // getExtras is null when the intent carries no extras, so this screen must be started with
        // the "phone" bundle.
        Bundle b = getIntent().getExtras();
        phone = b.getString("phone");
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // msg.what is the request code passed to mHttpWrapper.post; the reply body is read from
        // CommonProcess.mCommonData, not from msg.
        switch (msg.what) {
            case 100002:
                if (CommonProcess.mCommonData != null) {
                    // Status 1 is success; otherwise the first server error is shown, and nothing
                    // is shown if the error list is empty.
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        timeCount.start();
                        PromptUtils.showToast("发送成功" + CommonProcess.mCommonData.getDebug());
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0)
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                    }
                }
                break;
            case 100004:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        PromptUtils.showToast("修改成功");
                            forward(this, LoginActivity.class, true);
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0)
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                // Return goes to the phone-entry screen by name instead of relying on the back
                // stack.
                forward(this, ForgetPwVerificationActivity.class, true);
                break;
            case R.id.bt_finish:
                String sms = et_sms_code.getText().toString();
                String pw = et_pw.getText().toString();
                String pw_one = et_pw_one.getText().toString();

                // Checks stop at the first failure, so for pw "abc" and pw_one "abcdef" the length
                // message appears, not the mismatch one; both entries must be 6 to 18 characters
                // long and equal.
                if (sms.isEmpty()) {
                    PromptUtils.showToast("验证码不能为空");
                } else if (pw.length() < 6 || pw_one.length() < 6) {
                    PromptUtils.showToast("密码长度不能小于6位！");
                } else if (pw.length() > 18 || pw_one.length() >18) {
                    PromptUtils.showToast("密码长度不能大于18位！");
                }else if (!pw.equals(pw_one)) {
                    PromptUtils.showToast("两次输入密码不一致！");
                } else {
                    httpPW(phone, pw, sms);
                }
                break;
            case R.id.txt_getsms:
                // Resending uses the stored phone; its reply is handled under 100002.
                httpGetSMS(phone);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the phone-entry screen is opened again.
        super.onBackPressed();
        forward(this, ForgetPwVerificationActivity.class, true);
    }
    /**
     * 忘记密码
     */
    public void httpPW(String phone, String pw, String sms_code) {
        try {
            // If building or posting the request throws, no reply will arrive, so the catch closes
            // the dialog itself.
            showCommonProgressDialog(true);
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("password", pw);
            map.put("sms_code", sms_code);
            // The map is passed through HttpCrypto.httpMapData before posting, and the reply goes
            // to mHandler with what set to 100004.
            mHttpWrapper.post(Config.Url.FORGET_PW,
                    HttpCrypto.httpMapData(map), mHandler,
                    100004);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("修改密码失败！", this);
        }
    }
    /**
     * 获取短信接口
     */
    public void httpGetSMS(String phone) {
        try {
            showCommonProgressDialog(true);
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            // code_type "forget_password" and Config.USER_TYPE are sent along with the phone; the
            // reply comes back under 100002.
            map.put("code_type", "forget_password");
            map.put("user_type", Config.USER_TYPE);
            mHttpWrapper.post(Config.Url.GETCODE,
                    HttpCrypto.httpMapData(map), mHandler,
                    100002);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("获取验证码失败！", this);
        }
    }
}
