/*
 * Routes a tapped push notification to the matching screen of the app. onMessage takes the body
 * extra from the incoming intent and passes it through the handler. The handler's handleMessage
 * parses that body as JSON into PushMag and hands its custom part to notifyClick. notifyClick
 * reloads login state through CommonProcess, which reads C.mCurrentActivity, so it sets that field
 * first. With a stored record whose token is non-empty it opens the screen picked by the
 * notification type; otherwise it opens LoginActivity, and every branch ends by finishing this
 * activity.
 */
package com.mirotec.business.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.base.C;
import com.base.utils.StringUtils;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.model.NotifyCustomBehavior;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.activity.AssignmentOrderActivity;
import com.mirotec.business.ui.activity.GrabSingleActivity;
import com.mirotec.business.ui.activity.JoinEnterpriseApplicationActivity;
import com.mirotec.business.ui.activity.LoginActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.OrderInfoActivity;
import com.mirotec.business.ui.activity.OrderManagementActivity;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.SharedPreferencesUtil;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushTestActivity extends UmengNotifyClickActivity{

    /**
     * The handler is created during construction, so the no-argument Handler binds to the looper
     * of the thread that builds the activity, and the routing runs there after onMessage returns.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the body string set in onMessage; its parsed body object must hold a
            // custom part carrying type and action_id.
            PushMag data = GsonUtils.toObject((String)msg.obj, PushMag.class);
            notifyClick(data.getBody().getCustom());
        }
    };


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Message message = Message.obtain();
        message.obj = body;
        handler.sendMessage(message);
    }

    private void notifyClick(NotifyCustomBehavior data){
        // initLoginInfo takes its context from C.mCurrentActivity, so this activity must be
        // registered before that call.
        C.mCurrentActivity = this;
        // The stored record is checked here first because initLoginInfo leaves mRespLogin
        // unchanged when the record is empty, so calling it alone could keep an older login.
        String loginmsg = SharedPreferencesUtil.getInstance(getApplicationContext()).getString(Config.CURRENT_LOGIN_USER_INFO, "");
        if (!StringUtils.isNullOrEmpty(loginmsg) ){
            CommonProcess.initLoginInfo();
            // This counts as logged in only when initLoginInfo kept the parsed list and the first
            // entry's token is non-empty. initLoginInfo already nulls the list and deletes the
            // record when the phone or token is empty.
            boolean isUserLogin = CommonProcess.mRespLogin != null && CommonProcess.mRespLogin.size() > 0
                    && !CommonProcess.mRespLogin.get(0).getUser_info().getToken().isEmpty();
            if (isUserLogin) {
                Intent intent = new Intent();
                // A type that matches no case starts nothing, but the activity is still finished
                // below.
                switch (data.getType()){
                    case "accept_fail":
                        intent.setClass(this,MainActivity.class);
                        startActivity(intent);
                        break;
                    case "accept_success":
                        intent.setClass(MipushTestActivity.this, OrderInfoActivity.class);
                        Bundle bundle = new Bundle();
                        // The order id reaches OrderInfoActivity as a string extra named id;
                        // concatenating with an empty string turns 42 into "42".
                        bundle.putString("id", ""+data.getAction_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "join_company":
                        intent.setClass(this,JoinEnterpriseApplicationActivity.class);
                        startActivity(intent);
                        break;
                    case "success_join_company":
                        intent.setClass(this,MainActivity.class);
                        startActivity(intent);
                        break;
                    case "index_push":
                        // For index_push, action_id 1 opens GrabSingleActivity, 2 opens
                        // AssignmentOrderActivity, 3 and 4 both open OrderManagementActivity, and
                        // 5 opens MainActivity; any other value starts nothing.
                        switch (data.getAction_id()) {
                            case 1:
                                intent.setClass(MipushTestActivity.this, GrabSingleActivity.class);
                                startActivity(intent);
                                break;
                            case 2:
                                intent.setClass(MipushTestActivity.this, AssignmentOrderActivity.class);
                                startActivity(intent);
                                break;
                            case 3:
                                intent.setClass(MipushTestActivity.this, OrderManagementActivity.class);
                                startActivity(intent);
                                break;
                            case 4:
                                intent.setClass(MipushTestActivity.this, OrderManagementActivity.class);
                                startActivity(intent);
                                break;
                            case 5:
                                intent.setClass(MipushTestActivity.this, MainActivity.class);
                                startActivity(intent);
                                break;
                        }
                        break;
                    case "accept_order":
                        intent.setClass(this,GrabSingleActivity.class);
                        startActivity(intent);
                        break;
                }
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClass(MipushTestActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // With no stored login record at all, the user is sent to LoginActivity.
            Intent intent = new Intent();
            intent.setClass(MipushTestActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
