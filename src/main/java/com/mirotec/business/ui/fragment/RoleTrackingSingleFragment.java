/*
 * Shows a pull-to-refresh list of FollowUserList entries and removes one after the user confirms.
 * initData sets up the adapter over datas and requests the list once. Replies are routed to
 * handleMessageImpl by the what code given to each post, and the body is read from the shared
 * CommonProcess.mCommonData. A list reply refills datas and picks the empty-layout state, and a
 * removal reply triggers a new fetch. Pull-to-refresh and taps on the empty layout both repeat the
 * fetch.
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
import com.mirotec.business.adapter.RoleTrackingSingleAdapter;
import com.mirotec.business.custom.CustomDialog;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.FollowUserList;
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

public class RoleTrackingSingleFragment extends PaBiKuFragment implements View.OnClickListener {
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;
    @Bind(R.id.lv_assign_false)
    public RecyclerView mLv;
    @Bind(R.id.ptrFrameLayout_false)
    public PtrFrameLayout mPtrFrameLayout;

    /**
     * Becomes true at the end of initData and is never cleared here, so any later initView or
     * initData skips setup and the initial request.
     */
    public boolean isLoading = false;//是否加载过

    LinearLayoutManager mLayoutManagerFalse;//仅仅能够设置为竖直或者水平布局

    RoleTrackingSingleAdapter roleTrackingSingleAdapter;
    /**
     * Backing list for the adapter, emptied and refilled in place; the confirm handler reads the
     * entry at the clicked position from it.
     */
    List<FollowUserList> datas = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fm_role_tracking_single;
    }

    @Override
    protected void initView() {
        super.initView();
        if (!isLoading) {
            // Shown until the first reply is handled. A tap on the empty layout returns it to
            // loading and requests the list again.
            empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
            empty_view.setOnLayoutClickListener(new View.OnClickListener() {
                //EmptyLayout空白页面点击事件
                @Override
                public void onClick(View v) {
                    empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                    httpFollowUserList();
                }
            });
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
            roleTrackingSingleAdapter = new RoleTrackingSingleAdapter(getContext(), datas);
            mLayoutManagerFalse = new LinearLayoutManager(getContext());
            mLv.setLayoutManager(mLayoutManagerFalse);
            mLv.setAdapter(roleTrackingSingleAdapter);
            // Each row tap opens a confirm dialog. Only the confirm button acts, passing
            // company_user_id as text to httpRemove, e.g. 7 becomes "7".
            roleTrackingSingleAdapter.setOnItemClickListener(new RoleTrackingSingleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    new CustomDialog(getContext(), 0, "提示", "是否移除？"
                            , "取消", R.color.COLOR9C9C9C, new CustomDialog.BtnOnClickListener() {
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
            httpFollowUserList();
        }
        // Set after the if, so it is already true once the first initData returns.
        isLoading = true;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 列表刷新
     */
    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // Codes from the posts below are handled alongside fixed codes that only set the empty
        // layout to failed or network error.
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
            // List reply. Status 1 clears datas, adds the parsed array and notifies the adapter;
            // e.g. five entries hide the empty layout and an empty array shows no-data. Any other
            // status shows failed and toasts the first error message if any.
            case 100025:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        datas.clear();
                        List<FollowUserList> followUserList = GsonUtils.toObject(CommonProcess.mCommonData.getData(),
                                new TypeToken<List<FollowUserList>>() {
                                }.getType());
                        datas.addAll(followUserList);
                        roleTrackingSingleAdapter.notifyDataSetChanged();
                        if (datas.size() > 0) {
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        } else {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                } else {
                    // A null reply returns early, so the refreshComplete call at the end is
                    // skipped for this message.
                    return;
                }
                break;
            // Removal reply. On status 1 it toasts and refetches, with the new list arriving as
            // 100025; on any other status it toasts the first error if present and leaves the list
            // alone.
            case 100028:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        PromptUtils.showToast("移除成功！");
                        httpFollowUserList();//刷新列表
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        // Runs after every case except the early null returns, default included.
        mPtrFrameLayout.refreshComplete();//无论成功还是失败，均停止动画
    }

    /**
     * 获取列表
     */
    public void httpFollowUserList() {
        // Only the first login entry's token is sent. httpMapData builds the posted string, and
        // the reply comes back to mHandler as 100025.
        try {
            Map<String, String> gsonMap = new HashMap<>();
            gsonMap.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            String param = HttpCrypto.httpMapData(gsonMap);
            mHttpWrapper.post(Config.Url.FOLLOW_USER_LIST, param, mHandler, 100025);
        } catch (Exception e) {
            e.printStackTrace();
            empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
            closeLoadingDialog();
            mPtrFrameLayout.refreshComplete();//无论成功还是失败，均停止动画
            PromptUtils.showToast("更新抢单人员列表失败！");
        }
    }

    /**
     * 跟单移除
     */
    public void httpRemove(String company_user_ids) {
        // Posts the given company_user_ids with the token, and the reply arrives as 100028. On
        // failure the empty layout keeps its current state.
        try {
            Map<String, String> gsonMap = new HashMap<>();
            gsonMap.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            gsonMap.put("company_user_ids", company_user_ids);
            String param = HttpCrypto.httpMapData(gsonMap);
            mHttpWrapper.post(Config.Url.REMOVE_FOLLOW_ROLE_FOR_USER, param, mHandler, 100028);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            mPtrFrameLayout.refreshComplete();//无论成功还是失败，均停止动画
            PromptUtils.showToast("更新抢单人员列表失败！");
        }
    }

    /**
     * Runs only on the first initView. Registering the header as a UI handler lets it follow the
     * pull, and a completed pull requests the list again. The animation is stopped by
     * handleMessageImpl or by a catch block.
     */
    public void initFalseRefresh() {
        mPtrFrameLayout.disableWhenHorizontalMove(true); //解决横向滑动问题
        final RentalsSunHeaderView header = new RentalsSunHeaderView(getContext());
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                httpFollowUserList();//重新获取数据
            }
        });
    }
}
