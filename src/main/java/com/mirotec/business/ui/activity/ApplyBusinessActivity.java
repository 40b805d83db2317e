/*
 * Collects a company name, a contact name, a phone number and a region chosen on
 * ProvincialSelectionActivity, checks them, and posts a company application to the server. The
 * region picker gets the last province, city and area positions and returns them together with a
 * name and an id. Keeping these means reopening the picker restores the earlier choice. The
 * intent's "state" extra decides where leaving goes: with no state the screen just finishes, and
 * otherwise MainActivity is opened. The same rule applies to the return button, the back key and a
 * successful application.
 */
package com.mirotec.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
 * 申请商家
 */
public class ApplyBusinessActivity extends PaBiKuActivity implements View.OnClickListener{

    @Bind(R.id.bt_area_selection)
    Button bt_area_selection;
    @Bind(R.id.et_company_name)
    EditText et_company_name;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.bt_finish)
    Button bt_finish;
    @Bind(R.id.iv_return)
    ImageView iv_return;

    /**
     * The request code that onActivityResult matches to recognise the region picker's result.
     */
    private static final int mRequestCode = 16;
    private String state = "";
    /**
     * Picker state sent to the picker and read back from it. A position of -1 means nothing has
     * been picked yet, and 1 is the default currentlySelected on both sides.
     */
    private int currentlySelected = 1;
    private int provincePosition = -1;
    private int cityPosition = -1;
    private int areaPosition = -1;
    private String name = "";
    /**
     * The region id from the picker, sent as city_id. It stays empty until a region is chosen,
     * which blocks submission.
     */
    private String id = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.act_apply_business;
    }

    @Override
    protected void initView() {
        super.initView();
        state = getIntent().getStringExtra("state");
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_area_selection.setOnClickListener(this);
        bt_finish.setOnClickListener(this);
        iv_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                // The condition holds only when state is null. Any non-null state, including
                // values other than "1", leads to MainActivity.
                if(state==null && !"1".equals(state)){
                    finish();
                }else{
                    forward(this, MainActivity.class, true);
                }

                break;
            case R.id.bt_area_selection:
                Bundle bundle = new Bundle();
                bundle.putInt("currentlySelected", currentlySelected);
                bundle.putInt("provincePosition", provincePosition);
                bundle.putInt("cityPosition", cityPosition);
                bundle.putInt("areaPosition", areaPosition);
                forward(ApplyBusinessActivity.this, ProvincialSelectionActivity.class, false, bundle, true, mRequestCode);
                break;
            case R.id.bt_finish:
                String company_name=et_company_name.getText().toString();
                String username=et_username.getText().toString();
                String phone=et_phone.getText().toString();
                // Checks run in order and only the first failure is reported: region, company
                // name, contact name, then phone. The names are checked only for being empty. The
                // phone must match the whole pattern, exactly 11 digits starting with 1, so
                // "13800000000" passes while a 10-digit number or one starting with 2 fails.
                if(id.isEmpty()){
                    PromptUtils.showToast("请选择地区！");
                }else if("".equals(company_name)){
                    PromptUtils.showToast("请选择输入公司名！");
                }else if("".equals(username)){
                    PromptUtils.showToast("请选择输入联系人名称！");
                }else if(! phone.matches("[1]\\d{10}")){
                    //手机号判断
                    PromptUtils.showToast("手机号输入有误");
                }else{
                    httpCompanyApply(company_name,username,phone);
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
            case 100065:
                if (CommonProcess.mCommonData != null)
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // Same state rule as the return button. With no state the caller gets
                        // RESULT_OK and the screen closes; otherwise MainActivity is opened.
                        if(state==null && !"1".equals(state)){
                            PromptUtils.showToast("申请成功，请耐心等待客服联系！");
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            forward(this, MainActivity.class, true);
                        }

                    } else {
                        // A failure keeps the form open and shows the first server error, if there
                        // is one.
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                else {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 申请商家
     */
    public void httpCompanyApply(String company_name,String username,String phone) {
        try {
            // The progress dialog is shown before the request, and the catch closes it if building
            // or posting fails.
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("city_id", id);
            map.put("company_name", company_name);
            map.put("username", username);
            map.put("phone", phone);
            mHttpWrapper.post(Config.Url.COMPANY_APPLY, HttpCrypto.httpMapData(map), mHandler, 100065);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("申请失败！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case mRequestCode:
                // Only an OK result updates the picker state, so a cancelled picker keeps the
                // previous selection and id. The defaults match the fields' initial values when an
                // extra is missing.
                if (resultCode == RESULT_OK) {
                    provincePosition = data.getIntExtra("provincePosition", -1);
                    cityPosition = data.getIntExtra("cityPosition", -1);
                    areaPosition = data.getIntExtra("areaPosition", -1);
                    currentlySelected = data.getIntExtra("currentlySelected", 1);
                    name=data.getStringExtra("name");
                    id = data.getStringExtra("id");

                    // The area button then shows the chosen region's name.
                    bt_area_selection.setText(name);
                }
                break;
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key applies the same state rule as the return button, then passes the event on
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(state==null && !"1".equals(state)){
                finish();
            }else{
                forward(this, MainActivity.class, true);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
