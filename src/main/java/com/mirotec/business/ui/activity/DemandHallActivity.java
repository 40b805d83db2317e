/*
 * Shows the open demand orders in a pull-to-refresh list and lets a user grab one. initView starts
 * with a loading state and fires the first list request. Each request is posted with mHandler and
 * a request code, and the reply comes back into handleMessageImpl under that code (100049 for the
 * list, 100050 for a grab). handleMessageImpl refills the shared datas list and switches the
 * EmptyLayout between loading, empty, failed and hidden. A successful grab triggers a fresh list
 * request, so the list goes through the same reply path again.
 */
package com.mirotec.business.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.DemandHallAdapter;
import com.mirotec.business.custom.CustomDialog;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.DemandOrderList;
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
 * 需求大厅
 */

public class DemandHallActivity extends PaBiKuActivity implements View.OnClickListener {

    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.lv_grab_single)
    ListView lv_grab_single;
    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.iv_history)
    ImageView iv_history;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;

    /**
     * Holds the rows the adapter was built from. handleMessageImpl refills this same list in place
     * with clear and addAll, then notifies the adapter.
     */
    List<DemandOrderList> datas = new ArrayList<DemandOrderList>();
    DemandHallAdapter demandHallAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_demand_gall;
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows the loading state until the first reply to httpDemandOrderList arrives.
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                // Tapping the empty or error layout retries: it shows loading again and
                // re-requests the whole list.
                httpDemandOrderList();
            }
        });

        initRefresh();

        demandHallAdapter = new DemandHallAdapter(DemandHallActivity.this, datas);
        lv_grab_single.setAdapter(demandHallAdapter);
        // The adapter reports a tapped row by position into datas, and that row's push_id is used
        // for the grab request.
        demandHallAdapter.setOnItemClickListener(new DemandHallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 判断是否有权限来抢单
                if (CommonProcess.mRespLogin.get(0).getUser_info().getCompany_id() != 0) {
                    httpAcceptOrder(datas.get(position).getPush_id());
                } else {
                    new CustomDialog(DemandHallActivity.this, 0, "提示", "这是入驻企业才有的权利噢~", "我要入驻", R.color.COLOR00B5F2, new CustomDialog.BtnOnClickListener() {

                        @Override
                        public void onClick() {
                            forward(DemandHallActivity.this, ApplyBusinessActivity.class, false);
                        }
                    }, View.VISIBLE, "稍后再说", R.color.black, new CustomDialog.BtnOnClickListener() {

                        @Override
                        public void onClick() {

                        }
                    }).show();
                }
            }
        });

        // Starts the first load. Its reply arrives later as message 100049.
        httpDemandOrderList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_history.setOnClickListener(this);
        iv_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_history:
                forward(DemandHallActivity.this, DemandHallHistoryActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // Each case matches the request code passed to mHttpWrapper.post. Any message code not
        // listed here only reaches the refreshComplete call at the end.
        switch (msg.what) {
            case 100049:
                // With no response data the method returns at once, before refreshComplete.
                if (CommonProcess.mCommonData != null) {
                    // A status of 1 is the success path. Any other status shows the failed layout
                    // and toasts the first server error message, if there is one.
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        List<DemandOrderList> demandOrderLists = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<DemandOrderList>>() {
                        }.getType());
                        // Replaces the whole list instead of appending. For example, a reply with
                        // three orders leaves exactly three rows, and a reply with zero orders
                        // shows the "no new demand" text.
                        datas.clear();
                        datas.addAll(demandOrderLists);
                        demandHallAdapter.notifyDataSetChanged();
                        if (datas.size() <= 0) {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                            empty_view.setInfo("暂无新的需求");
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
                    return;
                }
                break;
            case 100050:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        PromptUtils.showToast("抢单成功！");
                        // After a successful grab the list is fetched again, so the grabbed
                        // order's row reflects the server's new list.
                        httpDemandOrderList();
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                } else {
                    return;
                }
                break;
            // These codes show the network-error layout and do not change datas. Tapping the
            // layout then retries.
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
        // Ends the pull-to-refresh animation whether the reply was a list reply, a grab reply or
        // an error code.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * 列表
     */
    public void httpDemandOrderList() {
        // The token is read from the first login response. Any exception while building or posting
        // the request is caught below.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            mHttpWrapper.post(
                    Config.Url.DEMAND_ORDER_LIST, HttpCrypto.httpMapData(map), mHandler, 100049);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the UI is reset by hand: the failed layout is shown and the pull header
            // is released, because no reply message will arrive to do it.
            closeLoadingDialog();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("获取数据失败！");
        }
    }

    /**
     * 抢单
     *
     * @param push_id
     */
    public void httpAcceptOrder(String push_id) {
        try {
            // A grab shows a progress dialog, while the list request does not. The catch block
            // closes the dialog if posting fails.
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            // push_id names the order being grabbed. The reply comes back as message 100050.
            map.put("push_id", push_id);
            mHttpWrapper.post(
                    Config.Url.ACCEPT_ORDER, HttpCrypto.httpMapData(map), mHandler, 100050);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("获取数据失败！");
        }
    }

    public void initRefresh() {
        RentalsSunHeaderView header = new RentalsSunHeaderView(this);
        // The header is both installed as the view and registered as a UI handler, so it receives
        // the pull and refresh progress callbacks.
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        // PtrDefaultHandler decides when a pull may start. A refresh simply re-requests the full
        // list.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                httpDemandOrderList();
            }
        });
    }
}
