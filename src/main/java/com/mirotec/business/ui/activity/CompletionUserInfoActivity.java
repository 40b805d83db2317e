/*
 * Registers a new phone account for a user who arrived from third-party sign-in, then links that
 * identity to it. The user taps get-code to request an SMS code (reply 100002), then finish to
 * register with phone, code, password and name (reply 100003). On a successful registration
 * handleMessageImpl stores the user info, refreshes CommonProcess, sets a push alias and calls
 * binding (reply 100062), which routes the user on. The binding link instead hands login_type and
 * openid to BindExistingAccountActivity, and the contract and privacy links open PublicWebView
 * pages.
 */
package com.mirotec.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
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
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.Map;

public class CompletionUserInfoActivity extends PaBiKuActivity implements View.OnClickListener{
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.bt_finish)
    Button bt_finish;
    @Bind(R.id.et_userName)
    EditText et_userName;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_sms_code)
    EditText et_sms_code;
    @Bind(R.id.txt_getsms)
    TextView txt_getsms;
    @Bind(R.id.et_pw)
    EditText et_pw;
    @Bind(R.id.txt_contract)
    TextView txt_contract;
    @Bind(R.id.txt_privacy)
    TextView txt_privacy;
    @Bind(R.id.txt_binding)
    TextView txt_binding;
    /**
     * Built in initView and started only when a code request succeeds.
     */
    TimeCount timeCount;
    /**
     * Filled from intent extras in initView; they may become null there if the extras are missing.
     */
    private String login_type = "";
    private String openid = "";
    @Override
    protected int getLayoutResId() {
        return R.layout.act_completion_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
         // The countdown is tied to txt_getsms and starts in the 100002 success branch, so it
         // begins when the server accepts the request, not on the tap.
         timeCount = new TimeCount(CompletionUserInfoActivity.this,60000L,txt_getsms);
        Intent intent = this.getIntent();
        login_type = intent.getStringExtra("login_type");
        openid = intent.getStringExtra("openid");
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        bt_finish.setOnClickListener(this);
        txt_getsms.setOnClickListener(this);
        txt_contract.setOnClickListener(this);
        txt_privacy.setOnClickListener(this);
        txt_binding.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The same login_type and openid go on to BindExistingAccountActivity, so that screen
            // can run the same bind request after an ordinary login.
            case R.id.txt_binding:
                Bundle bundle = new Bundle();
                bundle.putString("login_type", login_type);
                bundle.putString("openid", openid);
                forward(CompletionUserInfoActivity.this, BindExistingAccountActivity.class,true,bundle);
                break;
            // PublicWebView gets the page url and title in the bundle; false is passed here,
            // unlike the other forwards, which pass true.
            case R.id.txt_privacy:
                Bundle webbundleP = new Bundle();
                webbundleP.putString("url", Config.Url.PRIVACY);
                webbundleP.putString("title", "隐私政策");
                forward(CompletionUserInfoActivity.this, PublicWebView.class, false,webbundleP);
                break;
            case R.id.txt_contract:
                Bundle webbundleC = new Bundle();
                webbundleC.putString("url", Config.Url.CONTRACT);
                webbundleC.putString("title", "使用条款");
                forward(CompletionUserInfoActivity.this, PublicWebView.class, false,webbundleC);
                break;
            case R.id.iv_return:
                forward(CompletionUserInfoActivity.this, PreLoginActivity.class,true);
                break;
            case R.id.txt_getsms:
                String sms_phone = et_phone.getText().toString();
                //验证手机号输入是否正确
                if(sms_phone.isEmpty()){
                    PromptUtils.showToast("手机号码不能为空");
                    return;
                }
                // This is the same pattern as on finish: a 1 plus exactly ten digits, eleven
                // characters in all.
                boolean isSMSPhone = sms_phone.matches("[1]\\d{10}");
                if(!isSMSPhone){
                    PromptUtils.showToast("手机号码输入有误");
                    return;
                }
                httpGetSMS(sms_phone);
                break;
            // The checks run in this order and stop at the first failure: name, phone empty, phone
            // format, code empty, password length.
            case R.id.bt_finish:
                String phone = et_phone.getText().toString();
                String sms = et_sms_code.getText().toString();
                String pw = et_pw.getText().toString();
                String name = et_userName.getText().toString();
                //验证输入首先是否为空
                if(name.isEmpty()){
                    PromptUtils.showToast("用户名不能为空");
                    return;
                }
                if(phone.isEmpty()){
                    PromptUtils.showToast("手机号码不能为空");
                    return;
                }
                //验证手机号输入是否正确
                boolean isPhone = phone.matches("[1]\\d{10}");
                if(!isPhone){
                    PromptUtils.showToast("手机号码输入有误");
                    return;
                }
                // Only emptiness is checked here; the server judges whether the code is valid.
                if(sms.isEmpty()){
                    PromptUtils.showToast("验证码不能为空");
                    return;
                }
                // Only the length is checked, so six characters of any kind pass.
                if(pw.length()<6){
                    PromptUtils.showToast("密码最短位六位");
                    return;
                }
                // The phone is saved as the login account before registering, so it stays saved
                // even if registration fails.
                SharedPreferencesUtil.getInstance(CompletionUserInfoActivity.this).saveString(Config.LOGIN_ACCOUNT,phone);
                httpRegister(phone,pw,sms,name);
                break;
        }
    }

    /**
     * Runs the default back handling and then opens PreLoginActivity, the same place the return
     * button leads.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        forward(CompletionUserInfoActivity.this, PreLoginActivity.class,true);
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what){
            // 100002 is the reply to httpGetSMS. A null mCommonData ignores the reply, so no
            // countdown starts.
            case 100002:
                if(CommonProcess.mCommonData != null){
                    if(CommonProcess.mCommonData.getStatus() == 1){
                        timeCount.start();
                        // The server's debug text is appended to the success message.
                        PromptUtils.showToast("发送成功"+CommonProcess.mCommonData.getDebug());
                    }else{
                        if(CommonProcess.mCommonData.getError().size() >0){
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0)+"");
                        }
                    }
                }
                break;
            // 100003 is the reply to httpRegister; success runs the same steps as a successful
            // login on the bind-existing screen.
            case 100003:
                if(CommonProcess.mCommonData != null){
                    if(CommonProcess.mCommonData.getStatus() == 1){
                        SharedPreferencesUtil.getInstance(CompletionUserInfoActivity.this).saveString(Config.CURRENT_LOGIN_USER_INFO,CommonProcess.mCommonData.getData());
                        CommonProcess.initLoginInfo();
                        PushAgent mPushAgent = PushAgent.getInstance(CompletionUserInfoActivity.this);
                        mPushAgent.setAlias(CommonProcess.mRespLogin.get(0).getUser_info().getToken(), "company", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                Log.e("","");
                            }
                        });
                        // This must follow initLoginInfo, because binding reads the new account's
                        // token from CommonProcess.mRespLogin.
                        binding();//绑定第三方账号
                    }else{
                        if(CommonProcess.mCommonData.getError().size() >0){
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0)+"");
                        }
                    }
                }
                break;
            case 100062:
                if(CommonProcess.mCommonData != null){
                    if(CommonProcess.mCommonData.getStatus() == 1){
                        // A login_time of "0" leads to RegisteredSuccessfullyActivity, and
                        // anything else, null included, leads to MainActivity.
                        if(("0").equals(CommonProcess.mRespLogin.get(0).getUser_info().getLogin_time())){
                            forward(CompletionUserInfoActivity.this, RegisteredSuccessfullyActivity.class,true);
                        }else{
                            forward(CompletionUserInfoActivity.this,MainActivity.class,true);
                        }
                    }else{
                        if(CommonProcess.mCommonData.getError().size() >0){
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0)+"");
                        }
                    }
                }
                break;
        }
    }
    /**
     * Posts the token, openid and login_type with reply code 100062. An exception, such as an
     * empty mRespLogin, closes the dialog and shows a binding-failed message.
     */
    public void binding(){
        try {
            showCommonProgressDialog(true);
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("openid", openid);
            map.put("login_type", login_type);
            mHttpWrapper.post(Config.Url.THRID_BIND, HttpCrypto.httpMapData(map), mHandler, 100062);
        }catch (Exception e){
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("绑定失败！",CompletionUserInfoActivity.this);
        }
    }
    /**
     * Posts account, password, sms_code and username, encoded by HttpCrypto.httpMapData, with
     * reply code 100003. Exceptions close the dialog and show a registration-failed message.
     */
    public void httpRegister(String phone,String pw,String sms,String username){
        try {
            showCommonProgressDialog(true);
            Map<String, String> map = new HashMap<>();
            map.put("account", phone);
            map.put("password", pw);
            map.put("sms_code", sms);
            map.put("username", username);
            mHttpWrapper.post(Config.Url.REGISTER, HttpCrypto.httpMapData(map), mHandler, 100003);

        }catch (Exception e){
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("注册失败！",CompletionUserInfoActivity.this);
        }
    }
    /**
     * Asks for a code of type "register" for Config.USER_TYPE, with reply code 100002. On an
     * exception the dialog closes and the countdown does not start.
     */
    public void httpGetSMS(String phone){
        try {
            showCommonProgressDialog(true);
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("code_type", "register");
            map.put("user_type",Config.USER_TYPE);
            mHttpWrapper.post(Config.Url.GETCODE, HttpCrypto.httpMapData(map), mHandler, 100002);
        }catch (Exception e){
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("获取验证码失败！",CompletionUserInfoActivity.this);
        }
    }
}
