/*
 * Screen for changing the user's nickname. It opens with the value of the "name" extra. On
 * complete it trims the input and refuses an empty value with a toast; otherwise it posts the
 * token and nickname to CHANGE_NAME with reply code 100067. handleMessageImpl reads the outcome
 * from the shared CommonProcess.mCommonData: status 1 returns the new name to the caller with
 * RESULT_OK, and any other status toasts the first error. The name field carries the submitted
 * value from onClick to the reply handler.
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
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyNameActivity extends PaBiKuActivity implements View.OnClickListener {

    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_complete)
    TextView txt_complete;
    @Bind(R.id.et_name)
    EditText et_name;

    /**
     * Holds the last submitted, trimmed nickname so the reply handler can return it; this is the
     * value that was sent, not whatever et_name holds when the reply arrives.
     */
    String name = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.act_modify_name;
    }

    @Override
    protected void initView() {
        super.initView();
        et_name.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        txt_complete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                // Back reports RESULT_CANCELED, so the caller receives no new name.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.txt_complete:
                // Trimming first means input made only of spaces counts as empty: "  " becomes ""
                // and is refused.
                name = et_name.getText().toString().trim();
                if (name.isEmpty()) {
                    PromptUtils.showToast("昵称不能为空！");
                } else {
                    httpChangeName(name);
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
            // 100067 is the code handed to mHttpWrapper.post in httpChangeName; the outcome is
            // read from CommonProcess.mCommonData, not from msg.
            case 100067:
                if (CommonProcess.mCommonData != null) {
                    // Status 1 is treated as success: the submitted name goes back to the caller
                    // in the "name" extra.
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        Intent i = new Intent();
                        i.putExtra("name", name);
                        setResult(RESULT_OK, i);
                        finish();
                        PromptUtils.showToast("修改成功");
                    } else {
                        // On failure only the first error entry is shown; an empty error list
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

    public void httpChangeName(String name) {

        // Without login data the request is skipped and no progress dialog or message appears.
        if (CommonProcess.mRespLogin != null) {
            try {
                showCommonProgressDialog(false);
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
                map.put("nickname", name);
                // The map goes through HttpCrypto.httpMapData before posting; an exception there
                // or in post closes the loading dialog and shows the failure message below.
                mHttpWrapper.post(Config.Url.CHANGE_NAME, HttpCrypto.httpMapData(map), mHandler, 100067);
            } catch (Exception e) {
                e.printStackTrace();
                closeLoadingDialog();
                PromptUtils.showMessage("修改昵称失败！", this);
            }
        }
    }

}
