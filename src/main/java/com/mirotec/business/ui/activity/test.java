/*
 * Screen of test buttons, each wired in initListener to one case of onClick. The buttons show the
 * common progress dialog, a session-invalid dialog that leads to LoginActivity, a two-button
 * CustomDialog, three PromptUtils helpers, an empty login request, or MainActivity. The reply to
 * that request comes back to handleMessageImpl under what code 100001.
 */
package com.mirotec.business.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.base.C;
import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.CustomDialog;
import com.mirotec.business.custom.MyDialog;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;
import com.mirotec.business.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class test extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.bt_op_juhua)
    public Button bt_op_juhua;
    @Bind(R.id.bt_tankuang)
    public Button bt_tankuang;
    @Bind(R.id.bt_tankuang1)
    public Button bt_tankuang1;
    @Bind(R.id.bt_prompt)
    public Button bt_prompt;
    @Bind(R.id.bt_prompt1)
    public Button bt_prompt1;
    @Bind(R.id.bt_prompt2)
    public Button bt_prompt2;
    @Bind(R.id.bt_http)
    public Button bt_http;
    @Bind(R.id.bt_main)
    public Button bt_main;
    /**
     * Kept in a field so a second tap while the dialog exists opens no new one; it is set back to
     * null when the dialog's button is pressed.
     */
    public MyDialog myDialog;
    @Override
    protected int getLayoutResId() {
        return R.layout.test;
    }
    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_op_juhua.setOnClickListener(this);
        bt_tankuang.setOnClickListener(this);
        bt_prompt.setOnClickListener(this);
        bt_prompt1.setOnClickListener(this);
        bt_prompt2.setOnClickListener(this);
        bt_tankuang1.setOnClickListener(this);
        bt_http.setOnClickListener(this);
        bt_main.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_op_juhua:
                showCommonProgressDialog(true);
                break;
            case R.id.bt_tankuang:
                if (myDialog == null) {
                    // The dialog is attached to C.mCurrentActivity rather than this. That same
                    // activity later starts LoginActivity and is finished.
                    final Activity activity = C.mCurrentActivity;
                    myDialog = new MyDialog(activity,R.layout.dlg_session_invalid);
                    // Back and outside taps cannot dismiss it, so the re-login button is the only
                    // way out.
                    myDialog.setCancelable(false);
                    myDialog.setResetView(new MyDialog.ResetView() {
                        @Override
                        public void initView(Dialog dialog) {
                            Button mBtnReLogin = dialog.findViewById(R.id.mBtnReLogin);
                            mBtnReLogin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    myDialog.cancel();
                                    // Clearing the field lets the next tap on bt_tankuang build a
                                    // fresh dialog.
                                    myDialog = null;
                                    // 跳转到登陆界面
                                    Intent intent = new Intent();
                                    intent.setClass(activity.getApplicationContext(), LoginActivity.class);
                                    // Saved login info is deleted before the login screen opens.
                                    SharedPreferencesUtil.getInstance(activity.getApplicationContext()).delete(Config.CURRENT_LOGIN_USER_INFO);
                                    // CLEAR_TASK only takes effect together with NEW_TASK;
                                    // combined, they start LoginActivity in a fresh task and drop
                                    // the existing back stack.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            });
                        }
                    });
                    myDialog.show();
                }

                break;
            case R.id.bt_tankuang1:
                // Title and message text with cancel and confirm labels, both in black. The two
                // listeners have empty bodies, so pressing either button runs no extra code here.
                CustomDialog customDialog1 = new CustomDialog(this, 0, "提示", "内容？", "取消", R.color.black, new CustomDialog.BtnOnClickListener() {
                    @Override
                    public void onClick() {

                    }
                }, View.VISIBLE, "确定", R.color.black, new CustomDialog.BtnOnClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
                customDialog1.show();
                break;
            case R.id.bt_prompt:
                PromptUtils.showMessage("提示",test.this);
                break;
            case R.id.bt_prompt1:
                PromptUtils.showDialog(test.this,"提示","内容");
                break;
            case R.id.bt_prompt2:
                PromptUtils.showToast(test.this,"提示",2L);
                break;
            case R.id.bt_http:
                httptest();
                break;
            case R.id.bt_main:
                // MainActivity opens on top, and this screen stays in the back stack.
                Intent intent = new Intent(test.this,MainActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // Case 100001 is the reply to httptest. A status of 1 triggers nothing further, while any
        // other status toasts the first error if one exists.
        switch (msg.what) {
            case 100001:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {

                    }else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(""+CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;

        }
    }
    public void httptest() {
        // The progress dialog is shown before the request; the catch block closes it only when an
        // exception is thrown.
        showCommonProgressDialog(true);
        try {
            Map<String, String> map = new HashMap<String, String>();
            // Posted with an empty map, using what code 100001 so handleMessageImpl can match the
            // reply.
            mHttpWrapper.post(Config.Url.LOGIN, HttpCrypto.httpMapData(map), mHandler, 100001);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
        }
    }
}
