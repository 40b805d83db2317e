/*
 * Shows a paged list of in-progress orders in a pull-to-refresh RecyclerView and lets each row
 * advance, star or open its order. Each request posts an encrypted map holding the login token
 * through mHttpWrapper with a message code, and the reply comes back to handleMessageImpl through
 * mHandler. Code 100040 appends a page to datas, while 100043, 100044 and a successful signing
 * result clear the list and fetch page one again. isLoading limits setup to the first pass, and
 * the adapter created in initData must exist before the empty-view tap, refresh or activity-result
 * handlers run, since each of them calls notifyDataSetChanged on it.
 */
package com.mirotec.business.ui.fragment;

import android.app.Activity;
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
import com.mirotec.business.adapter.OrderManagementConductAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.OrderManagementList;
import com.mirotec.business.model.OrderManagementListData;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.activity.OrderInfoActivity;
import com.mirotec.business.ui.activity.SignedCertificateActivity;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderManagementConductFragment extends PaBiKuFragment implements View.OnClickListener {
    /**
     * Set to true at the end of the first initData, so later initView and initData calls skip
     * building listeners, the adapter and the first request.
     */
    public boolean isLoading = false;
    @Bind(R.id.lv_assign_false)
    public RecyclerView mLv;
    @Bind(R.id.ptrFrameLayout_false)
    public PtrFrameLayout mPtrFrameLayout;
    LinearLayoutManager mLayoutManagerFalse;
    OrderManagementConductAdapter orderManagementConductAdapter;
    /**
     * Backing list handed to the adapter; cleared before every reload from page one and appended
     * to by each 100040 reply.
     */
    List<OrderManagementListData> datas = new ArrayList<OrderManagementListData>();
    /**
     * Last parsed page reply; null until the first list reply arrives, and its current page
     * decides which page load-more asks for.
     */
    OrderManagementList orderManagementList;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;
    /**
     * Request code passed when opening the signing screen and matched in onActivityResult to
     * reload the list.
     */
    private static final int signingRequestCode = 0x110;

    @Override
    protected int getLayoutResId() {
        return R.layout.fm_order_management_conduct;
    }

    @Override
    protected void initView() {
        super.initView();
        // The empty view starts in the loading state; tapping it clears the rows, resets the
        // stored page to 0 and asks for page one again.
        if (!isLoading) {
            empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
            empty_view.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                    datas.clear();
                    orderManagementConductAdapter.notifyDataSetChanged();
                    if (orderManagementList != null)
                        orderManagementList.setCurrent_page(0);
                    httpDataLists("1");
                }
            });
            initTrueRefresh();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        if (!isLoading) {
            // The adapter shares datas, so every clear or addAll on that list only shows after
            // notifyDataSetChanged.
            orderManagementConductAdapter = new OrderManagementConductAdapter(getContext(), datas);
            mLayoutManagerFalse = new LinearLayoutManager(getContext());
            mLv.setLayoutManager(mLayoutManagerFalse);
            mLv.setAdapter(orderManagementConductAdapter);
            orderManagementConductAdapter.setOnItemClickListener(new OrderManagementConductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // An order in status 300, or in status 400 with check status 2, opens the
                    // signing screen with its id under signingRequestCode; any other status goes
                    // straight to the next-status request.
                    if (datas.get(position).getOrder_status().getOrder_status() == 300 || (datas.get(position).getOrder_status().getOrder_status() == 400 && datas.get(position).getOrder_status().getCheck_status() == 2)){//合同签订
                        Bundle bundle = new Bundle();
                        bundle.putString("OrderId",datas.get(position).getOrder_id()+"");
                        forward(getContext(), SignedCertificateActivity.class,false,bundle,true, signingRequestCode);
                    }else{
                        httpNextOrderStatus(datas.get(position).getOrder_id() + "");//标记完成并进入下一状态
                    }
                }

                @Override
                public void onSetStarOrder(int position) {//标星
                    httpSetStarOrder(datas.get(position).getOrder_id() + "");
                }

                @Override
                public void onInfo(int position) {//详情
                    Bundle bundle = new Bundle();
                    bundle.putString("id",datas.get(position).getOrder_id()+"");
                    forward(getContext(), OrderInfoActivity.class,false,bundle);
                }
            });
            // First page request; its reply arrives as message 100040.
            httpDataLists("1");
        }
        // Set even when setup was skipped, so it stays true for the fragment's lifetime.
        isLoading = true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Failure codes only change the empty view. Reply codes read the shared
     * CommonProcess.mCommonData, where status 1 counts as success and any other status toasts the
     * first error text, if there is one. When mCommonData is null the method returns before
     * refreshComplete, so a running refresh indicator keeps spinning.
     */
    @Override
    public void handleMessageImpl(Message msg) {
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
            case 100040:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // Each page reply replaces orderManagementList and appends its rows, so
                        // loading page 2 after page 1 leaves both pages in datas; the empty view
                        // hides when any row exists, otherwise it shows the no-data state with its
                        // message.
                        orderManagementList = GsonUtils.toObject(CommonProcess.mCommonData.getData(), OrderManagementList.class);
                        datas.addAll(orderManagementList.getData());
                        orderManagementConductAdapter.notifyDataSetChanged();
                        if (datas.size() > 0) {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        } else {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                            empty_view.setInfo("暂无进行中的订单");
                        }
                    } else {
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                } else {
                    return;
                }
                break;
            case 100043:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // After a successful advance the rows are dropped, the stored page reset
                        // to 0 and page one requested again, so the list is rebuilt from the
                        // server.
                        datas.clear();
                        orderManagementConductAdapter.notifyDataSetChanged();
                        if (orderManagementList != null)
                            orderManagementList.setCurrent_page(0);
                        httpDataLists("1");
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                } else {
                    return;
                }
                break;
            case 100044:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // Starring follows the same reset and reload as advancing an order.
                        datas.clear();
                        orderManagementConductAdapter.notifyDataSetChanged();
                        if (orderManagementList != null)
                            orderManagementList.setCurrent_page(0);
                        httpDataLists("1");
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                } else {
                    return;
                }
                break;
        }
        // Stops the refresh or load-more indicator for every message that reaches here, including
        // codes no case matches.
        mPtrFrameLayout.refreshComplete();
    }

    /**
     * 获取列表
     */
    public void httpDataLists(String page) {
        // Sends the page number as a string. Any exception while reading the token or posting
        // shows the load-failed state, closes the loading dialog, stops the refresh indicator and
        // toasts an error.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("page", page);
            mHttpWrapper.post(Config.Url.RUNNING_ORDER_LIST, HttpCrypto.httpMapData(map), mHandler, 100040);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            mPtrFrameLayout.refreshComplete();
            PromptUtils.showToast("更新已抢单列表失败！");
        }
    }

    /**
     * 进入下一状态、标记完成
     */
    public void httpNextOrderStatus(String order_id) {
        // Shows a blocking progress dialog before posting; the 100043 reply triggers a full reload
        // from page one.
        try {
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("order_id", order_id);
            mHttpWrapper.post(Config.Url.NEXT_ORDER_STATUS, HttpCrypto.httpMapData(map), mHandler, 100043);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            mPtrFrameLayout.refreshComplete();
            PromptUtils.showToast("进入下一状态失败！");
        }
    }

    /**
     * 标星
     */
    public void httpSetStarOrder(String order_id) {
        // Same flow as the next-status request, with reply code 100044.
        try {
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("order_id", order_id);
            mHttpWrapper.post(Config.Url.SET_STAR_ORDER, HttpCrypto.httpMapData(map), mHandler, 100044);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            mPtrFrameLayout.refreshComplete();
            PromptUtils.showToast("标记失败！");
        }
    }

    /**
     * Only a signing result of RESULT_OK reloads the list; cancelled or other results leave it
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case signingRequestCode://签订合同
                if (resultCode == Activity.RESULT_OK){
                    datas.clear();
                    orderManagementConductAdapter.notifyDataSetChanged();
                    if (orderManagementList != null)
                        orderManagementList.setCurrent_page(0);
                    httpDataLists("1");
                }
                break;
        }
    }

    /**
     * Header and footer are each set as the drawn view and added as UI handlers, so both follow
     * the pull progress. Pulling down clears and reloads page one, and pulling up asks for the
     * next page.
     */
    public void initTrueRefresh() {
        RentalsSunHeaderView header = new RentalsSunHeaderView(getContext());
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        RentalsSunFooterView footer = new RentalsSunFooterView(getContext());
        mPtrFrameLayout.setFooterView(footer);
        mPtrFrameLayout.addPtrUIHandler(footer);

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                datas.clear();
                orderManagementConductAdapter.notifyDataSetChanged();
                if (orderManagementList != null)
                    orderManagementList.setCurrent_page(0);
                httpDataLists("1");
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // With page 3 stored, load-more requests page 4; with no reply yet or a stored
                // page of 0, it asks for page 1, whose rows are appended to whatever datas holds.
                if (orderManagementList != null && orderManagementList.getCurrent_page() != 0) {
                    httpDataLists((orderManagementList.getCurrent_page() + 1) + "");
                } else {
                    httpDataLists("1");
                }
            }

            // Checks the RecyclerView rather than the content view passed in, so the list's scroll
            // position decides whether load-more may start.
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, mLv, footer);
            }

            // Likewise, the list's scroll position decides whether pull-down refresh may start.
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, mLv, header);
            }
        });


    }

}
