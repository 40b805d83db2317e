/*
 * Registration screen. A single click handler checks the form locally, then posts form data to the
 * server through mHttpWrapper, tagging each request with a message code. Responses come back
 * through the activity's handler to handleMessageImpl. There the code picks the branch, and the
 * result is read from the shared static CommonProcess.mCommonData. A successful code request
 * starts timeCount, and a successful registration moves on to LoginActivity.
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
import com.mirotec.business.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页
 */
public class RegisterActivity extends PaBiKuActivity implements View.OnClickListener {

    @Bind(R.id.iv_return)
    ImageView iv_return;/** 返回 */
    @Bind(R.id.bt_finish)
    Button bt_finish;/** 完成*/
    @Bind(R.id.et_userName)
    EditText et_userName;/** 用户名*/
    @Bind(R.id.et_phone)
    EditText et_phone;/** 手机号*/
    @Bind(R.id.et_sms_code)
    EditText et_sms_code;/** 短信验证码*/
    @Bind(R.id.txt_getsms)
    TextView txt_getsms;/** 获取验证码*/
    @Bind(R.id.et_pw)
    EditText et_pw;/** 密码*/
    @Bind(R.id.txt_contract)
    TextView txt_contract;/** 协议*/
    @Bind(R.id.txt_privacy)
    TextView txt_privacy;/** 隐私*/

    /**
     * Created in initView from the bound txt_getsms view with 60000, and started only when the
     * server reports a code was sent.
     */
    TimeCount timeCount;
    @Override
    protected int getLayoutResId() {
        return R.layout.act_register;
    }

    @Override
    protected void initView() {
        super.initView();
        timeCount = new TimeCount(this,60000, txt_getsms);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        bt_finish.setOnClickListener(this);
        txt_getsms.setOnClickListener(this);
        txt_contract.setOnClickListener(this);
        txt_privacy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // One listener serves all five clickable views, so each id registered in initListener
        // needs a case here.
        switch (v.getId()){
            case R.id.iv_return:
                forward(RegisterActivity.this, PreLoginActivity.class, true);
                break;
            case R.id.bt_finish:
                String phone = et_phone.getText().toString();
                String sms = et_sms_code.getText().toString();
                String pw = et_pw.getText().toString();
                String name =et_userName.getText().toString();
                // The checks run in order: name, phone present, phone format, code, password. Only
                // the first failing check shows a toast, and no request is sent.
                if (name.isEmpty()) {
                    PromptUtils.showToast("用户名不能为空");
                } else if (phone.isEmpty()) {
                    PromptUtils.showToast("手机号码不能为空");
                } else if (!phone.matches("[1]\\d{10}")) {
                    PromptUtils.showToast("手机号码输入有误");
                }else if (sms.isEmpty()) {
                    PromptUtils.showToast("验证码不能为空");
                } else if (pw.length()<6) {
                    PromptUtils.showToast("密码最短位六位");
                }else{
                    // The phone is stored as the login account before the request is sent, so it
                    // stays stored even if registration then fails.
                    SharedPreferencesUtil.getInstance(this).saveString(Config.LOGIN_ACCOUNT, phone);
                    httpRegister(phone, pw, sms,name);
                }
                break;
            case R.id.txt_getsms:
                String sms_phone = et_phone.getText().toString();
                if (sms_phone.isEmpty()) {
                    PromptUtils.showToast("手机号码不能为空");
                } else if (!sms_phone.matches("[1]\\d{10}")) {
                    PromptUtils.showToast("手机号码输入有误");
                }else{
                    httpGetSMS(sms_phone);
                }
                break;
            case R.id.txt_contract:
                Bundle webbundleC = new Bundle();
                webbundleC.putString("url", Config.Url.CONTRACT);
                webbundleC.putString("title", "使用条款");
                forward(this,PublicWebView.class,false, webbundleC);
                break;
            case R.id.txt_privacy:
                Bundle webbundleP = new Bundle();
                webbundleP.putString("url", Config.Url.PRIVACY);
                webbundleP.putString("title", "隐私政策");
                forward(this,PublicWebView.class,false, webbundleP);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        forward(this, PreLoginActivity.class, true);
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what){
            // 100002 is the code passed by httpGetSMS. Status 1 means success; any other status
            // shows only the first server error, and shows nothing if the error list is empty.
            case 100002:
                if (CommonProcess.mCommonData != null) {
                    if(CommonProcess.mCommonData.getStatus()==1){
                        timeCount.start();
                        PromptUtils.showToast("发送成功"+CommonProcess.mCommonData.getDebug());
                    }else{
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
            // 100003 is the code passed by httpRegister. On status 1 the screen goes straight to
            // LoginActivity and shows no toast.
            case 100003:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        forward(this, LoginActivity.class, true);
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
        }
    }
    /**
     * The form fields are put under the server's key names and sent through
     * HttpCrypto.httpMapData. The catch only covers failures while building or posting the
     * request; server-side failures come back as message 100003.
     */
    public void httpRegister(String phone,String pw,String sms,String username) {
        try {
            showCommonProgressDialog(true);
            Map<String, String> map = new HashMap<>();
            map.put("account", phone);
            map.put("password", pw);
            map.put("sms_code", sms);
            map.put("username",username);
            // mHandler with the code 100003 routes the response to the 100003 case in
            // handleMessageImpl.
            mHttpWrapper.post(Config.Url.REGISTER, HttpCrypto.httpMapData(map), mHandler, 100003);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("注册失败！", this);
        }
    }
    /**
     * Asks for a code of type "register" for the given user type. The phone has already passed the
     * same format check used on submit.
     */
    public void httpGetSMS(String phone) {
        try {
            showCommonProgressDialog(true);
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("code_type", "register");
            map.put("user_type", Config.USER_TYPE);
            mHttpWrapper.post(Config.Url.GETCODE, HttpCrypto.httpMapData(map), mHandler, 100002);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            // The progress dialog opened before the post is closed here, because no response
            // message will arrive to close it.
            PromptUtils.showMessage("获取验证码失败！", this);
        }
    }
}
