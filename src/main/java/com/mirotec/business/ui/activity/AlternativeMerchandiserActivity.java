/*
 * Lets the user pick one company user from a list loaded from the server and assign an order to
 * that user. On setup httpUserList fills the list, and a pull-to-refresh or a tap on the empty
 * layout loads it again. Pressing complete sends the chosen user's id through httpAssignOrder.
 * Both requests post to the shared handler, each with its own message code. handleMessageImpl then
 * reads the reply from CommonProcess.mCommonData and either refills datas, the adapter and the
 * empty layout, or closes the screen after a successful assignment.
 */
package com.mirotec.business.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.C;
import com.base.ui.activity.PaBiKuActivity;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.AlternativeMerchandiserAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.GetFollowUserList;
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

public class AlternativeMerchandiserActivity extends PaBiKuActivity implements View.OnClickListener{

    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_complete)
    TextView txt_complete;
    @Bind(R.id.mrv)
    RecyclerView mrv;
    @Bind(R.id.ptrFrameLayout)
    public PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;

    AlternativeMerchandiserAdapter alternativeMerchandiserAdapter;
    LinearLayoutManager mLayoutManagerFalse;
    /**
     * The list handed to the adapter, cleared and refilled in place on each list reply.
     */
    List<GetFollowUserList> datas = new ArrayList<>();
    String order_company_id = "";

    String select_follower_open = ""; //翻单引导页面  弹框
    @Override
    protected int getLayoutResId() {
        return R.layout.act_alternative_merchandiser;
    }

    @Override
    protected void initView() {
        super.initView();
        // The overlay image is shown only when the stored flag is empty. Writing "1" right after
        // means later openings read a non-empty value and hide it.
        select_follower_open = SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).getString(Config.SELECT_FOLLOWER_OPEN, "");
        if (!StringUtils.isNullOrEmpty(select_follower_open)) {
            iv_bg.setVisibility(View.GONE);
        }else{
            iv_bg.setVisibility(View.VISIBLE);
        }
        SharedPreferencesUtil.getInstance(this).saveString(Config.SELECT_FOLLOWER_OPEN,"1");
        order_company_id = getIntent().getStringExtra("order_company_id");
        // The screen stays in the loading state until the first reply. A tap on the empty layout
        // returns to loading and requests the list again.
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                httpUserList();
            }
        });
        initFalseRefresh();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        txt_complete.setOnClickListener(this);
        iv_bg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter gets datas, the list that handleMessageImpl refills before it calls
        // notifyDataSetChanged.
        alternativeMerchandiserAdapter = new AlternativeMerchandiserAdapter(this, datas, false);
        mLayoutManagerFalse = new LinearLayoutManager(this);
        mrv.setLayoutManager(mLayoutManagerFalse);
        mrv.setAdapter(alternativeMerchandiserAdapter);
        alternativeMerchandiserAdapter.setOnItemClickListener(new AlternativeMerchandiserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click only redraws the rows. The chosen user is found later, on complete, by
                // scanning the items for isSelected.
                alternativeMerchandiserAdapter.notifyDataSetChanged();
            }
        });
        httpUserList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.txt_complete:
                // If several items are selected, the last one in the list wins. If none is
                // selected, id stays empty and the request is still sent with an empty
                // company_user_id.
                String id="";//公司用户id
                for(int i=0;i<datas.size();i++){
                    if(datas.get(i).isSelected()){
                        id=datas.get(i).getCompany_user_id();
                    }
                }
                httpAssignOrder(id);
                break;
            case R.id.iv_bg:
                iv_bg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            // These codes only set the empty layout's state, then reach refreshComplete at the
            // end.
            case 90000:
            case 90007:
                empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                break;
            case 90002:
            case 90004:
            case 90006:
                empty_view.setErrorType(EmptyLayout.NETWORK_ERROR);
                break;
            case 100035:
                // With no parsed reply the method returns early, so refreshComplete below is
                // skipped.
                if (CommonProcess.mCommonData != null)
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // On success datas is refilled from the reply data, parsed as a list of
                        // GetFollowUserList. The empty layout then hides when at least one user
                        // came back and shows no-data for zero.
                        datas.clear();
                        List<GetFollowUserList> getFollowUserLists = GsonUtils.toObject(CommonProcess.mCommonData.getData(),
                                new TypeToken<List<GetFollowUserList>>() {
                                }.getType());
                        datas.addAll(getFollowUserLists);
                        alternativeMerchandiserAdapter.notifyDataSetChanged();
                        if(datas.size()>0){
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        }else{
                            empty_view.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        // On a failed status the layout shows load-failed, and only the first
                        // server error, if there is one, appears as a toast.
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                else {
                    return;
                }
                break;
            case 100036:
                if (CommonProcess.mCommonData != null)
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // A successful assignment closes the screen. A failure keeps it open so
                        // another user can be chosen.
                        PromptUtils.showToast("添加成功！");
                        finish();
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                else {
                    return;
                }
                break;
            default:
                break;
        }
        // Runs after every message that did not return early, including unhandled codes, and ends
        // any pull-to-refresh animation.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * 公司用户列表
     */
    public void httpUserList() {
        try {
            Map<String, String> map = new HashMap<String, String>();
            // The token comes from the first stored login entry. Any exception while building or
            // posting the request is caught, and the screen then shows load-failed.
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            // The reply arrives on mHandler with code 100035, which handleMessageImpl handles.
            mHttpWrapper.post(Config.Url.GET_FOLLOW_USER_LSIT, HttpCrypto.httpMapData(map), mHandler, 100035);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("获取人员列表失败！");
        }
    }

    /**
     * 指派订单
     */
    public void httpAssignOrder(String company_user_id) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            // company_user_id is empty when nothing was selected. order_company_id is whatever the
            // starting intent supplied.
            map.put("company_user_id", company_user_id);
            map.put("order_company_id", order_company_id);
            // The reply arrives on mHandler with code 100036.
            mHttpWrapper.post(Config.Url.ASSIGN_ORDER, HttpCrypto.httpMapData(map), mHandler, 100036);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("获取人员列表失败！");
        }
    }

    public void initFalseRefresh() {
        // Header and footer are set as views and also registered as UI handlers, so they follow
        // the pull state. Only onRefreshBegin is overridden, and it reloads the list.
        final RentalsSunHeaderView header = new RentalsSunHeaderView(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        final RentalsSunFooterView footer = new RentalsSunFooterView(this);
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler(footer);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                httpUserList();
            }
        });
    }
}
