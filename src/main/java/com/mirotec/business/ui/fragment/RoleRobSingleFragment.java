/*
 * Shows a list of users fetched with the login token in a pull-to-refresh RecyclerView, and
 * removes a user after a confirm dialog. initView builds the empty view, adapter, row listener and
 * refresh handler, and initData sends the first fetch. Both requests reply through mHandler into
 * handleMessageImpl: 1000223 replaces the whole list, and a successful 1000226 toasts and fetches
 * the list again. isLoading limits this setup and the first fetch to one pass.
 */
package com.mirotec.business.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.base.ui.fragment.PaBiKuFragment;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.RoleRobSingleAdapter;
import com.mirotec.business.custom.CustomDialog;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.AcceptUserList;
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

public class RoleRobSingleFragment extends PaBiKuFragment implements View.OnClickListener {
    /**
     * Becomes true after the first initData; later initView and initData calls then skip setup and
     * the initial fetch.
     */
    public boolean isLoading = false;
    @Bind(R.id.lv_assign_false)
    public RecyclerView mLv;
    @Bind(R.id.ptrFrameLayout_false)
    public PtrFrameLayout mPtrFrameLayout;
    LinearLayoutManager mLayoutManagerFalse;
    RoleRobSingleAdapter roleRobSingleAdapter;
    /**
     * Shared with the adapter and fully replaced by each successful list reply.
     */
    List<AcceptUserList> datas = new ArrayList<AcceptUserList>();
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;

    @Override
    protected int getLayoutResId() {
        return R.layout.fm_role_rob_single;
    }

    @Override
    protected void initView() {
        super.initView();
        if (!isLoading) {
            // The empty view starts in the loading state, and tapping it refetches the whole list
            // without clearing rows first.
            empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
            empty_view.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                    httpAcceptUserList();
                }
            });
            roleRobSingleAdapter = new RoleRobSingleAdapter(getContext(), datas);
            mLayoutManagerFalse = new LinearLayoutManager(getContext());
            mLv.setLayoutManager(mLayoutManagerFalse);
            mLv.setAdapter(roleRobSingleAdapter);
            roleRobSingleAdapter.setOnItemClickListener(new RoleRobSingleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    // Cancel does nothing; confirm reads the row at position only when pressed and
                    // sends its company user id for removal.
                    new CustomDialog(getContext(), 0, "提示", "是否移除？", "取消",
                            R.color.COLOR9C9C9C, new CustomDialog.BtnOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    }, View.VISIBLE, "确定", R.color.COLORF72929, new CustomDialog.BtnOnClickListener() {
                        @Override
                        public void onClick() {
                            httpRemove(datas.get(position).getCompany_user_id() + "");
                        }
                    }).show();
                }
            });
            // Pull-down refresh is installed only on this first setup pass.
            initFalseRefresh();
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
            // First fetch; its reply arrives as message 1000223.
            httpAcceptUserList();
        }
        isLoading = true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Failure codes only change the empty view. Reply codes read CommonProcess.mCommonData, where
     * status 1 is success and otherwise the first error text, if any, is toasted. A null
     * mCommonData returns early and skips refreshComplete.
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
            case 1000223:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // Clears before adding so each reply replaces the list; the data is parsed
                        // as a JSON array through a TypeToken for List<AcceptUserList>.
                        datas.clear();
                        List<AcceptUserList> acceptUserList = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<AcceptUserList>>() {}.getType());
                        datas.addAll(acceptUserList);
                        roleRobSingleAdapter.notifyDataSetChanged();
                        if (datas.size() > 0) {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        } else {
                            empty_view.setErrorType(EmptyLayout.NODATA);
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
            case 1000226:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        PromptUtils.showToast("移除成功！");
                        // Refetches the whole list so the removed user disappears.
                        httpAcceptUserList();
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
        // Stops the pull-down indicator for every message that reaches here.
        mPtrFrameLayout.refreshComplete();
    }

    /**
     * 获取抢单人员列表
     */
    public void httpAcceptUserList() {
        // Takes no page, so each call fetches the full list. An exception while reading the token
        // or posting shows the failed state, stops the refresh indicator and toasts an error.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            mHttpWrapper.post(Config.Url.ACCEPT_USER_LIST, HttpCrypto.httpMapData(map), mHandler, 1000223);
        } catch (Exception e) {
            e.printStackTrace();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            closeLoadingDialog();
            mPtrFrameLayout.refreshComplete();
            PromptUtils.showToast("更新抢单人员列表失败！");
        }
    }

    /**
     * 移除抢单人员
     */
    public void httpRemove(String id) {
        // Sends one id as the company_user_ids value; unlike the list fetch, a failure here leaves
        // the empty view unchanged.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("company_user_ids", id);
            mHttpWrapper.post(Config.Url.REMOVE_ACCEPT_ROLE_FOR_USER, HttpCrypto.httpMapData(map), mHandler, 1000226);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            mPtrFrameLayout.refreshComplete();
            PromptUtils.showToast("更新抢单人员列表失败！");
        }
    }

    /**
     * Ignores horizontal swipes and installs only a header, so this list has pull-down refresh but
     * no load-more footer.
     */
    public void initFalseRefresh() {
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        RentalsSunHeaderView header = new RentalsSunHeaderView(getContext());
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                httpAcceptUserList();
            }
        });
    }

}
