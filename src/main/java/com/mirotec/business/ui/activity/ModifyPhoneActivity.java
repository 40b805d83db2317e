/*
 * Screen where a logged-in user moves the account to a new phone number in two round trips.
 * Tapping get code validates the number, remembers it in phone and calls httpGetLoginCode, whose
 * reply (request code 100002) starts the countdown on the get-code view. Tapping complete requires
 * the field to still hold that remembered number. httpChangePhone then sends the number, SMS code
 * and password with request code 100010. handleMessageImpl reads the shared
 * CommonProcess.mCommonData for both replies and, when the change succeeds, returns the number to
 * the caller.
 */
package com.mirotec.business.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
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

public class ModifyPhoneActivity extends PaBiKuActivity implements View.OnClickListener{

    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_complete)
    TextView txt_complete;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.txt_get_code)
    TextView txt_get_code;
    @Bind(R.id.et_pw)
    EditText et_pw;

    /**
     * Created in initView and started only after the server confirms that the code was sent.
     */
    TimeCount timeCount;
    /**
     * Holds the number the last code request used. It starts empty, so if the phone field is also
     * empty the comparison in onClick passes and the later checks decide.
     */
    String phone="";


    /**
     * 当Activity加载布局时,使用该方法返回的布局文件
     *
     * @return 布局文件资源ID
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.act_modify_phone;
    }

    @Override
    protected void initView() {
        super.initView();

        timeCount = new TimeCount(this, 60000, txt_get_code);

    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        txt_complete.setOnClickListener(this);
        txt_get_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                // RESULT_CANCELED tells the caller that no number came back, unlike the RESULT_OK
                // with a phone extra that is set on success.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.txt_complete:
                // Rejects a number edited after the code was requested: a code requested for
                // 13800000000 is refused if the field now reads 13900000000.
                if(!phone.equals(et_phone.getText().toString())){
                    PromptUtils.showToast("获取验证码手机号和当前手机号不一样！");
                    break;
                }
                if (et_code.getText().toString().isEmpty()) {
                    PromptUtils.showToast("验证码不能为空！");
                } else if (et_pw.getText().toString().length() < 6) {
                    PromptUtils.showToast("密码长度不能低于六位！");
                } else {
                    httpChangePhone(phone, et_code.getText().toString(), et_pw.getText().toString());
                }
                break;
            case R.id.txt_get_code:
                // 发送请求
                phone = et_phone.getText().toString();
                if (phone.isEmpty()) {
                    PromptUtils.showToast("手机号码不能为空");
                } else if (!phone.matches("[1]\\d{10}")) {
                    PromptUtils.showToast("手机号码输入有误");
                } else {
                    httpGetLoginCode(phone);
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
            case 100002:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // The countdown starts only on a confirmed send, and the toast appends the
                        // server's debug field to the message.
                        timeCount.start();
                        PromptUtils.showToast("发送成功" + CommonProcess.mCommonData.getDebug());
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
            // Reply to httpChangePhone: the number is handed back under the phone extra with
            // RESULT_OK before the screen finishes.
            case 100010:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        Intent i = new Intent();
                        i.putExtra("phone",phone);
                        setResult(RESULT_OK,i);
                        finish();
                        PromptUtils.showToast("修改成功");
                    } else {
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

    public void httpChangePhone(String phone,String code,String pw) {

        // The request is skipped silently when no login response is held, since the token comes
        // from it.
        if (CommonProcess.mRespLogin != null) {
            try {
                showCommonProgressDialog(false);
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
                map.put("phone", phone);
                map.put("sms_code", code);
                map.put("password", pw);
                mHttpWrapper.post(Config.Url.CHANGE_PHONE, HttpCrypto.httpMapData(map), mHandler, 100010);
            } catch (Exception e) {
                e.printStackTrace();
                closeLoadingDialog();
                PromptUtils.showMessage("获取统计数据失败！", this);
            }
        }
    }

    public void httpGetLoginCode(String phone) {

        if (CommonProcess.mRespLogin != null) {
            try {
                showCommonProgressDialog(false);
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
                map.put("phone", phone);
                // Fixed values sent with every code request from this screen.
                map.put("code_type", "change_bind");
                map.put("user_type", "company");
                mHttpWrapper.post(Config.Url.GETLOGINCODE, HttpCrypto.httpMapData(map), mHandler, 100002);
            } catch (Exception e) {
                e.printStackTrace();
                closeLoadingDialog();
                PromptUtils.showMessage("获取统计数据失败！", this);
            }
        }
    }

}
