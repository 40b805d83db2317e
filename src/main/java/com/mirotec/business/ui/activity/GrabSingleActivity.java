/*
 * Shows the list of pushed orders that can be grabbed, lets the user accept one, and reloads the
 * list after each change. initView sets up the first-visit image, the empty view, pull-to-refresh
 * and the adapter, and initData makes the first list request. Each request posts to mHttpWrapper
 * with a result code. The reply comes back through mHandler into handleMessageImpl, which reads
 * the shared CommonProcess.mCommonData and switches on that code. pushInfos is the list the
 * adapter is built with and the list accept clicks index into; each list reply clears and refills
 * it before notifying the adapter.
 */
package com.mirotec.business.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.base.C;
import com.base.ui.activity.PaBiKuActivity;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.GrabSingleHallAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.PushInfo;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;
import com.mirotec.business.utils.SharedPreferencesUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrabSingleActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return; // 返回

    @Bind(R.id.lv_grab_single)
    ListView lv_grab_single; // 抢单大厅list

    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout ptrFrameLayout; // 下拉刷新组件

    @Bind(R.id.iv_history)
    ImageView iv_history; // 历史


    @Bind(R.id.empty_view)
    EmptyLayout empty_view; // 空页面


    @Bind(R.id.iv_bg)
    ImageView iv_bg;


    /**
     * Rows for the list. Each list reply empties and refills this object rather than replacing it,
     * and accept clicks look up the order id by position in it.
     */
    List<PushInfo> pushInfos = new ArrayList<PushInfo>();
    GrabSingleHallAdapter grabSingleHallAdapter;
    /**
     * Preference value read in initView. When it is null or empty, the image iv_bg is shown.
     */
    String rob_open = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.act_grab_single;
    }

    @Override
    protected void initView() {
        super.initView();
        // The flag is read before the write just below. Only an opening where the stored value is
        // still missing or empty shows iv_bg; later openings find "1" and hide it.
        rob_open = SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).getString(Config.ROB_OPEN, "");
        if (!StringUtils.isNullOrEmpty(rob_open)) {
            iv_bg.setVisibility(View.GONE);
        } else {
            iv_bg.setVisibility(View.VISIBLE);
        }

        SharedPreferencesUtil.getInstance(GrabSingleActivity.this).saveString(Config.ROB_OPEN, "1");
        httpReadPush();

        // Starts in the loading state. handleMessageImpl later moves it to hidden, no-data, failed
        // or network-error, and a click on the empty view retries the list request.
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                httpPush();
            }
        });

        initRefresh();
        grabSingleHallAdapter = new GrabSingleHallAdapter(GrabSingleActivity.this, pushInfos);
        lv_grab_single.setAdapter(grabSingleHallAdapter);

        // 监听接口
        grabSingleHallAdapter.setOnItemClickListener(new GrabSingleHallAdapter.OnItemClickListener() {


            // position is the adapter row and is used directly as an index into pushInfos. The id
            // is turned into a string by concatenation before posting.
            @Override
            public void onItemAcceptClick(int position) {
                httpAccept(pushInfos.get(position).getOrder_push_id() + "");
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_history.setOnClickListener(this);

        iv_return.setOnClickListener(this);
        iv_bg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        httpPush();
    }

    /**
     * Dispatches replies by the code each request passed to post. A null mCommonData returns early
     * and skips the refreshComplete at the end. Every other path, including codes not listed,
     * reaches that call, so a running pull-to-refresh is ended.
     */
    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            // These codes only change the empty view's state; rows already in the list stay as
            // they were.
            case 90000:
            case 90007:
                empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                break;
            case 90002:
            case 90004:
            case 90006:
                empty_view.setErrorType(EmptyLayout.NETWORK_ERROR);
                break;
            case 100018: // 抢单大厅列表
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // Cleared before addAll so a reply replaces the rows instead of adding to
                        // them. For example, a reply with 3 orders leaves 3 rows and hides the
                        // empty view, while a reply with 0 shows the no-data text.
                        pushInfos.clear();
                        List<PushInfo> pushInfo = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<PushInfo>>() {
                        }.getType());
                        pushInfos.addAll(pushInfo);
                        grabSingleHallAdapter.notifyDataSetChanged();
                        if (pushInfos.size() > 0) {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        } else {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                            empty_view.setInfo("暂无新的派单");
                        }
                    } else {
                        // On a non-success status the view is marked failed, and the first server
                        // error message, if there is one, is shown as a toast.
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        if (CommonProcess.mCommonData.getError().size() > 0)
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));

                    }
                } else return;
                break;

            case 100019: // 抢单
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // A successful grab changes which orders remain, so the list is requested
                        // again. The reload's reply arrives later as its own 100018 message.
                        httpPush();
                        PromptUtils.showToast("抢单成功");
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0)
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));

                    }
                } else return;
                break;
            case 100020: //  放弃单子
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        httpPush();
                        PromptUtils.showToast("放弃成功");
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0)
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));

                    }
                } else return;
                break;

        }

        ptrFrameLayout.refreshComplete();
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
            case R.id.iv_history:
                forward(GrabSingleActivity.this, GSHistoryActivity.class, false);
                break;
        }
    }


    // 抢单大厅
    public void httpPush() {
        // The token comes from the first entry of the stored login response. If that is missing or
        // any step throws, the catch closes the loading dialog, ends the pull header and marks the
        // view failed instead of leaving them waiting.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            mHttpWrapper.post(Config.Url.PUSH, HttpCrypto.httpMapData(map), mHandler, 100018);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            PromptUtils.showMessage("更新抢单列表失败！", GrabSingleActivity.this);
        }
    }

    //更新新派单状态接口
    public void httpReadPush() {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            // The reply comes back with code 100057, which handleMessageImpl does not list, so it
            // only reaches the final refreshComplete.
            map.put("types", "1");
            mHttpWrapper.post(Config.Url.READ_PUSH, HttpCrypto.httpMapData(map), mHandler, 100057);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // 放弃
    public void httpGiveUp(String order_push_id) {
        // Same request shape as httpAccept but sent to the give-up URL. Its reply is handled under
        // code 100020, which reloads the list on success.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("order_push_id", order_push_id);
            mHttpWrapper.post(Config.Url.GIVE_UP, HttpCrypto.httpMapData(map), mHandler, 100020);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showMessage("放弃失败！", GrabSingleActivity.this);
        }
    }

    //抢单
    public void httpAccept(String order_push_id) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("order_push_id", order_push_id);
            mHttpWrapper.post(Config.Url.ACCEPT, HttpCrypto.httpMapData(map), mHandler, 100019);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showMessage("抢单失败！", GrabSingleActivity.this);
        }
    }

    // 初始化下拉刷新
    public void initRefresh() {
        // The header is both set as the view and registered as a UI handler, so it is notified of
        // pull and refresh progress.
        RentalsSunHeaderView header = new RentalsSunHeaderView(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                httpPush();
            }
        });
    }


}
