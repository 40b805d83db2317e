/*
 * Links a third-party sign-in identity to an existing phone account. initView pre-fills the phone
 * field from saved preferences and reads login_type and openid from the launching intent. A click
 * on login checks the input, saves the account and posts a login request whose reply comes back to
 * handleMessageImpl as message 100001. On success that handler stores the user info, refreshes
 * CommonProcess state, sets a push alias and calls binding, whose reply (100062) routes the user
 * on. The login must finish first, because binding reads the token that the login reply put into
 * CommonProcess.mRespLogin.
 */
package com.mirotec.business.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

public class BindExistingAccountActivity extends PaBiKuActivity implements View.OnClickListener{
    @Bind(R.id.bt_login)
    Button bt_login;
    @Bind(R.id.et_userName)
    EditText et_userName;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.iv_return)
    ImageView iv_return;
    /**
     * Both start empty, but initView overwrites them with getStringExtra, which yields null when
     * the intent lacks the extra; binding sends whatever value they hold.
     */
    private String login_type = "";
    private String openid = "";
    @Override
    protected int getLayoutResId() {
        return R.layout.act_bind_existing_account;
    }

    @Override
    protected void initView() {
        super.initView();
        // Falls back to "" when no account was saved, so the field then starts blank.
        String account = SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).getString(Config.LOGIN_ACCOUNT,"");
        et_userName.setText(account);
        Intent intent = this.getIntent();
        login_type = intent.getStringExtra("login_type");
        openid = intent.getStringExtra("openid");
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_login.setOnClickListener(this);
        iv_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_return:
                // Return opens PreLoginActivity instead of just going back a step.
                forward(BindExistingAccountActivity.this, PreLoginActivity.class,true);
                break;
            case R.id.bt_login:
                String name = et_userName.getText().toString();
                String pw = et_password.getText().toString();
                //验证手机号输入是否正确
                boolean isPhone = name.matches("[1]\\d{10}");
                if(!isPhone){
                    PromptUtils.showToast("手机号输入有误");
                    return;
                }
                // Only the length is checked, so "abc123" passes and "abc12" is rejected.
                if(pw.length()<6){
                    PromptUtils.showToast("密码最短位六位");
                    return;
                }
                // The account is saved before the request, so initView pre-fills it next time even
                // if the login then fails.
                SharedPreferencesUtil.getInstance(BindExistingAccountActivity.this).saveString(Config.LOGIN_ACCOUNT,name);
                httpLogin(name,pw);
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what){
            // 100001 is the code that httpLogin passes to post. A null CommonProcess.mCommonData
            // makes this case do nothing, with no message to the user.
            case 100001:
                if(CommonProcess.mCommonData != null){
                    if(CommonProcess.mCommonData.getStatus() == 1){
                        SharedPreferencesUtil.getInstance(BindExistingAccountActivity.this).saveString(Config.CURRENT_LOGIN_USER_INFO,CommonProcess.mCommonData.getData());
                        CommonProcess.initLoginInfo();
                        PushAgent mPushAgent = PushAgent.getInstance(BindExistingAccountActivity.this);
                        // The alias is the login token under the type "company"; the callback
                        // result is ignored.
                        mPushAgent.setAlias(CommonProcess.mRespLogin.get(0).getUser_info().getToken(), "company", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                Log.e("","");
                            }
                        });
                        // This must follow initLoginInfo, since binding reads the token from
                        // CommonProcess.mRespLogin.
                        binding();//绑定已有账号操作
                    }else{
                        // Only the first server error is shown; an empty error list shows nothing.
                        if(CommonProcess.mCommonData.getError().size() >0){
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0)+"");
                        }
                    }
                }
                break;
            case 100062:
                if(CommonProcess.mCommonData != null){
                    if(CommonProcess.mCommonData.getStatus() == 1){
                        // A login_time of "0" sends the user to RegisteredSuccessfullyActivity,
                        // and any other value, null included, sends them to MainActivity, because
                        // "0".equals is safe on null.
                        if(("0").equals(CommonProcess.mRespLogin.get(0).getUser_info().getLogin_time())){
                            forward(BindExistingAccountActivity.this, RegisteredSuccessfullyActivity.class,true);
                        }else{
                            forward(BindExistingAccountActivity.this,MainActivity.class,true);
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
     * Shows a progress dialog, then posts account and password, encoded by HttpCrypto.httpMapData,
     * with reply code 100001 to mHandler. An exception while building or posting closes the dialog
     * and shows a login-failed message.
     */
    public void httpLogin(String name,String pw){
        try {
            showCommonProgressDialog(true);
            Map<String, String> map = new HashMap<>();
            map.put("account", name);
            map.put("password", pw);
            mHttpWrapper.post(Config.Url.LOGIN, HttpCrypto.httpMapData(map), mHandler, 100001);
        }catch (Exception e){
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("登录失败！",BindExistingAccountActivity.this);
        }
    }
    /**
     * Sends the token from the current login together with openid and login_type, with reply code
     * 100062. It fails into the catch block if mRespLogin is empty or lacks user info.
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
            PromptUtils.showMessage("注册失败！",BindExistingAccountActivity.this);
        }
    }
}
