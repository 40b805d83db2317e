/*
 * Lists the signed-in user's given-up orders page by page, with pull-to-refresh at the top and
 * pull-up loading at the bottom. The view setup installs a loading overlay, the refresh frame and
 * an adapter bound to the datas list, and initData fetches page 1. httpGiveUpOrderList posts the
 * token and page through mHttpWrapper with code 100022, and handleMessageImpl turns the reply into
 * appended rows and an overlay state. grabSingleHistoryList remembers the last page parsed for the
 * next load-more, while refresh and retry empty datas and set that page back to 0 before asking
 * again. A static helper tests whether a RecyclerView has scrolled to its end.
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

public class GrabSingleGiveUpFragment extends PaBiKuFragment implements View.OnClickListener {

    @Bind(R.id.lv_grab_single_histoty_false)
    RecyclerView lv_grab_single_histoty_false;

    @Bind(R.id.ptrFrameLayout_false)
    public PtrFrameLayout ptrFrameLayout_false;

    @Bind(R.id.empty_view)
    EmptyLayout empty_view;

    /**
     * Holds datas by reference, so every change is an in-place edit of datas followed by
     * notifyDataSetChanged; the false argument is what sets it apart from the accepted-orders
     * list.
     */
    GrabSingleHistotyHallAdapter grabSingleHistotyHallAdapterFalse;
    LinearLayoutManager mLayoutManagerFalse;
    /**
     * Overwritten by every successful reply and read by onLoadMoreBegin to pick the next page
     * number.
     */
    GrabSingleHistoryList grabSingleHistoryList = new GrabSingleHistoryList();
    /**
     * All pages loaded so far, in arrival order; only cleared or appended to, never replaced,
     * since the adapter keeps this instance.
     */
    List<GrabSingleHistoryData> datas = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fm_grab_single_give_up;
    }

    @Override
    protected void initView() {
        super.initView();

        // The loading state stays until the first reply reaches handleMessageImpl.
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        // A tap on the overlay performs the full reset and refetch, the same steps as a pull-down
        // refresh.
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                datas.clear();
                grabSingleHistotyHallAdapterFalse.notifyDataSetChanged();
                grabSingleHistoryList.setCurrent_page(0);
                httpGiveUpOrderList("1");
            }
        });

        // Runs before the adapter is created, which is fine because the handlers reach the adapter
        // only when the user pulls.
        initFalseRefresh();

        grabSingleHistotyHallAdapterFalse = new GrabSingleHistotyHallAdapter(getContext(), datas, false);
        mLayoutManagerFalse = new LinearLayoutManager(getContext());
        lv_grab_single_histoty_false.setLayoutManager(mLayoutManagerFalse);
        lv_grab_single_histoty_false.setAdapter(grabSingleHistotyHallAdapterFalse);
    }

    @Override
    protected void initListener() {
        super.initListener();


    }

    @Override
    protected void initData() {
        super.initData();
        httpGiveUpOrderList("1");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);

        // The grouped 9000x codes set either the load-failed or the network-error overlay, and
        // unmatched codes change nothing before refreshComplete.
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

            case 100022:
                // With no shared reply the method returns at once and refreshComplete is not
                // reached.
                if (CommonProcess.mCommonData != null) {
                    // Rows are appended, so two pages of 15 give 30 rows and the overlay hides; if
                    // the total stays 0 after a fresh load the NODATA state shows instead.
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        grabSingleHistoryList = GsonUtils.toObject(CommonProcess.mCommonData.getData(), GrabSingleHistoryList.class);

                        datas.addAll(grabSingleHistoryList.getData());
                        grabSingleHistotyHallAdapterFalse.notifyDataSetChanged();
                        if (datas.size() <= 0) {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                        }else {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        }
                    } else {
                        // A non-1 status shows load-failed and, when the server sent errors,
                        // toasts the first of them.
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
        // Completes the pull for every message handled above, successful or not.
        ptrFrameLayout_false.refreshComplete();
    }

    /**
     * 抢单记录页，已放弃订单列表
     */
    public void httpGiveUpOrderList(String page) {
        // An exception while building or posting, for example no login entry for get(0), produces
        // no reply, so the refresh is ended and load-failed plus a toast are shown here.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("page", page);
            // The 100022 tag routes the reply back to the matching case in handleMessageImpl.
            mHttpWrapper.post(Config.Url.GIVE_UP_ORDER_LIST, HttpCrypto.httpMapData(map), mHandler, 100022);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            ptrFrameLayout_false.refreshComplete();
            PromptUtils.showToast("更新已放弃列表失败！");
        }
    }

    public void initFalseRefresh() {
        // Header and footer are also added as UI handlers so their views react to pull progress.
        RentalsSunHeaderView header2 = new RentalsSunHeaderView(getContext());
        ptrFrameLayout_false.setHeaderView(header2);
        ptrFrameLayout_false.addPtrUIHandler(header2);
        RentalsSunFooterView footer2 = new RentalsSunFooterView(getContext());
        ptrFrameLayout_false.setFooterView(footer2);
        ptrFrameLayout_false.addPtrUIHandler(footer2);

        ptrFrameLayout_false.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // After a reply reporting page 4 the next pull-up requests "5"; a page of 0 from a
                // refresh or retry means starting again at "1".
                if (grabSingleHistoryList != null && grabSingleHistoryList.getCurrent_page() != 0) {
                    httpGiveUpOrderList((grabSingleHistoryList.getCurrent_page() + 1) + "");
                } else {
                    httpGiveUpOrderList("1");
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Emptying the list first stops the new page 1 from stacking onto old rows.
                datas.clear();
                grabSingleHistotyHallAdapterFalse.notifyDataSetChanged();
                grabSingleHistoryList.setCurrent_page(0);
                httpGiveUpOrderList("1");
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passing the RecyclerView instead of the frame's content makes the end-of-list
                // check follow the list's scroll state.
                return super.checkCanDoLoadMore(frame, lv_grab_single_histoty_false, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, lv_grab_single_histoty_false, header);
            }
        });
    }
    /**
     * 判断RecyclerView是否到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // A null view counts as not at the bottom.
        if (recyclerView == null) return false;
        // True once visible extent plus scroll offset reaches the total range; for example extent
        // 800 and offset 1200 against range 2000 gives 2000 >= 2000.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
}
