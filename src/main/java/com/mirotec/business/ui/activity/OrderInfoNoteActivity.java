/*
 * Screen where a text note is typed and posted for the order whose id arrives in the launching
 * intent. The matching ViewBinder fills the annotated view fields, initView reads the id and
 * initListener attaches click handling. Tapping submit checks the text, shows a progress dialog
 * and calls httpAddInfoLog. That posts token, order_id and content through mHttpWrapper with
 * request code 100059. The reply reaches handleMessageImpl through mHandler, which reads the
 * shared CommonProcess.mCommonData and either closes the screen or toasts the first error.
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

/**
 * 快递公司日志 备注 上传日志
 */

public class OrderInfoNoteActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.et_info)
    EditText et_info;
    @Bind(R.id.txt_submit)
    TextView txt_submit;
    String id="";

    @Override
    protected int getLayoutResId() {
        return R.layout.act_order_info_note;
    }

    @Override
    protected void initView() {
        super.initView();
        // Replaces the empty default; getStringExtra returns null when no "id" extra was passed,
        // and whatever is stored here is sent as order_id.
        id=getIntent().getStringExtra("id");
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        txt_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // 100059 is the same request code passed to mHttpWrapper.post below, which ties this case
        // to the note submission.
        switch (msg.what) {
            case 100059://提交反馈
                // The result is read from the static CommonProcess.mCommonData rather than from
                // msg; when it is null, nothing is shown.
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {//成功
                        PromptUtils.showToast("提交备注成功！");
                        finish();
                    } else {
                        // Only the first error is shown, and an empty error list produces no
                        // message.
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.txt_submit:
                String infoLog=et_info.getText().toString();
                // isEmpty does not trim, so a note of only spaces is still sent.
                if (!infoLog.isEmpty()){
                    showCommonProgressDialog(true);
                    httpAddInfoLog(infoLog);
                }else {
                    PromptUtils.showToast("备注不能为空！");
                }

                break;
        }
    }

    //提交反馈
    public void httpAddInfoLog(String content) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            // The token comes from the first login entry; if that lookup throws, the catch below
            // handles it.
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("order_id", id);
            map.put("content", content);
            mHttpWrapper.post(Config.Url.ADD_ORDER_COMPANY_LOG, HttpCrypto.httpMapData(map), mHandler, 100059);
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions thrown while building or sending the request land here, so the
            // dialog opened in onClick is closed. Server-side failures come back through
            // handleMessageImpl.
            closeLoadingDialog();
            PromptUtils.showMessage("提交反馈失败！", this);
        }
    }
}
