/*
 * Shows the signed-in user's profile page: it fetches the profile with the login token, fills the
 * avatar, name, company, binding labels, push switch and apply-business row, and handles edits,
 * WeChat or QQ binding, push toggling, cache clearing and logout. Each request is posted through
 * mHttpWrapper with a numeric code, and its reply comes back through mHandler to
 * handleMessageImpl. That method reads the shared CommonProcess.mCommonData and switches on the
 * code. The profile list myInfos is the shared state. It is filled by the profile reply and then
 * read by clicks, the push reply and activity results, all of which use element 0 and so assume a
 * profile has already loaded.
 */
package com.mirotec.business.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.fragment.PaBiKuFragment;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.CircleImageView;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.custom.SwitchView;
import com.mirotec.business.model.MyInfo;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.activity.ApplyBusinessActivity;
import com.mirotec.business.ui.activity.HelpFeedbackActivity;
import com.mirotec.business.ui.activity.LoginActivity;
import com.mirotec.business.ui.activity.MyInfoActivity;
import com.mirotec.business.ui.activity.PublicWebView;
import com.mirotec.business.utils.DataCleanManager;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.IsThirdPartyInstallation;
import com.mirotec.business.utils.PromptUtils;
import com.mirotec.business.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的控制
 */
public class MyFragment extends PaBiKuFragment implements View.OnClickListener {
    /**
     * Rows injected by ButterKnife from the fm_my layout ids; each FrameLayout row is routed to
     * onClick by initListener.
     */
    @Bind(R.id.fl_my_info) FrameLayout fl_my_info;
    @Bind(R.id.fl_clear_cache) FrameLayout fl_clear_cache;
    @Bind(R.id.fl_about_us) FrameLayout fl_about_us;
    @Bind(R.id.fl_log_out) FrameLayout fl_log_out;
    @Bind(R.id.fl_help_feedback) FrameLayout fl_help_feedback;
    @Bind(R.id.fl_laboratory) FrameLayout fl_laboratory;
    @Bind(R.id.fl_wx) FrameLayout fl_wx;
    @Bind(R.id.fl_qq) FrameLayout fl_qq;
    @Bind(R.id.fl_apply_business) FrameLayout fl_apply_business;
    /**
     * Pull-to-refresh container; every reply path of the profile request and its exception path
     * call refreshComplete so the header retracts.
     */
    @Bind(R.id.ptrFrameLayout) public PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.empty_view) EmptyLayout empty_view;
    @Bind(R.id.txt_name) TextView txt_name;//姓名
    @Bind(R.id.txt_clear_cache) TextView txt_clear_cache;//清除缓存
    @Bind(R.id.txt_company) TextView txt_company;//公司名称
    /**
     * Push switch; initMyInfo sets it from accept_push, and either user toggle posts
     * httpChangeAcceptPush.
     */
    @Bind(R.id.v_push_able) SwitchView vPushAble;
    @Bind(R.id.txt_wx_is_binding) TextView txt_wx_is_binding;
    @Bind(R.id.txt_wb_is_binding) TextView txt_wb_is_binding;
    @Bind(R.id.txt_qq_is_binding) TextView txt_qq_is_binding;
    @Bind(R.id.iv_head_portrait) CircleImageView iv_head_portrait;//头像
    @Bind(R.id.v_apply_business) View v_apply_business;
    /**
     * Assigned in initView and used by initMyInfo, so profile rendering relies on initView having
     * run first.
     */
    ImageLoader imageLoader;
    /**
     * Profile list parsed from the 100007 reply; only element 0 is ever read, and it stays null
     * until a successful reply arrives.
     */
    List<MyInfo> myInfos;
    /**
     * Platform key, either "weixin" or "qq", set in authListener just before the bind request.
     */
    private String login_type="";

    /**
     * Request codes passed to forward so onActivityResult can tell which screen returned: 0x100 is
     * 256 for profile editing and 0x101 is 257 for applying for a business.
     */
    private static final int stMyInfoRequestCode = 0x100;
    private static final int stApplyBusinessRequestCode = 0x101;
    @Override
    protected int getLayoutResId() {
        return R.layout.fm_my;
    }

    @Override
    protected void initView() {
        super.initView();
        initTrueRefresh();
        // The loading state stays visible until a profile reply replaces it with hidden, no-data,
        // failed or network-error.
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        //点击错误界面重新加载
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error layout goes back to the loading state and refetches.
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                httpMyInfo();
            }
        });
        // Starts off; the real state is applied once the profile arrives.
        vPushAble.setOpened(false);
        vPushAble.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Both directions send the same request, because the 100012 reply flips the cached
                // accept_push value rather than reading the switch position.
                httpChangeAcceptPush();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                httpChangeAcceptPush();
            }
        });
        imageLoader=ImageLoader.getInstance();
    }

    @Override
    protected void initListener() {
        super.initListener();
        fl_help_feedback.setOnClickListener(this);
        fl_my_info.setOnClickListener(this);
        fl_clear_cache.setOnClickListener(this);
        fl_about_us.setOnClickListener(this);
        fl_log_out.setOnClickListener(this);
        fl_laboratory.setOnClickListener(this);
        fl_wx.setOnClickListener(this);
        fl_qq.setOnClickListener(this);
        fl_apply_business.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the profile fetch, whose reply arrives as 100007, then fills the cache-size label
        // synchronously.
        httpMyInfo();

        getCache();
    }

    /**
     * 处理网络回传
     *
     * @param msg
     */
    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // msg.what is the code given to mHttpWrapper.post, or one of the 9xxxx codes handled here
        // as failures: 90000 and 90007 show load-failed, while 90002, 90004 and 90006 show a
        // network error, and both end the refresh.
        switch (msg.what) {
            case 90000:
            case 90007:
                empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                ptrFrameLayout.refreshComplete();
                break;
            case 90002:
            case 90004:
            case 90006:
                empty_view.setErrorType(EmptyLayout.NETWORK_ERROR);
                ptrFrameLayout.refreshComplete();
                break;
            case 100007://我的信息
                // Refresh ends first so the pull header retracts whatever the status is.
                ptrFrameLayout.refreshComplete();

                // mCommonData holds the latest parsed reply shared through CommonProcess; a status
                // of 1 is treated as success.
                if (CommonProcess.mCommonData  != null) {
                    if(CommonProcess.mCommonData.getStatus() == 1){
                        // A TypeToken carries the generic List<MyInfo> type to the parser, since a
                        // plain class literal cannot.
                        myInfos = GsonUtils.toObject(CommonProcess.mCommonData.getData(),new TypeToken<List<MyInfo>>() {
                        }.getType());
                        // Renders before choosing the overlay: a non-empty list hides the empty
                        // layout, and an empty one shows the no-data state.
                        initMyInfo();
                        if (myInfos.size() > 0)
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        else
                            empty_view.setErrorType(EmptyLayout.NODATA);
                    }else{
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        // On failure, only the first server error message is shown, and only when
                        // the list has one.
                        if (CommonProcess.mCommonData  .getError().size()>0)
                            PromptUtils.showToast(""+CommonProcess.mCommonData  .getError().get(0));
                    }
                }
                break;
            case 100012://修改推送
                if (CommonProcess.mCommonData  != null) {
                    if(CommonProcess.mCommonData.getStatus() == 1){
                        // The cached value is flipped: 1 becomes 2 and anything else becomes 1.
                        // The switch and the PushAgent follow. For example, accept_push 1 becomes
                        // 2, the switch goes off and push is disabled.
                        if (myInfos.get(0).getUser_info().getAccept_push()==1){
                            myInfos.get(0).getUser_info().setAccept_push(2);
                            vPushAble.toggleSwitch(false);
                            // The disable and enable callbacks are empty, so the result of the
                            // PushAgent call is not reported.
                            PushAgent mPushAgent = PushAgent.getInstance(getContext());
                            //关闭推送
                            mPushAgent.disable(new IUmengCallback() {

                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailure(String s, String s1) {

                                }
                            });
                        }else{
                            myInfos.get(0).getUser_info().setAccept_push(1);
                            vPushAble.toggleSwitch(true);
                            PushAgent mPushAgent = PushAgent.getInstance(getContext());
                            //开启推送
                            mPushAgent.enable(new IUmengCallback() {

                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailure(String s, String s1) {

                                }
                            });
                        }
                    }else{
                        if (CommonProcess.mCommonData  .getError().size()>0)
                            PromptUtils.showToast(""+CommonProcess.mCommonData  .getError().get(0));
                    }
                }
                break;
            case 100063://第三方绑定
                if (CommonProcess.mCommonData  != null) {
                    if(CommonProcess.mCommonData.getStatus() == 1){
                        // After a successful bind, the profile is refetched so initMyInfo updates
                        // the binding labels.
                        httpMyInfo();
                        PromptUtils.showToast("绑定成功！");
                    }else{
                        if (CommonProcess.mCommonData  .getError().size()>0)
                            PromptUtils.showToast(""+CommonProcess.mCommonData  .getError().get(0));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every case that reads myInfos.get(0) needs a loaded, non-empty profile.
        switch (v.getId()) {
            case R.id.fl_my_info:
                //我的信息
                Bundle bundle=new Bundle();
                bundle.putString("url",myInfos.get(0).getUser_info().getHead_img());
                bundle.putString("name",myInfos.get(0).getUser_info().getNickname());
                bundle.putString("phone",myInfos.get(0).getUser_info().getPhone());
                forward(getContext(), MyInfoActivity.class,false,bundle,true,stMyInfoRequestCode);
                break;
            case R.id.fl_wx:
                // Works only when WeChat is installed. If weixin is already 1, nothing happens;
                // otherwise UMShareAPI authorizes and reports to authListener.
                if(IsThirdPartyInstallation.isWeixinAvailable(getContext())){
                    if (myInfos.get(0).getBind().getWeixin()!=1)
                        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                }
                else
                    PromptUtils.showToast("请先安装微信!");
                break;
            case R.id.fl_qq:
                // Same flow as WeChat, checking the qq binding flag.
                if(IsThirdPartyInstallation.isQQClientAvailable(getContext())){
                    if (myInfos.get(0).getBind().getQq()!=1)
                        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, authListener);
                }
                else
                    PromptUtils.showToast("请先安装QQ!");
                break;
            case R.id.fl_help_feedback:
                //使用帮助
                forward(getContext(), HelpFeedbackActivity.class,false);
                break;
            case R.id.fl_about_us:
                //关于我们
                Bundle webbundle=new Bundle();
                webbundle.putString("url", Config.Url.ABOUT);
                webbundle.putString("title", "关于我们");
                forward(getContext(), PublicWebView.class,false,webbundle);
                break;
            case R.id.fl_laboratory:
                //实验室
                PromptUtils.showToast("实验室功能在开发中，敬请期待！");
                break;
            case R.id.fl_apply_business:
                // Started for a result; RESULT_OK triggers a profile refetch in onActivityResult.
                forward(getContext(), ApplyBusinessActivity.class,false,stApplyBusinessRequestCode);
                break;
            case R.id.fl_clear_cache:
                //清除缓存
                DataCleanManager.clearAllCache(getContext());
                txt_clear_cache.setText("清除缓存(0M)");
                break;
            case R.id.fl_log_out:
                // The logout request is posted with code 100058, which handleMessageImpl has no
                // case for. The stored login user info is then deleted and LoginActivity opens.
                httpLogOut();
                Intent intent = new Intent();
                intent.setClass(getContext().getApplicationContext(), LoginActivity.class);
                SharedPreferencesUtil.getInstance(getContext().getApplicationContext()).delete(Config.CURRENT_LOGIN_USER_INFO);
                // NEW_TASK together with CLEAR_TASK removes the existing back stack, so Back
                // cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }
    /**
     * 上个界面回传参数到此调用此方法
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the edited fields into the cached profile and re-renders without a network call;
        // an empty url keeps the old head image.
        if (requestCode == stMyInfoRequestCode) {//从我的信息回来的
            if (resultCode == Activity.RESULT_OK) {
                if (!data.getStringExtra("url").isEmpty())
                    myInfos.get(0).getUser_info().setHead_img(data.getStringExtra("url"));
                myInfos.get(0).getUser_info().setNickname(data.getStringExtra("name"));
                myInfos.get(0).getUser_info().setPhone(data.getStringExtra("phone"));
                initMyInfo();
            }
        }
        if (requestCode == stApplyBusinessRequestCode) {//从企业认证回来的
            if (resultCode == Activity.RESULT_OK) {
                // Applying for a business can change the company info, so the profile is
                // refetched.
                httpMyInfo();

            }
        }
    }

    /**
     * 修改推送设置
     */
    public void httpChangeAcceptPush() {
        try {
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<>();
            // The token comes from the first login response entry. Any exception closes the dialog
            // and shows a failure message, and no request is sent.
            map.put("token", CommonProcess.mRespLogin  .get(0).getUser_info().getToken());
            mHttpWrapper.post(Config.Url.CHANGE_ACCEPT_PUSH, HttpCrypto.httpMapData(map), mHandler, 100012);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("修改推送失败！", getActivity());
        }
    }
    /**
     * 退出登录
     */
    public void httpLogOut() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin  .get(0).getUser_info().getToken());
            // Reply code 100058; any exception only shows a message.
            mHttpWrapper.post(Config.Url.LOGOUT, HttpCrypto.httpMapData(map), mHandler, 100058);
        } catch (Exception e) {
            e.printStackTrace();
            PromptUtils.showMessage("初始化信息失败！", getActivity());
        }
    }

    /**
     * 获取我的信息
     */
    public void httpMyInfo() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin  .get(0).getUser_info().getToken());
            // Reply code 100007 routes to the profile case. The exception path also ends the
            // refresh so the pull header does not hang.
            mHttpWrapper.post(Config.Url.MY_INFO, HttpCrypto.httpMapData(map), mHandler, 100007);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showMessage("初始化信息失败！", getActivity());
        }
    }

    /**
     * 我的信息
     */
    public void initMyInfo(){
        // Nothing is rendered when the list is null or empty.
        if (myInfos != null && myInfos.size()>0) {
            // A fixed query suffix is appended to the head image URL before it is loaded into the
            // circular view.
            imageLoader.displayImage(myInfos.get(0).getUser_info().getHead_img()+"?imageView2/0/w/100/h/100", iv_head_portrait);
            txt_name.setText(myInfos.get(0).getUser_info().getNickname());
            // An in_company value of 1 shows the company name; any other value shows a prompt
            // saying no company has been joined.
            if (myInfos.get(0).getCompany_info().getIn_company() == 1){
                txt_company.setText(myInfos.get(0).getCompany_info().getCompany_name());
            }else{
                txt_company.setText("您还未加入任何企业！");
            }

            // For each platform, 1 means bound: the label reads bound and its compound drawables
            // are removed. Any other value sets only the unbound text.
            if (myInfos.get(0).getBind().getWeixin() == 1) {
                txt_wx_is_binding.setText("已绑定");
                txt_wx_is_binding.setCompoundDrawables(null, null, null, null);
            } else
                txt_wx_is_binding.setText("未绑定");

            if (myInfos.get(0).getBind().getWeibo() == 1) {
                txt_wb_is_binding.setText("已绑定");
                txt_wb_is_binding.setCompoundDrawables(null, null, null, null);
            }else
                txt_wb_is_binding.setText("未绑定");

            if (myInfos.get(0).getBind().getQq() == 1) {
                txt_qq_is_binding.setText("已绑定");
                txt_qq_is_binding.setCompoundDrawables(null, null, null, null);
            } else
                txt_qq_is_binding.setText("未绑定");

            // The switch follows accept_push: 1 turns it on and any other value turns it off.
            if (myInfos.get(0).getUser_info().getAccept_push()==1){
                vPushAble.toggleSwitch(true);
            }else
                vPushAble.toggleSwitch(false);

            // The apply row and its companion view v_apply_business are shown only when
            // can_apply_company is 1.
            if (myInfos.get(0).getCompany_info().getCan_apply_company()==1){
                fl_apply_business.setVisibility(View.VISIBLE);
                v_apply_business.setVisibility(View.VISIBLE);
            }else{
                fl_apply_business.setVisibility(View.GONE);
                v_apply_business.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 真正的刷新
     */
    public void initTrueRefresh() {
        // The header serves as both the header view and a UI handler, so it animates with the
        // pull. Starting a refresh refetches the profile, and the 100007 reply or the exception
        // path completes it.
        final RentalsSunHeaderView header = new RentalsSunHeaderView(getContext());
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                httpMyInfo();
            }
        });
    }

    /**
     * 获取缓存大小
     */
    public void getCache() {
        try {
            // If computing the size throws, the label keeps its previous text.
            txt_clear_cache.setText("清除缓存(" + DataCleanManager.getTotalCacheSize(getContext()) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking start and end are paired in onResume and onPause under the same page name.
        MobclickAgent.onPageStart("我的");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    /**
     * Receives platform authorization results. On completion, WeChat or QQ data goes to
     * httpThridBind, and then the authorization is deleted.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            /**
             * 授权开始的回调
             */
            PromptUtils.showToast("");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform== SHARE_MEDIA.WEIXIN) {
                login_type="weixin";
                httpThridBind(login_type,data);
            } else if (platform == SHARE_MEDIA.QQ) {
                login_type="qq";
                httpThridBind(login_type,data);
            }
            // deleteOauth runs after every completion, including for platforms other than WeChat
            // and QQ.
            UMShareAPI.get(getActivity()).deleteOauth(getActivity(),platform,authListenerD);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            PromptUtils.showToast("授权失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            PromptUtils.showToast("");
        }
    };
    /**
     * Only receives the outcome of deleteOauth; completion is ignored.
     */
    UMAuthListener authListenerD = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            /**
             * 授权开始的回调
             */
            PromptUtils.showToast("");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            PromptUtils.showToast("");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            PromptUtils.showToast("");
        }
    };

    /**
     * Adds login_type and the login token into the map received from the platform, changing that
     * map, and posts it with reply code 100063. Any exception closes the dialog and shows a
     * bind-failed message.
     */
    public void httpThridBind(String login_type, Map<String, String> data) {
        try {
            showCommonProgressDialog(true);
            data.put("login_type", login_type);
            data.put("token", CommonProcess.mRespLogin  .get(0).getUser_info().getToken());
            mHttpWrapper.post(Config.Url.THRID_BIND_WITH_LOGIN, HttpCrypto.httpMapData(data), mHandler, 100063);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("绑定失败！", getActivity());
        }
    }
}
