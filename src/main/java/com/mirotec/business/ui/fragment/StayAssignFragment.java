/*
 * Shows a paged list of orders still waiting to be assigned, loaded from the server into a
 * RecyclerView inside a pull-to-refresh frame. initData binds the adapter to the shared datas list
 * and requests page 1. httpDataLists posts the request, and the reply comes back through
 * handleMessageImpl under what-code 100033, where the page is appended to datas and the empty view
 * is switched to match. Pull-down refresh and the empty view's retry both clear datas and reset
 * the page counter before asking for page 1, while pull-up asks for the page after the last one
 * received. Tapping an order opens another screen with request code 222, and its result triggers
 * an automatic refresh.
 */
package com.mirotec.business.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.base.ui.fragment.PaBiKuFragment;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.AssignmentOrderAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.NoAssignPrderList;
import com.mirotec.business.model.NoAssignPrderListData;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.activity.AlternativeMerchandiserActivity;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StayAssignFragment extends PaBiKuFragment implements View.OnClickListener {
    @Bind(R.id.lv_assign_true)
    public RecyclerView lv_assign_true;
    @Bind(R.id.ptrFrameLayout_true)
    public PtrFrameLayout ptrFrameLayout_true;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;

    LinearLayoutManager mLayoutManagerTrue;
    /**
     * Single list shared with the adapter; it is cleared and filled in place and the adapter
     * notified, so assigning a new list here would leave the adapter showing the old one.
     */
    List<NoAssignPrderListData> datas = new ArrayList<>();
    AssignmentOrderAdapter assignmentOrderAdapter;
    /**
     * Last parsed server page; its current page number drives load-more, and null means no page
     * has arrived yet.
     */
    NoAssignPrderList noAssignPrderList;

    @Override
    protected int getLayoutResId() {
        return R.layout.fm_stay_assign;
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts in the loading state because initData sends the first request straight away.
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry clears rows and resets the page counter before requesting page 1, so the
                // first page is not appended after stale rows; it relies on
                // assignmentOrderAdapter, which is created in initData.
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                datas.clear();
                assignmentOrderAdapter.notifyDataSetChanged();
                if (noAssignPrderList != null)
                    noAssignPrderList.setCurrent_page(0);
                httpDataLists("1");
            }
        });
        initTrueRefresh();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        assignmentOrderAdapter = new AssignmentOrderAdapter(getContext(), datas, true);
        mLayoutManagerTrue = new LinearLayoutManager(getContext());
        lv_assign_true.setLayoutManager(mLayoutManagerTrue);
        lv_assign_true.setAdapter(assignmentOrderAdapter);
        assignmentOrderAdapter.setOnItemClickListener(new AssignmentOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The order id is turned into a string by prefixing an empty string, since the
                // bundle carries it as a string.
                bundle.putString("order_company_id", "" + datas.get(position).getOrder_company_id());
                bundle.putString("requestCode", "222");
                // Request code 222 matches the case in onActivityResult, so coming back from that
                // screen reloads the list; the "requestCode" extra carries the same value as text.
                forward(getActivity(), AlternativeMerchandiserActivity.class, false, bundle, true, 222);
            }
        });
        httpDataLists("1");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // Codes 90000 and 90007 show the load-failed state, 90002, 90004 and 90006 the
        // network-error state, and 100033 is the reply tag passed to post in httpDataLists.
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
            case 100033:
                if (CommonProcess.mCommonData != null) {
                    // Status 1 is treated as success; any other status shows load-failed and
                    // toasts the first server error message, if there is one.
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        noAssignPrderList = GsonUtils.toObject(CommonProcess.mCommonData.getData(), NoAssignPrderList.class);
                        // Appends rather than replaces so load-more accumulates pages; every path
                        // that restarts from page 1 clears datas first.
                        datas.addAll(noAssignPrderList.getData());
                        assignmentOrderAdapter.notifyDataSetChanged();
                        // Tests the accumulated list, so an empty later page still leaves earlier
                        // rows visible and hides the empty view.
                        if (datas.size() <= 0) {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                            empty_view.setInfo("暂无待指派的订单");
                        } else {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        }
                    } else {
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                } else {
                    // Returning here also skips refreshComplete below, so the header or footer
                    // stays in its refreshing state.
                    return;
                }
                break;
        }
        // Ends the pull animation after every other outcome, including the error codes and any
        // what code not listed above.
        ptrFrameLayout_true.refreshComplete();
    }

    //=============================== 回调刷新 ===========================
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 222:
                // autoRefresh runs onRefreshBegin, which clears the list and reloads from page 1.
                ptrFrameLayout_true.autoRefresh();
                break;
        }
    }

    //=============================== 网络请求 ===========================
    public void httpDataLists(String page) {
        // Sends the login token and the page number as strings; the reply arrives later in
        // handleMessageImpl through mHandler with what 100033. Any exception while building or
        // posting, such as a missing login entry, is caught here and shown as load-failed with the
        // pull state reset.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("page", page);

            mHttpWrapper.post(Config.Url.NO_ASSIGN_PRDER_LIST,
                    HttpCrypto.httpMapData(map), mHandler, 100033);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            this.empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            ptrFrameLayout_true.refreshComplete();
            PromptUtils.showToast("更新已抢单列表失败！");
        }
    }

    //=============================== 刷新 ===========================
    public void initTrueRefresh() {
        final RentalsSunHeaderView header = new RentalsSunHeaderView(getContext());
        ptrFrameLayout_true.setHeaderView(header);
        ptrFrameLayout_true.addPtrUIHandler(header);

        final RentalsSunFooterView footer = new RentalsSunFooterView(getContext());
        ptrFrameLayout_true.setFooterView(footer);
        ptrFrameLayout_true.addPtrUIHandler(footer);

        ptrFrameLayout_true.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: after page 2 has arrived, current page 2 requests "3"; with no page
                // yet, or a counter reset to 0 by refresh, page "1" is requested.
                if (noAssignPrderList != null && noAssignPrderList.getCurrent_page() != 0) {
                    httpDataLists("" + (noAssignPrderList.getCurrent_page() + 1));
                } else {
                    httpDataLists("1");
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing and resetting before the request makes the first page replace the list
                // instead of extending it.
                datas.clear();
                assignmentOrderAdapter.notifyDataSetChanged();
                if (noAssignPrderList != null)
                    noAssignPrderList.setCurrent_page(0);
                httpDataLists("1");
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes the RecyclerView instead of the given content view so the scroll-boundary
                // check is made on the list itself.
                return super.checkCanDoLoadMore(frame, lv_assign_true, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Same substitution as for load-more, so pull-down only starts when the list is
                // scrolled to its top.
                return super.checkCanDoRefresh(frame, lv_assign_true, header);
            }
        });
    }
}
