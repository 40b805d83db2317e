/*
 * Entry screen before sign-in: it opens the terms and privacy pages and the login and registration
 * screens, and it runs WeChat or QQ sign-in through UMShareAPI. After a platform authorizes,
 * onComplete records login_type and posts the platform's user data to Config.Url.THRID_LOGIN,
 * whose reply handleMessageImpl reads as what 100061. A bound account is then logged in with its
 * token through Config.Url.AUTO_LOGIN (what 100001). Success there stores the user data, calls
 * CommonProcess.initLoginInfo and opens MainActivity, while an unbound account goes to
 * CompletionUserInfoActivity with login_type and openid.
 */
package com.mirotec.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.model.ThridLogin;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.IsThirdPartyInstallation;
import com.mirotec.business.utils.PromptUtils;
import com.mirotec.business.utils.SharedPreferencesUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PreLoginActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.bt_go_registered)
    Button bt_go_registered;
    @Bind(R.id.bt_go_login)
    Button bt_go_login;
    @Bind(R.id.txt_contract)TextView txt_contract;
    @Bind(R.id.txt_privacy)TextView txt_privacy;
    @Bind(R.id.iv_wx)ImageView iv_wx;
    @Bind(R.id.iv_qq)ImageView iv_qq;
    /**
     * Set by the authorization callback before the third-party request and read when its reply
     * arrives, so an unbound account is forwarded with the platform it came from.
     */
    private String login_type="";


    @Override
    protected int getLayoutResId() {
        return R.layout.act_pre_login;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_go_registered.setOnClickListener(this);
        bt_go_login.setOnClickListener(this);
        txt_contract.setOnClickListener(this);
        txt_privacy.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_contract:
                // Both text links open PublicWebView with a bundle holding the page url and its
                // title.
                Bundle webbundleC = new Bundle();
                webbundleC.putString("url", Config.Url.CONTRACT);
                webbundleC.putString("title", "使用条款");
                forward(this, PublicWebView.class, false, webbundleC);
                break;
            case R.id.txt_privacy:
                Bundle webbundleP = new Bundle();
                webbundleP.putString("url", Config.Url.PRIVACY);
                webbundleP.putString("title", "隐私政策");
                forward(this, PublicWebView.class, false, webbundleP);
                break;
            case R.id.iv_wx:
                // Checks that the client app is installed before asking UMShareAPI for platform
                // info, and shows a toast instead when it is not.
                if (!IsThirdPartyInstallation.isWeixinAvailable(this)) {
                    PromptUtils.showToast("请先安装微信!");
                } else {
                    UMShareAPI.get(this).getPlatformInfo(PreLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.iv_qq:
                if (!IsThirdPartyInstallation.isQQClientAvailable(this)) {
                    PromptUtils.showToast("请先安装QQ!");
                } else {
                    UMShareAPI.get(this).getPlatformInfo(PreLoginActivity.this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.bt_go_login:
                forward(this, LoginActivity.class,true);
                break;
            case R.id.bt_go_registered:
                forward(this, RegisterActivity.class,true);
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what){
            // Reply to httpLogin(token); on status 1 the raw data is saved under
            // Config.CURRENT_LOGIN_USER_INFO before CommonProcess.initLoginInfo runs and
            // MainActivity opens.
            case 100001:
                if (CommonProcess.mCommonData!=null){
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        SharedPreferencesUtil.getInstance(this).saveString(Config.CURRENT_LOGIN_USER_INFO, CommonProcess.mCommonData.getData());
                        CommonProcess.initLoginInfo();
                        forward(this, MainActivity.class,true);
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(""+CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
            case 100061:
                if (CommonProcess.mCommonData!=null){
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        ThridLogin thridLogin= GsonUtils.toObject(CommonProcess.mCommonData.getData(), ThridLogin.class);
                        // is_bind 1 means the platform account already has a user, so its token
                        // logs in directly; any other value sends the user to complete their
                        // details.
                        if (thridLogin.getIs_bind()==1) {
                            httpLogin(thridLogin.getToken());
                        }else {
                            Bundle bundle=new Bundle();
                            // openid identifies the platform account for the completion screen,
                            // and login_type names which platform it belongs to.
                            bundle.putString("login_type",login_type);
                            bundle.putString("openid",thridLogin.getOpenid());
                            forward(this, CompletionUserInfoActivity.class,true,bundle);
                        }
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(""+CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    //------------------- 微信、QQ登录------------------------------------------------
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action,Map<String, String> data) {
            // Only WeChat and QQ send a request; any other platform skips it but still has its
            // authorization deleted.
            if (platform==SHARE_MEDIA.WEIXIN){
                login_type="weixin";
                httpLogin("weixin",data);
            }else if (platform==SHARE_MEDIA.QQ){
                login_type="qq";
                httpLogin("qq",data);
            }
            // Deletes the stored authorization after each completion; the outcome goes to
            // authListenerD.
            UMShareAPI.get(PreLoginActivity.this).deleteOauth(PreLoginActivity.this, platform, authListenerD);
        }
        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }
        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
    /**
     * Receives the deleteOauth result; none of its callbacks change any state of this activity.
     */
    UMAuthListener authListenerD = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            PromptUtils.showToast("");
        }
        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action,Map<String, String> data) {
        }
        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            PromptUtils.showToast("");
        }
        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            PromptUtils.showToast("");
        }
    };

    /**
     * Logs in with a token returned by the server; the reply comes back as what 100001. If sending
     * fails, only the loading dialog is closed.
     */
    public void httpLogin(String token) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token",token);
            mHttpWrapper.post(Config.Url.AUTO_LOGIN, HttpCrypto.httpMapData(map), mHandler, 100001);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
        }
    }
    /**
     * Adds login_type to the platform data map supplied by the authorization callback and posts it
     * encoded to Config.Url.THRID_LOGIN after showing a progress dialog; if sending fails, the
     * dialog closes and a login-failed message is shown.
     */
    public void httpLogin(String login_type,Map<String, String> map) {
        try {
            showCommonProgressDialog(true);
            map.put("login_type",login_type);
            mHttpWrapper.post(Config.Url.THRID_LOGIN, HttpCrypto.httpMapData(map), mHandler, 100061);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("登录失败！",this);
        }
    }

    /**
     * Empty and without a super call, so permission results do nothing in this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, the route by which the WeChat and QQ
        // authorization outcome reaches authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
