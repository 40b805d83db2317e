/*
 * Screen that lists company users who can be given one role, lets the user tick some, and submits
 * the chosen ids. The ROLE intent extra ("0", "1" or "2") picks the title, the list endpoint and
 * the add endpoint, each paired with its own message code: 100029–100031 for listing and
 * 100032–100034 for adding. Requests go through mHttpWrapper to mHandler. handleMessageImpl then
 * reads the shared CommonProcess.mCommonData, either to refill datas for the adapter or to finish
 * after a successful add. The EmptyLayout shows loading, failure, empty or hidden states, and
 * pull-to-refresh only animates without reloading.
 */
package com.mirotec.business.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.AddingRolesAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加角色
 */

public class AddingRolesActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_complete)
    TextView txt_complete;
    @Bind(R.id.txt_title)
    TextView txt_title;
    @Bind(R.id.mrv)
    RecyclerView mrv;
    @Bind(R.id.ptrFrameLayout)
    public PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;



    AddingRolesAdapter addingRolesAdapter;
    LinearLayoutManager mLayoutManagerFalse;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    List<RoleUserList> datas = new ArrayList<>();
    /**
     * Role code from the intent. Any other value leaves the title unset, and both requests then
     * post nothing.
     */
    String role = "";



    @Override
    protected int getLayoutResId() {
        return R.layout.act_adding_roles;
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts in the loading state. Tapping the layout, for example after an error, shows
        // loading again and repeats the list request.
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                httpUserList();
            }
        });
        initFalseRefresh();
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

        // The extra may be null; "0".equals(null) is false, so a missing extra simply matches no
        // branch.
        role = getIntent().getStringExtra("ROLE");
        if ("0".equals(role)) {
            txt_title.setText("添加抢单人员");
        } else if ("1".equals(role)) {
            txt_title.setText("添加派单人员");
        } else if ("2".equals(role)) {
            txt_title.setText("添加跟单人员");
        }
        addingRolesAdapter = new AddingRolesAdapter(this, datas);
        mLayoutManagerFalse = new LinearLayoutManager(this);
        mrv.setLayoutManager(mLayoutManagerFalse);
        mrv.setAdapter(addingRolesAdapter);
        // The clicked id is not used here; the callback only redraws every row so a changed
        // selection state becomes visible.
        addingRolesAdapter.setOnItemClickListener(new AddingRolesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                addingRolesAdapter.notifyDataSetChanged();
            }
        });
        // Sent after role is read, because httpUserList chooses its endpoint from role.
        httpUserList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;

            case R.id.txt_complete:
                // Joins the company_user_id of each selected row with commas. For example,
                // selected ids 12 and 15 give "12,15". With nothing selected, ids stays "" and is
                // still sent.
                String ids = "";
                for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).isSelected()) {
                            if ("".equals(ids)) {
                                ids = ids + datas.get(i).getCompany_user_id();
                            } else {
                                ids = ids + "," + datas.get(i).getCompany_user_id();
                            }
                        }
                    }
                httpAddUserList(ids);
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // Runs after the base handler. The 9000x codes only switch the empty layout to a failure
        // state, while the role codes read the response the wrapper stored in
        // CommonProcess.mCommonData.
        switch (msg.what) {
            case 90000:
            case 90007:
                empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                break;
            case 90002:
            case 90004:
            case 90006:
                empty_view.setErrorType(EmptyLayout.NETWORK_ERROR);
                break;
            case 100029:
            case 100030:
            case 100031:
                // With no stored response this returns early, so refreshComplete at the end is
                // skipped.
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // Clear followed by addAll replaces the contents with freshly parsed
                        // objects, so selections from an earlier load are dropped.
                        datas.clear();
                        List<RoleUserList> roleUserLists = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<RoleUserList>>() {
                        }.getType());
                        datas.addAll(roleUserLists);
                        addingRolesAdapter.notifyDataSetChanged();
                        // An empty result shows the no-data state instead of hiding the layout.
                        if (datas.size() > 0) {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        } else {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                        }

                    } else {
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        // Only the first server error message is shown.
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                } else {
                    return;
                }
                break;
            case 100032:
            case 100033:
            case 100034:
                if (CommonProcess.mCommonData != null) {
                    // On success the screen closes. On failure it stays open with the selections
                    // kept, so the user can retry.
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        PromptUtils.showToast("添加成功！");
                        finish();
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                } else {
                    return;
                }
                break;
        }
        // Ends any pull-to-refresh animation for every handled message that did not return early.
        ptrFrameLayout.refreshComplete();
    }

    /**
     *
     * 获取可添加的人员
     * */
    public void httpUserList() {
        // The token comes from the first login response. If login data is absent, the resulting
        // exception lands in the catch block, which shows the failure state.
        try {
            Map<String, String> aMap = new HashMap<String, String>();
            aMap.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            if ("0".equals(role)) {
                mHttpWrapper.post(Config.Url.NO_ACCEPT_USER_LIST, HttpCrypto.httpMapData(aMap), mHandler, 100029);
            } else if ("1".equals(role)) {
                mHttpWrapper.post(Config.Url.NO_ASSIGN_USER_LIST, HttpCrypto.httpMapData(aMap), mHandler, 100030);
            } else if ("2".equals(role)) {
                mHttpWrapper.post(Config.Url.NO_FOLLOW_USER_LIST, HttpCrypto.httpMapData(aMap), mHandler, 100031);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failure path resets every loading indicator: the dialog, the empty layout and the
            // pull-to-refresh header.
            closeLoadingDialog();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("获取人员列表失败！");
        }
    }


    /**
     *
     * 添加人员
     * */
    public void httpAddUserList(String ids) {
        // Same token lookup and failure handling as httpUserList, but the empty layout is left
        // unchanged.
        try {
            Map<String, String> aMap = new HashMap<String, String>();
            aMap.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            // May be an empty string when no rows are selected.
            aMap.put("company_user_ids", ids);
            if ("0".equals(role)) {
                mHttpWrapper.post(Config.Url.ADD_ACCEPT_ROLE_FOR_USER, HttpCrypto.httpMapData(aMap), mHandler, 100032);
            } else if ("1".equals(role)) {
                mHttpWrapper.post(Config.Url.ADD_ASSIGN_ROLE_FOR_USER, HttpCrypto.httpMapData(aMap), mHandler, 100033);
            } else if ("2".equals(role)) {
                mHttpWrapper.post(Config.Url.ADD_FOLLOW_ROLE_FOR_USER, HttpCrypto.httpMapData(aMap), mHandler, 100034);
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("获取人员列表失败！");
        }
    }


    /**
     * 刷新事件
     */

    public void initFalseRefresh() {
        // Header and footer are each set as the view and also registered as UI handlers, so they
        // receive pull progress callbacks.
        final RentalsSunHeaderView header = new RentalsSunHeaderView(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        RentalsSunFooterView footer = new RentalsSunFooterView(this);
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler(footer);

        // Refresh does not request data. It only completes after 1500 ms so the pull gesture
        // resets.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrameLayout.refreshComplete();
                    }
                }, 1500);
            }
        });
    }

}
