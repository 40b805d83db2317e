/*
 * Screen where a logged-in user changes the password by typing the old password, a new one and its
 * confirmation. Tapping complete validates the three inputs in onClick, and only a valid set
 * reaches httpReset. httpReset posts the token and both passwords with request code 100011. The
 * reply comes back to handleMessageImpl, which reads the shared CommonProcess.mCommonData and
 * either closes the screen on success or shows the first server error.
 */
package com.mirotec.business.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends PaBiKuActivity implements View.OnClickListener {

    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_complete)
    TextView txt_complete;

    @Bind(R.id.et_pw)
    EditText et_pw;
    @Bind(R.id.et_new_pw)
    EditText et_new_pw;
    @Bind(R.id.et_confirm)
    EditText et_confirm;

    /**
     * 当Activity加载布局时,使用该方法返回的布局文件
     *
     * @return 布局文件资源ID
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.act_modify_password;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        txt_complete.setOnClickListener(this);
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
                finish();
                break;
            case R.id.txt_complete:
                String pw = et_pw.getText().toString();
                String newPw = et_new_pw.getText().toString();
                String confirmPw = et_confirm.getText().toString();
                // Checks run in order and stop at the first failure, so a 5-character old password
                // is reported here even if the new passwords also differ. The confirmation gets no
                // length check of its own, but it must equal the new password, so it falls in the
                // same 6 to 18 range.
                if (pw.length() < 6 || newPw.length() < 6) {
                    PromptUtils.showToast("密码长度不能小于6位！");
                } else if (pw.length() > 18 || newPw.length() > 18) {
                    PromptUtils.showToast("密码长度不能大于18位！");
                } else if (!newPw.equals(confirmPw)) {
                    PromptUtils.showToast("新密码两次输入不一致！");
                } else {
                    httpReset(pw, newPw);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            // Matches the request code passed to the post in httpReset; a status of 1 means the
            // server accepted the change.
            case 100011:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        PromptUtils.showToast("密码修改成功！");
                        finish();
                    } else {
                        // Only the first error in the list is shown, and an empty list on failure
                        // shows nothing.
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public void httpReset(String pw, String newPw) {

        // Without a login response there is no token, so the tap sends nothing and no message
        // appears.
        if (CommonProcess.mRespLogin != null) {
            try {
                showCommonProgressDialog(false);
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
                map.put("old_password", pw);
                map.put("password", newPw);
                mHttpWrapper.post(Config.Url.RESET, HttpCrypto.httpMapData(map), mHandler, 100011);
            } catch (Exception e) {
                e.printStackTrace();
                // If building the request or calling post throws, the dialog opened above is
                // closed here and an alert is shown instead.
                closeLoadingDialog();
                PromptUtils.showMessage("获取统计数据失败！", this);
            }
        }
    }

}
