/*
 * Shows a paged list of assigned orders with pull-to-refresh and pull-up load-more. Each reply,
 * arriving as code 100034, is parsed into assignPrderList and its rows are appended to datas,
 * which the adapter displays. A refresh or a tap on the empty layout clears datas, resets the
 * stored current page to 0 and asks for page 1. Load-more asks for the stored page plus one.
 * Tapping a row opens a screen for that order under request code 111, and any return from it
 * triggers an automatic refresh.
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
import com.mirotec.business.adapter.HasBeenAssignedAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.AssignPrderList;
import com.mirotec.business.model.AssignPrderListData;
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

/**
 * 设置已指派
 */

public class AlreadyAssignFragment extends PaBiKuFragment implements View.OnClickListener {
    @Bind(R.id.lv_assign_false)
    public RecyclerView lv_assign_false;
    @Bind(R.id.ptrFrameLayout_false)
    public PtrFrameLayout ptrFrameLayout_false;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;

    /**
     * Last parsed reply; its current page decides which page load-more asks for next.
     */
    AssignPrderList assignPrderList;
    /**
     * Rows from all pages loaded since the last refresh, shared with the adapter, so changes need
     * notifyDataSetChanged.
     */
    List<AssignPrderListData> datas = new ArrayList<>();

    HasBeenAssignedAdapter hasBeenAssignedAdapter;
    LinearLayoutManager mLayoutManagerFalse;

    @Override
    protected int getLayoutResId() {
        return R.layout.fm_already_assign;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                // Clears and notifies before requesting, so rows from earlier pages are not mixed
                // with the new page 1.
                datas.clear();
                hasBeenAssignedAdapter.notifyDataSetChanged();
                if (assignPrderList != null) {
                    assignPrderList.setCurrent_page(0);
                }
                httpDataLists("1");
            }
        });
        initTrueRefresh();
    }

    @Override
    protected void initData() {
        super.initData();
        hasBeenAssignedAdapter = new HasBeenAssignedAdapter(getContext(), datas, false);
        mLayoutManagerFalse = new LinearLayoutManager(getContext());
        lv_assign_false.setLayoutManager(mLayoutManagerFalse);
        lv_assign_false.setAdapter(hasBeenAssignedAdapter);

        hasBeenAssignedAdapter.setOnItemClickListener(new HasBeenAssignedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The order id goes to the next screen as text.
                bundle.putString("order_company_id", datas.get(position).getOrder_company_id() + "");
                // Request code 111 is the one onActivityResult refreshes on.
                forward(getActivity(), AlternativeMerchandiserActivity.class, false, bundle, true, 111);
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
        switch (msg.what) {
            // Codes 90000 and 90007 show the load-failed layout, while 90002, 90004 and 90006 show
            // the network-error layout.
            case 90000:
            case 90007:
                empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                break;
            case 90002:
            case 90004:
            case 90006:
                empty_view.setErrorType(EmptyLayout.NETWORK_ERROR);
                break;
            case 100034:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        assignPrderList = GsonUtils.toObject(CommonProcess.mCommonData.getData(), AssignPrderList.class);
                        // Appends rather than replaces, so pages pile up across load-more calls,
                        // and only a refresh or retry empties the list first.
                        datas.addAll(assignPrderList.getData());
                        hasBeenAssignedAdapter.notifyDataSetChanged();
                        // Checks the whole accumulated list, so an empty later page keeps the rows
                        // already shown.
                        if (datas.size() > 0) {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        } else {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                            empty_view.setInfo("暂无已指派的订单");
                        }
                    } else {
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                } else {
                    // Returning here leaves out the refreshComplete call below.
                    return;
                }
                break;
        }
        // Closes whichever of the header or footer is active, for every message that reaches here.
        ptrFrameLayout_false.refreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                // Runs for every result code, and autoRefresh ends in onRefreshBegin, which
                // reloads from page 1.
                ptrFrameLayout_false.autoRefresh();
                break;
        }
    }

    public void httpDataLists(String page) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            // The page number is sent as a string, for example "3".
            map.put("page", page);
            mHttpWrapper.post(Config.Url.ASSIGN_PRDER_LIST, HttpCrypto.httpMapData(map), mHandler, 100034);
        } catch (Exception e) {
            // A failure before the request is sent, such as missing login data, shows the failed
            // layout, closes the refresh view and shows a toast, since no reply message will
            // follow.
            e.printStackTrace();
            closeLoadingDialog();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            ptrFrameLayout_false.refreshComplete();
            PromptUtils.showToast("更新已抢单列表失败！");
        }
    }

    /**
     * 列表刷新处理
     */
    public void initTrueRefresh() {
        final RentalsSunHeaderView header = new RentalsSunHeaderView(getContext());
        ptrFrameLayout_false.setHeaderView(header);
        ptrFrameLayout_false.addPtrUIHandler(header);

        final RentalsSunFooterView footer = new RentalsSunFooterView(getContext());
        ptrFrameLayout_false.setFooterView(footer);
        ptrFrameLayout_false.addPtrUIHandler(footer);
        ptrFrameLayout_false.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // A stored page of 0 marks a reset or no reply yet. For example, after page 2 has
                // loaded, current_page is 2 and "3" is requested, and right after a refresh it is
                // 0, so "1" is requested.
                if (assignPrderList != null && assignPrderList.getCurrent_page() != 0) {
                    httpDataLists((assignPrderList.getCurrent_page() + 1) + "");
                } else {
                    httpDataLists("1");
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                datas.clear();
                hasBeenAssignedAdapter.notifyDataSetChanged();
                if (assignPrderList != null) {
                    assignPrderList.setCurrent_page(0);
                }
                httpDataLists("1");
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes the RecyclerView in place of the given content view, so the check for
                // reaching the bottom runs on the list itself.
                return super.checkCanDoLoadMore(frame, lv_assign_false, footer);
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // The top-of-list check likewise runs on the RecyclerView, so pull-to-refresh
                // starts only when the list is scrolled to its top.
                return super.checkCanDoRefresh(frame, lv_assign_false, header);
            }
        });

    }
}
