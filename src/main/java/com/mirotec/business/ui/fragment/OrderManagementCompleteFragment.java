/*
 * Shows the signed-in user's completed orders as a paged list with pull-down refresh, pull-up
 * load-more and a tap-through to order details. httpDataLists posts the token and page number with
 * what code 100041 to mHandler, and handleMessageImpl parses the reply, appends its items to datas
 * and sets the EmptyLayout to hidden, no-data, load-failed or network-error. The adapter shows
 * datas directly, so every change to it is followed by notifyDataSetChanged; orderManagementList
 * holds the last parsed page and supplies the next page number.
 */
package com.mirotec.business.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.base.ui.fragment.PaBiKuFragment;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.OrderManagementCompleteAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.OrderManagementList;
import com.mirotec.business.model.OrderManagementListData;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.activity.OrderInfoActivity;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderManagementCompleteFragment extends PaBiKuFragment  implements View.OnClickListener{
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;
    //自定义下拉刷新
    @Bind(R.id.lv_assign_false)
    public RecyclerView mLv;
    LinearLayoutManager mLayoutManagerFalse;
    @Bind(R.id.ptrFrameLayout_false)
    public  PtrFrameLayout mPtrFrameLayout;
    /**
     * Becomes true at the end of the first initData; afterwards initView and initData skip their
     * setup, so the adapter, listeners and first request are created only once per fragment
     * instance.
     */
    public  boolean isLoading = false;
    @Override
    protected int getLayoutResId() {
        return R.layout.fm_order_management_complete;
    }
    OrderManagementCompleteAdapter orderManagementCompleteAdapter;
    /**
     * Backing list shared with the adapter and read by the item-click handler.
     */
    List<OrderManagementListData> datas = new ArrayList<>();
    /**
     * Null until a reply is parsed; its current page drives the load-more request.
     */
    OrderManagementList orderManagementList;
    @Override
    protected void initView() {
        super.initView();
        if(!isLoading){
            empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
            // Tapping the empty layout restarts from page 1 after clearing rows and the page
            // counter; it uses the adapter made in initData.
            empty_view.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //一般是网络请求错误，重新加载数据
                    empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                    datas.clear();
                    orderManagementCompleteAdapter.notifyDataSetChanged();
                    if(orderManagementList != null){
                        orderManagementList.setCurrent_page(0);
                    }
                    httpDataLists("1");
                }
            });
            initTrueRefresh();//拉动刷新获取服务端数据
        }
    }
    @Override
    protected void initListener() {
        super.initListener();
    }
    @Override
    protected void initData() {
        super.initData();
        if(!isLoading){
            // The adapter is bound with a vertical linear layout manager before page 1 is
            // requested.
            orderManagementCompleteAdapter = new OrderManagementCompleteAdapter(getContext(), datas);
            mLayoutManagerFalse = new LinearLayoutManager(getContext());
            mLv.setLayoutManager(mLayoutManagerFalse);
            mLv.setAdapter(orderManagementCompleteAdapter);
            httpDataLists("1");
            orderManagementCompleteAdapter.setOnItemClickListener(new OrderManagementCompleteAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    //跳转订单详情页
                    Bundle bundle = new Bundle();
                    // The clicked position indexes datas, the same list the adapter displays, and
                    // the order id is passed as a string under "id".
                    bundle.putString("id", ""+datas.get(pos).getOrder_id());
                    forward(getContext(), OrderInfoActivity.class,false,bundle);
                }
            });
        }
        isLoading = true;
    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what){
            case 100041://完成订单列表
                // Without response data the method returns here and refreshComplete is not
                // reached.
                if(CommonProcess.mCommonData != null){
                    if(CommonProcess.mCommonData.getStatus() == 1){//请求成功
                        orderManagementList = GsonUtils.toObject(CommonProcess.mCommonData.getData(),OrderManagementList.class);
                        // Pages accumulate because items are appended; only refresh or retry
                        // clears datas beforehand.
                        datas.addAll(orderManagementList.getData());
                        orderManagementCompleteAdapter.notifyDataSetChanged();
                        // Tested on the accumulated list, so an empty later page keeps the layout
                        // hidden.
                        if (datas.size() > 0) {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        } else {
                            //没有数据
                            empty_view.setErrorType(EmptyLayout.NODATA);
                            empty_view.setInfo("暂无已完成的订单");
                        }
                    }else{
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        // Only the first server error message is shown.
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }else{
                    return;
                }
                break;
            // These what codes show the load-failed state and the next three the network-error
            // state; other codes just end the refresh below.
            case 90000:
            case 90007:
                empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                break;
            case 90002:
            case 90004:
            case 90006:
                empty_view.setErrorType(EmptyLayout.NETWORK_ERROR);
                break;
            default:
                break;
        }
        // pull down or up refresh complete
        mPtrFrameLayout.refreshComplete();
    }
    /**
     * 更新已完成订单列表
     */
    public void  httpDataLists(String page){
        // Token comes from the first stored login response; any exception there or in the post
        // leads to the failure state, an ended refresh and a toast.
        try {
            Map<String,String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("page", page);
            // HttpCrypto.httpMapData builds the request body, and 100041 is the what code
            // handleMessageImpl matches.
            mHttpWrapper.post(Config.Url.COMPLETE_ORDER_LIST, HttpCrypto.httpMapData(map), mHandler, 100041);
        }catch(Exception e){
            e.printStackTrace();
            closeLoadingDialog();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            mPtrFrameLayout.refreshComplete();//刷新完毕
            PromptUtils.showToast("更新已抢单列表失败！");
        }
    }
    /**
     * 拉动刷新控件
     */
    public  void  initTrueRefresh(){
        //header
        RentalsSunHeaderView header = new RentalsSunHeaderView(getContext());
        mPtrFrameLayout.setHeaderView(header);
        // Header and footer are added as UI handlers so they react to the frame's pull and refresh
        // states.
        mPtrFrameLayout.addPtrUIHandler(header);
        // footer
        RentalsSunFooterView footer = new RentalsSunFooterView(getContext());
        mPtrFrameLayout.setFooterView(footer);
        mPtrFrameLayout.addPtrUIHandler(footer);

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //获取数据
                if(orderManagementList != null){
                    // For example, current page 2 requests "3"; no parsed page or a counter of 0
                    // requests "1".
                    if(orderManagementList.getCurrent_page()!=0){
                        httpDataLists(""+(orderManagementList.getCurrent_page()+1));
                    }else{
                        httpDataLists("1");
                    }
                }else{
                    httpDataLists("1");
                }
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
               // Clearing rows and resetting the counter first makes the page-1 reply replace the
               // list rather than extend it.
               datas.clear();
               orderManagementCompleteAdapter.notifyDataSetChanged();
                if(orderManagementList != null){
                    orderManagementList.setCurrent_page(0);
                }
                httpDataLists("1");//默认获取第一页
            }
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The RecyclerView stands in for the given content view, so the scroll check is
                // made on the list itself.
                return super.checkCanDoLoadMore(frame, mLv, footer);
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, mLv, header);
            }
        });
    }
}
