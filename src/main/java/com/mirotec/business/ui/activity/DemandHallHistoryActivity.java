/*
 * Shows the user's grabbed-order history page by page in a RecyclerView with pull-to-refresh and
 * pull-up load-more. Pages are requested by number through httpDataLists, and each reply arrives
 * in handleMessageImpl as message 100051. The reply is appended to datas and kept as acceptList,
 * whose current page number drives the next load-more request. Refresh and retry clear datas and
 * reset that page to 0 before asking for page 1, so appended pages never mix two rounds of
 * loading.
 */
package com.mirotec.business.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.DemandHallHistoryAdapter;
import com.mirotec.business.custom.AcceptList;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.AcceptListData;
import com.mirotec.business.ui.CommonProcess;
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
 * 需求大厅抢单记录
 */

public class DemandHallHistoryActivity extends PaBiKuActivity implements View.OnClickListener {

    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.lv_grab_single_history)
    RecyclerView lv_grab_single_history;
    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;

    /**
     * Accumulates rows across pages. Only refresh and retry empty it.
     */
    List<AcceptListData> datas = new ArrayList<AcceptListData>();
    DemandHallHistoryAdapter demandHallHistoryAdapter;
    LinearLayoutManager mLayoutManagerTrue;
    /**
     * The last parsed page reply. It is null until the first successful reply, and its current
     * page number decides which page load-more asks for.
     */
    AcceptList acceptList;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_demand_hall_history;
    }

    @Override
    protected void initView() {
        super.initView();
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                datas.clear();
                demandHallHistoryAdapter.notifyDataSetChanged();
                // Resetting the page number keeps a later load-more from continuing where the old
                // round stopped.
                if (acceptList != null) {
                    acceptList.setCurrent_page(0);
                }
                httpDataLists("1");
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
        // The adapter is created here, and the retry listener set in initView uses it when tapped.
        demandHallHistoryAdapter = new DemandHallHistoryAdapter(DemandHallHistoryActivity.this, datas);
        mLayoutManagerTrue = new LinearLayoutManager(DemandHallHistoryActivity.this);
        lv_grab_single_history.setLayoutManager(mLayoutManagerTrue);
        lv_grab_single_history.setAdapter(demandHallHistoryAdapter);
        // Loads page 1. The page number is sent as a string.
        httpDataLists("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            case 100051:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // acceptList is replaced with each reply, so its current page number
                        // follows the server's. The new rows are appended to those already shown.
                        acceptList = GsonUtils.toObject(CommonProcess.mCommonData.getData(), AcceptList.class);
                        datas.addAll(acceptList.getData());
                        demandHallHistoryAdapter.notifyDataSetChanged();
                        // datas is only empty here when no page has added rows since the last
                        // clear.
                        if (datas.size() <= 0) {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                            empty_view.setInfo("亲，你还没有抢过单哦~");
                        } else {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        }
                    } else {
                        // A status other than 1 shows the failed layout and toasts the first
                        // server error message, if there is one. datas is left as it was.
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                } else {
                    // Returns before refreshComplete when there is no response data.
                    return;
                }
                break;
            // These codes show the network-error layout and leave datas and acceptList unchanged.
            case 90002:
            case 90004:
            case 90006:
                empty_view.setErrorType(EmptyLayout.NETWORK_ERROR);
                break;
            case 90000:
            case 90007:
                empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                break;
            default:
                break;
        }
        // Releases the header or footer after any handled reply, whether it followed a refresh or
        // a load-more.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * page is the 1-based page number as a string. The request carries the token and this page.
     */
    public void httpDataLists(String page) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("page", page);
            mHttpWrapper.post(
                    Config.Url.ACCEPT_LIST, HttpCrypto.httpMapData(map), mHandler, 100051);
        } catch (Exception e) {
            e.printStackTrace();
            // No reply message will follow a failed post, so the failed layout and the release of
            // the pull state happen here.
            closeLoadingDialog();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("更新已抢单列表失败！");
        }
    }

    public void initTrueRefresh() {
        RentalsSunHeaderView header = new RentalsSunHeaderView(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        RentalsSunFooterView footerView = new RentalsSunFooterView(this);
        // The footer is installed and registered the same way as the header, so pulling up past
        // the end triggers onLoadMoreBegin.
        ptrFrameLayout.setFooterView(footerView);
        ptrFrameLayout.addPtrUIHandler(footerView);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // A known current page n asks for n + 1; for example, after page 2 it requests
                // "3". A missing acceptList or a page of 0 asks for "1".
                if (acceptList != null) {
                    if (acceptList.getCurrent_page() != 0) {
                        httpDataLists("" + (acceptList.getCurrent_page() + 1));
                    } else {
                        httpDataLists("1");
                    }
                } else {
                    httpDataLists("1");
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh clears the rows and resets the page so that the page-1 reply is not
                // appended to old rows.
                datas.clear();
                demandHallHistoryAdapter.notifyDataSetChanged();
                if (acceptList != null) {
                    acceptList.setCurrent_page(0);
                }
                httpDataLists("1");
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The scroll checks use the RecyclerView itself rather than the passed content
                // view, so pulling is allowed only when the list is scrolled to its end.
                return super.checkCanDoLoadMore(frame, lv_grab_single_history, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the RecyclerView is at its top.
                return super.checkCanDoRefresh(frame, lv_grab_single_history, header);
            }
        });
    }
}
