/*
 * Shows one company contact's details and offers dialing or removing them. The contact id from the
 * "id" intent extra is posted with the login token under code 100015. handleMessageImpl fills the
 * views from the first DetailContacts in CommonProcess.mCommonData, stores the phone number, and
 * shows the remove row only when can_remove is 1. Removing asks for confirmation and posts the
 * same id under code 100066. On success it sets RESULT_OK and finishes so the caller can react.
 */
package com.mirotec.business.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.CircleImageView;
import com.mirotec.business.custom.CustomDialog;
import com.mirotec.business.model.DetailContacts;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录详情
 */

public class AddressBookInfoActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.iv_head_portrait)
    CircleImageView iv_head_portrait;
    @Bind(R.id.txt_nickname)
    TextView txt_nickname;
    @Bind(R.id.txt_company_name)
    TextView txt_company_name;
    @Bind(R.id.txt_phone)
    TextView txt_phone;
    @Bind(R.id.txt_email)
    TextView txt_email;
    @Bind(R.id.txt_city)
    TextView txt_city;
    @Bind(R.id.ll_play_phone)
    LinearLayout ll_play_phone;
    @Bind(R.id.ll_remove)
    LinearLayout ll_remove;

    ImageLoader imageLoader;

    /**
     * Contact id from the intent, reused by both the detail request and the removal request.
     */
    String id = "";
    /**
     * Stays empty until details load, so tapping dial before then only shows the empty-number
     * toast.
     */
    String phone = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.act_address_book_info;
    }

    @Override
    protected void initView() {
        super.initView();
        imageLoader = ImageLoader.getInstance();

        // The detail request is sent as soon as the views are set up.
        id = getIntent().getStringExtra("id");
        httpDetailContacts(id);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        ll_play_phone.setOnClickListener(this);
        ll_remove.setOnClickListener(this);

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
            case R.id.ll_play_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                if (!phone.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    PromptUtils.showToast("电话号码为空！");
                }

                break;
            case R.id.ll_remove:
                // The dialog message includes the nickname currently shown. The cancel callback is
                // empty, so only confirming sends the removal request.
                new CustomDialog(this, 0, "提示", "是否移除" + txt_nickname.getText(), "取消", R.color.black, new CustomDialog.BtnOnClickListener() {
                    @Override
                    public void onClick() {

                    }
                }, View.VISIBLE, "确定", R.color.black, new CustomDialog.BtnOnClickListener() {
                    @Override
                    public void onClick() {
                        httpExpelCompanyUser(id);
                    }
                }).show();
                break;


        }

    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            case 100015:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // Only the first element is read, so this assumes the data array is
                        // non-empty.
                        List<DetailContacts> details = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<DetailContacts>>() {
                        }.getType());

                        // The remove row is visible only when can_remove is exactly 1; any other
                        // value hides it.
                        if (details.get(0).getCan_remove() == 1) {
                            ll_remove.setVisibility(View.VISIBLE);
                        } else {
                            ll_remove.setVisibility(View.GONE);
                        }

                        // Appends a fixed resize query with width and height 100 to the head image
                        // URL before loading it.
                        imageLoader.displayImage(details.get(0).getHead_img() + "?imageView2/0/w/100/h/100", iv_head_portrait);
                        txt_nickname.setText(details.get(0).getNickname());
                        txt_company_name.setText(details.get(0).getCompany_name());
                        // Kept in a field so the dial click can use it later.
                        phone = details.get(0).getPhone();
                        txt_phone.setText(phone);
                        txt_email.setText(details.get(0).getEmail());
                        // Joins city parts with "-". For example, ["A", "B", "C"] becomes "A-B-C",
                        // a single part has no dash, and an empty list leaves "".
                        String city = "";
                        for (int i = 0; i < details.get(0).getCity().size(); i++) {
                            if ((i + 1) < details.get(0).getCity().size()) {
                                city = city + details.get(0).getCity().get(i) + "-";
                            } else {
                                city = city + details.get(0).getCity().get(i);
                            }

                        }
                        txt_city.setText(city);

                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;

            case 100066:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        PromptUtils.showToast("移除成功");
                        // The result is set before finish so the calling screen receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取联系人详情
     */
    public void httpDetailContacts(String id) {
        // If the request cannot be built, the views stay blank and only a toast is shown.
        try {
            Map<String, String> aMap = new HashMap<String, String>();
            aMap.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            aMap.put("company_user_id", id);
            mHttpWrapper.post(Config.Url.DETAIL_CONTACTS, HttpCrypto.httpMapData(aMap), mHandler, 100015);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("获取联系人失败！");
        }
    }

    /**
     * 踢人
     * */
    public void httpExpelCompanyUser(String id) {
        try {
            Map<String, String> aMap = new HashMap<String, String>();
            aMap.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            // A single id is sent under the plural key company_user_ids.
            aMap.put("company_user_ids", id);
            mHttpWrapper.post(Config.Url.EXPEL_COMPANY_USER, HttpCrypto.httpMapData(aMap), mHandler, 100066);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("移除失败！");
        }
    }

}
