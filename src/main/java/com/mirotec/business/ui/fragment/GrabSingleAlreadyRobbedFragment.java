/*
 * Shows the signed-in user's accepted orders as a paged list with pull-to-refresh and pull-up
 * loading. initView wires the empty/error overlay, the refresh frame and a RecyclerView adapter
 * that reads the shared datas list, and initData then requests page 1. Each request posts the
 * login token and page number through mHttpWrapper tagged 100021, and the reply comes back to
 * handleMessageImpl, which parses it, appends to datas and picks the overlay state.
 * grabSingleHistoryList keeps the last parsed page so load-more can ask for the next one, and a
 * refresh or retry clears datas and resets that page to 0 first.
 */
package com.mirotec.business.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.base.ui.fragment.PaBiKuFragment;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.GrabSingleHistotyHallAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.GrabSingleHistoryData;
import com.mirotec.business.model.GrabSingleHistoryList;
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

public class GrabSingleAlreadyRobbedFragment extends PaBiKuFragment implements View.OnClickListener {

    @Bind(R.id.lv_grab_single_histoty_true)
    public RecyclerView lv_grab_single_histoty_true;

    @Bind(R.id.ptrFrameLayout_true)
    public PtrFrameLayout ptrFrameLayout_true;

    @Bind(R.id.empty_view)
    EmptyLayout empty_view;

    /**
     * Built over datas itself, so the list on screen changes only when datas is edited in place
     * and notifyDataSetChanged is called; this fragment passes true where the give-up list passes
     * false.
     */
    GrabSingleHistotyHallAdapter grabSingleHistotyHallAdapterTrue;
    LinearLayoutManager mLayoutManagerTrue;
    /**
     * Replaced by each successful reply; its current page is what onLoadMoreBegin counts from.
     */
    GrabSingleHistoryList grabSingleHistoryList = new GrabSingleHistoryList();
    /**
     * Accumulates rows across pages; it is mutated in place and never reassigned, because the
     * adapter holds this exact list.
     */
    List<GrabSingleHistoryData> datas = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.fm_grab_single_already_robbed;
    }

    @Override
    protected void initView() {
        super.initView();

        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Tapping the overlay retries from scratch with the same reset as a pull-to-refresh, so
        // page 1 is not appended after stale rows.
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                datas.clear();
                grabSingleHistotyHallAdapterTrue.notifyDataSetChanged();
                grabSingleHistoryList.setCurrent_page(0);
                httpAcceptOrderList("1");
            }
        });

        // The refresh callbacks only touch the adapter once the user pulls, by which time the
        // adapter below has been assigned.
        initTrueRefresh();

        grabSingleHistotyHallAdapterTrue = new GrabSingleHistotyHallAdapter(getContext(), datas, true);
        mLayoutManagerTrue = new LinearLayoutManager(getContext());
        lv_grab_single_histoty_true.setLayoutManager(mLayoutManagerTrue);
        lv_grab_single_histoty_true.setAdapter(grabSingleHistotyHallAdapterTrue);
    }

    @Override
    protected void initListener() {
        super.initListener();


    }

    @Override
    protected void initData() {
        super.initData();
        httpAcceptOrderList("1");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);

        // The listed 9000x codes only switch the overlay between load-failed and network-error,
        // and any code not listed falls through to refreshComplete unchanged.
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
            case 100021:
                // When the shared reply is null the method returns early, skipping
                // refreshComplete.
                if (CommonProcess.mCommonData != null) {
                    // Status 1 appends the page rather than replacing, so for example 10 rows held
                    // plus a 10-row page gives 20 rows and hides the overlay, while an empty first
                    // page leaves 0 rows and shows NODATA.
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        grabSingleHistoryList = GsonUtils.toObject(CommonProcess.mCommonData.getData(), GrabSingleHistoryList.class);

                        datas.addAll(grabSingleHistoryList.getData());
                        grabSingleHistotyHallAdapterTrue.notifyDataSetChanged();
                        if (datas.size() <= 0) {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                        }else {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        }

                    } else {
                        // Any other status shows load-failed and toasts only the first server
                        // error message, if there is one.
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                }else {
                    return;
                }
                break;

        }

        // Ends the header or footer animation after each handled message, whether it brought data
        // or an error.
        ptrFrameLayout_true.refreshComplete();
    }

    /**
     * 抢单记录页，已抢单列表
     */
    public void httpAcceptOrderList(String page) {
        // Callers pass "1" for a fresh load or the current page plus one; any exception here, such
        // as an empty login list on get(0), is handled in place by ending the refresh, showing
        // load-failed and a toast, since no reply will arrive.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("page", page);
            // The reply is delivered to mHandler tagged 100021, the code handleMessageImpl
            // matches.
            mHttpWrapper.post(Config.Url.ACCEPT_ORDER_LIST, HttpCrypto.httpMapData(map), mHandler, 100021);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout_true.refreshComplete();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            PromptUtils.showToast("更新已抢单列表失败！");
        }
    }

    /**
     * 初始化“已抢单”列表的下拉刷新与上拉加载
     */
    public void initTrueRefresh() {
        // Each custom view is both installed and registered as a UI handler so it follows the pull
        // progress.
        RentalsSunHeaderView header1 = new RentalsSunHeaderView(getContext());
        ptrFrameLayout_true.setHeaderView(header1);
        ptrFrameLayout_true.addPtrUIHandler(header1);
        RentalsSunFooterView footer1 = new RentalsSunFooterView(getContext());
        ptrFrameLayout_true.setFooterView(footer1);
        ptrFrameLayout_true.addPtrUIHandler(footer1);

        ptrFrameLayout_true.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // A reply with current page 2 leads to a request for "3"; a current page of 0, as
                // set by refresh or retry, restarts at page 1.
                if (grabSingleHistoryList != null && grabSingleHistoryList.getCurrent_page() != 0) {
                    httpAcceptOrderList((grabSingleHistoryList.getCurrent_page() + 1) + "");
                } else {
                    httpAcceptOrderList("1");
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                datas.clear();
                grabSingleHistotyHallAdapterTrue.notifyDataSetChanged();
                grabSingleHistoryList.setCurrent_page(0);
                httpAcceptOrderList("1");
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The RecyclerView replaces the passed content view so the scroll checks use the
                // list's own position.
                return super.checkCanDoLoadMore(frame, lv_grab_single_histoty_true, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, lv_grab_single_histoty_true, header);
            }
        });
    }

}
