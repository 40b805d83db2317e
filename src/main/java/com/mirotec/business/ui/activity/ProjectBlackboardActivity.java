/*
 * Shows a pull-to-refresh list of orders loaded from the server and lets the user star an order or
 * open its details. Requests are posted through mHttpWrapper with a reply code, and replies come
 * back in handleMessageImpl, which updates the datas list, the adapter and the empty-state view.
 * The adapter is built over the same datas list, so each reload changes that list in place.
 * Starring an order successfully triggers an automatic refresh, which reloads the whole list.
 */
package com.mirotec.business.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.ProjectBlackboardAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.TaskList;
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
 * 功能：项目看板
 */
public class ProjectBlackboardActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.lv)
    RecyclerView mLv;
    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;
    /**
     * Shared with the adapter by reference, so the code only uses clear and addAll on it and never
     * assigns a new list.
     */
    List<TaskList> datas = new ArrayList<>();
    ProjectBlackboardAdapter projectBlackboardAdapter;
    LinearLayoutManager mLayoutManagerTrue;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_project_blackboard;
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts in the loading state; tapping the empty view shows loading again and retries the
        // list request.
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                httpDataLists();
            }
        });
        initTrueRefresh();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);

    }


    @Override
    protected void initData() {
        super.initData();
        projectBlackboardAdapter = new ProjectBlackboardAdapter(this, datas);
        //线性布局显示
        mLayoutManagerTrue = new LinearLayoutManager(this);
        mLv.setLayoutManager(mLayoutManagerTrue);
        mLv.setAdapter(projectBlackboardAdapter);
        projectBlackboardAdapter.setOnItemClickListener(new ProjectBlackboardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on the row stars that order by its order id; the list is reloaded only
                // after the server reply says it succeeded.
                httpSetStarOrder(datas.get(position).getOrder_id());

            }

            @Override
            public void onItemViewInfoClick(int position) {// 详情
                Bundle bundle = new Bundle();
                // Passes the order id to OrderInfoActivity under the bundle key id.
                bundle.putString("id", datas.get(position).getOrder_id() + "");
                forward(ProjectBlackboardActivity.this, OrderInfoActivity.class, false, bundle);
            }
        });

        httpDataLists();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;

        }
    }


    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {

            // These reply codes never touch the list: the first two show the load-failed state and
            // the other three show the network-error state.
            case 90000:
            case 90007:
                empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                break;
            case 90002:
            case 90004:
            case 90006:
                empty_view.setErrorType(EmptyLayout.NETWORK_ERROR);
                break;
            case 100044://设为星标
                if (CommonProcess.mCommonData != null) {
                    // Status 1 is handled as success: the list is emptied and autoRefresh starts
                    // the pull-to-refresh, whose handler calls httpDataLists to fetch the list
                    // again. Otherwise the first server error, if any, is shown as a toast.
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        datas.clear();
                        projectBlackboardAdapter.notifyDataSetChanged();
                         ptrFrameLayout.autoRefresh();
                    }else{
                        if(CommonProcess.mCommonData.getError().size()>0){ PromptUtils.showToast("" +CommonProcess.mCommonData.getError().get(0));}

                    }

                } else {
                    return;
                }
                break;
            case 100052:// 列表显示
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {

                        // The data payload is parsed as a list of TaskList; three items, for
                        // example, replace the old rows and HIDE_LAYOUT reveals the list, while
                        // zero items show the no-data message instead.
                        List<TaskList> taskLists = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<TaskList>>() {
                        }.getType());
                        datas.clear();
                        datas.addAll(taskLists);
                        projectBlackboardAdapter.notifyDataSetChanged();
                        if (datas.size() > 0) {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        } else {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                            empty_view.setInfo("暂无跟进中的订单");
                        }

                    } else {
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        if(CommonProcess.mCommonData.getError().size()>0){ PromptUtils.showToast("" +CommonProcess.mCommonData.getError().get(0));}

                    }
                } else {
                    return;
                }
                break;

        }
        // Reached for every code except the two reply cases where mCommonData is null, and it ends
        // any refresh animation in progress.
        ptrFrameLayout.refreshComplete();

    }

    /**
     * 功能：项目看板
     */
    public void httpDataLists() {
        // Posts the login token to the task-list endpoint with reply code 100052. If building or
        // sending the request throws, for example in the token lookup, the catch sets the failed
        // state and ends the refresh and the dialog.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            mHttpWrapper.post(Config.Url.TASK_LIST, HttpCrypto.httpMapData(map), mHandler, 100052);
        } catch (Exception e) {
            e.printStackTrace();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("更新项目看板失败！");
        }
    }

    /**
     * 功能：设为 星标
     */
    public void httpSetStarOrder(String order_id) {
        try {
            // Shows a progress dialog, then posts the token and order id with reply code 100044;
            // if this throws, the dialog is closed and a toast reports the failure.
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("order_id", order_id);
            mHttpWrapper.post(Config.Url.SET_STAR_ORDER, HttpCrypto.httpMapData(map), mHandler, 100044);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("标记失败！");
        }
    }

    public void initTrueRefresh() {
        // The header is set as the frame's header view and also registered as a UI handler, so it
        // follows the pull progress; a pull or autoRefresh calls httpDataLists.
        final RentalsSunHeaderView header = new RentalsSunHeaderView(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                httpDataLists();
            }

        });
    }

}
