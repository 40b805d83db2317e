/*
 * Shows per-type message counts in a list and reports their total unread number to a listener.
 * initData wires the adapter to the msgCount list and calls httpMsgCount, whose reply arrives in
 * handleMessageImpl under what 100016; the list is rebuilt from the first inner list of the reply
 * and the summed counts go to the setTidingNumRefresh callback. Pull-down refresh and the empty
 * view's retry both just repeat the request, since each successful reply replaces the list.
 * Tapping an item opens the detail screen for that item's message type, and onResume and onPause
 * report page views to Umeng analytics.
 */
package com.mirotec.business.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.base.ui.fragment.PaBiKuFragment;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.TidingsAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.MsgCount;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.activity.TidingsInfoActivity;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TidingsFragment extends PaBiKuFragment {
    @Bind(R.id.mrv)
    RecyclerView mrv;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;
    @Bind(R.id.ptrFrameLayout)
    public PtrFrameLayout ptrFrameLayout;//刷新

    LinearLayoutManager mLayoutManagerFalse;
    TidingsAdapter tidingsAdapter;
    /**
     * Shared with the adapter and cleared and refilled in place on each successful reply.
     */
    List<MsgCount> msgCount = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fm_tidings;
    }

    @Override
    protected void initView() {
        super.initView();
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No clearing is needed here, because a successful reply clears msgCount itself.
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                httpMsgCount();
            }
        });
        initFalseRefresh();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        tidingsAdapter = new TidingsAdapter(getContext(), msgCount);
        mLayoutManagerFalse = new LinearLayoutManager(getContext());
        mrv.setLayoutManager(mLayoutManagerFalse);
        mrv.setAdapter(tidingsAdapter);
        tidingsAdapter.setOnItemClickListener(new TidingsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position) {
                Bundle bundle = new Bundle();
                // The message type is read from the list by position and passed to the detail
                // screen as a string.
                bundle.putString("type", "" + msgCount.get(position).getApp_msg_type());
                forward(getContext(), TidingsInfoActivity.class, false, bundle);
            }
        });
        httpMsgCount();
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // Codes 90000 and 90007 show the load-failed state, 90002, 90004 and 90006 the
        // network-error state, and 100016 is the reply tag used in httpMsgCount.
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
            case 100016:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // Cleared before parsing so each reply replaces the list rather than
                        // appending to it.
                        msgCount.clear();
                        // The data is parsed as a nested list and only its first inner list is
                        // used; an empty outer list shows the no-data state.
                        List<List<MsgCount>> httpMsgCount = GsonUtils.toObject(CommonProcess.mCommonData.getData(),
                                new TypeToken<List<List<MsgCount>>>() {
                                }.getType());
                        if (httpMsgCount.size() > 0) {
                            msgCount.addAll(httpMsgCount.get(0));
                            tidingsAdapter.notifyDataSetChanged();
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            // total unread count across all message types
                            int num = 0;
                            // Example: counts 2, 0 and 3 give num 5.
                            for (int i = 0; i < httpMsgCount.get(0).size(); i++) {
                                num += httpMsgCount.get(0).get(i).getNum();
                            }
                            // A listener must have been set through setTidingNumRefresh before a
                            // successful non-empty reply arrives, since it is called without a
                            // null check.
                            setTidingNumRefresh.onRefresh(num);
                        } else {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                } else {
                    // Returning here also skips refreshComplete, leaving the header in its
                    // refreshing state.
                    return;
                }
                break;
        }
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name pairs with onPageEnd in onPause, so both calls must use the same string.
        MobclickAgent.onPageStart("消息");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息");
    }

    /**
     * Receives the summed unread count after each successful reply; the host sets it through the
     * setter below.
     */
    private setTidingNumRefresh setTidingNumRefresh;

    public interface setTidingNumRefresh {
        void onRefresh(int num);
    }

    public void setTidingNumRefresh(setTidingNumRefresh setTidingNumRefresh) {
        this.setTidingNumRefresh = setTidingNumRefresh;
    }

    /**
     * Sends only the token from the first login entry; the reply reaches handleMessageImpl with
     * what 100016. Exceptions end the pull animation and show a message dialog, but leave the
     * empty view as it was.
     */
    public void httpMsgCount() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());

            mHttpWrapper.post(Config.Url.MSG_COUNT,
                    HttpCrypto.httpMapData(map), mHandler, 100016);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showMessage("初始化信息失败！", getActivity());
        }
    }

    //=============================== 刷新 ===========================
    public void initFalseRefresh() {
        final RentalsSunHeaderView header = new RentalsSunHeaderView(getContext());
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        // Only a header and a PtrDefaultHandler are set, so this list supports pull-down refresh
        // but not load-more.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                httpMsgCount();
            }
        });
    }
}
