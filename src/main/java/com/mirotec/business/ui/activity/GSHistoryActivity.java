/*
 * Shows a paged, pull-to-refresh list of past grabbed orders, with a one-time overlay image the
 * first time the screen opens. Each page is requested by posting the login token and a page number
 * to ORDER_PUSH_LIST, and the reply comes back to handleMessageImpl as message 100060. That
 * handler parses the page, appends its items to datas (the same list the adapter renders) and
 * switches the EmptyLayout between loading, failed, network-error, no-data and hidden. Pull-down
 * and the empty-layout tap clear the list and ask for page 1, while pull-up asks for the page
 * after the last one parsed.
 */
package com.mirotec.business.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.C;
import com.base.ui.activity.PaBiKuActivity;
import com.base.utils.StringUtils;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.GSHistortyAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.GrabSingleHistoryData;
import com.mirotec.business.model.GrabSingleHistoryList;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;
import com.mirotec.business.utils.SharedPreferencesUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GSHistoryActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.lv_gs_history)
    public RecyclerView lv_gs_history;

    @Bind(R.id.ptrFrameLayout)
    public PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;
    @Bind(R.id.txt_grab_history_tabs)
    TextView txt_grab_history_tabs;

    GSHistortyAdapter gsHistortyAdapter;
    LinearLayoutManager mLayoutManagerTrue;

    /**
     * Holds the most recently parsed page; its current_page drives the next load-more request, and
     * it is replaced by every successful response.
     */
    GrabSingleHistoryList grabSingleHistoryList = new GrabSingleHistoryList();
    /**
     * This exact list instance is handed to the adapter, so it is only changed in place (clear and
     * addAll) and never reassigned.
     */
    List<GrabSingleHistoryData> datas = new ArrayList<GrabSingleHistoryData>();
    /**
     * Stays empty only when the preference was never written, meaning the screen has not been
     * opened before.
     */
    String rob_history_open = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.act_gs_history;
    }

    @Override
    protected void initView() {
        super.initView();
        rob_history_open = SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).getString(Config.ROB_HISTORY_OPEN, "");
        if (!StringUtils.isNullOrEmpty(rob_history_open)) {
            //已打开过此页面
            iv_bg.setVisibility(View.GONE);
        } else {
            //未打开过此页面
            iv_bg.setVisibility(View.VISIBLE);
        }
        // The flag is written right away, so the overlay appears on the first visit only, even if
        // the user leaves without tapping it.
        SharedPreferencesUtil.getInstance(GSHistoryActivity.this).saveString(Config.ROB_HISTORY_OPEN, "1");
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Tapping the empty layout retries from scratch, in the same steps as a pull-down refresh.
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                datas.clear();
                gsHistortyAdapter.notifyDataSetChanged();
                // Resetting to 0 makes the next pull-up request page 1 rather than continuing an
                // old page count.
                grabSingleHistoryList.setCurrent_page(0);
                httpAcceptOrderList("1");
            }
        });
        initTrueRefresh();
        // The adapter shares datas, so every change to the list is followed by
        // notifyDataSetChanged.
        gsHistortyAdapter = new GSHistortyAdapter(GSHistoryActivity.this, datas, true);
        mLayoutManagerTrue = new LinearLayoutManager(this);
        lv_gs_history.setLayoutManager(mLayoutManagerTrue);
        lv_gs_history.setAdapter(gsHistortyAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        iv_bg.setOnClickListener(this);
        txt_grab_history_tabs.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load asks for page 1 while the empty layout is already showing its loading
        // state.
        httpAcceptOrderList("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_bg:
                iv_bg.setVisibility(View.GONE);
                break;
            case R.id.txt_grab_history_tabs:
                forward(GSHistoryActivity.this, GrabSingleHistoryActivity.class, false);
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        // The base class sees every message first, and this switch only adds the list and
        // empty-state handling.
        super.handleMessageImpl(msg);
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
            // This id matches the one passed to mHttpWrapper.post, so it carries the list
            // response. Status 1 is success. After a refresh the list is empty, so page 1 fills
            // it; after load-more, page n+1 is appended below the rows already shown.
            case 100060:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        grabSingleHistoryList = GsonUtils.toObject(CommonProcess.mCommonData.getData(), GrabSingleHistoryList.class);
                        datas.addAll(grabSingleHistoryList.getData());
                        gsHistortyAdapter.notifyDataSetChanged();
                        // Only a completely empty list shows the no-data message; an empty later
                        // page keeps the rows already loaded.
                        if (datas.size() <= 0) {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                            empty_view.setInfo("亲，你还没有抢过单哦~");
                        } else {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        }
                    } else {
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        // Only the first error text is shown, and only when the server sent at
                        // least one.
                        if (CommonProcess.mCommonData.getError().size() > 0)
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                    }
                } else {
                    return;
                }
                break;
        }
        // Ends the pull animation after any message that reaches here, including the failure codes
        // and ids not listed in the switch.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * 获取已抢单列表接口
     */
    public void httpAcceptOrderList(String page) {
        // Any exception while building the request, for example when the login response list is
        // empty and get(0) throws, is shown as a failed load and ends the refresh.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("page", page);
            // The id 100060 routes the reply to the matching case in handleMessageImpl.
            mHttpWrapper.post(Config.Url.ORDER_PUSH_LIST, HttpCrypto.httpMapData(map), mHandler, 100060);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            PromptUtils.showToast("更新已抢单列表失败！");
        }
    }

    public void initTrueRefresh() {
        RentalsSunHeaderView header = new RentalsSunHeaderView(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        //设置刷新的样式
        RentalsSunFooterView footer = new RentalsSunFooterView(this);
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler(footer);
        //设置刷新事件
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Page 0 means nothing has loaded since the last reset. Otherwise the expression
                // is evaluated left to right, so a current_page of 2 gives 2 + 1 = 3 and then the
                // string "3", not "21".
                if (grabSingleHistoryList != null && grabSingleHistoryList.getCurrent_page() != 0)
                    httpAcceptOrderList(grabSingleHistoryList.getCurrent_page() + 1 + "");
                else
                    httpAcceptOrderList("1");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing before the request means the reply for page 1 replaces the list instead
                // of being appended to old rows.
                datas.clear();
                gsHistortyAdapter.notifyDataSetChanged();
                grabSingleHistoryList.setCurrent_page(0);
                httpAcceptOrderList("1");
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The RecyclerView is passed instead of the given content view, so the scroll-edge
                // check runs on the list itself.
                return super.checkCanDoLoadMore(frame, lv_gs_history, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, lv_gs_history, header);
            }
        });
    }
}
