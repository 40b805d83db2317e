/*
 * Lists applications to join an enterprise page by page and lets the user approve one with a tap
 * or refuse one through a long-press popup. Pull-down reloads from page 1, pull-up asks for the
 * next page, and each reply arrives in handleMessageImpl by its result code. datas collects rows
 * across pages. applyJoinCompanyList keeps the last page reply so the next page number can be
 * derived from it. Approve and refuse replies start an automatic refresh, which clears datas and
 * starts over from page 1.
 */
package com.mirotec.business.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.JoinEnterpriseApplicationAdapter;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.ApplyJoinCompanyList;
import com.mirotec.business.model.ApplyJoinCompanyListData;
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
 * 申请加入企业
 */

public class JoinEnterpriseApplicationActivity extends PaBiKuActivity implements View.OnClickListener {


    @Bind(R.id.iv_return)
    ImageView iv_return; // 返回

    /**
     * Grows by addAll on every list reply and is cleared only in onRefreshBegin, so page 2 rows
     * follow page 1 rows.
     */
    List<ApplyJoinCompanyListData> datas = new ArrayList<>();
    @Bind(R.id.lv)
    public RecyclerView lv;
    @Bind(R.id.ptrFrameLayout)
    public PtrFrameLayout ptrFrameLayout;
    /**
     * Last parsed list reply. Its current_page decides which page load-more asks for, and
     * onRefreshBegin resets it to 0.
     */
    ApplyJoinCompanyList applyJoinCompanyList;


    JoinEnterpriseApplicationAdapter adapterJoinEnterpriseApplication;

    /**
     * Created on the first qualifying long press and reused for every later one.
     */
    private PopupWindow popupWindow;

    private TextView tvDelete;

    /**
     * Row index of the last long press. clickListener reads it when delete is tapped, so it is set
     * before the popup is shown.
     */
    private int longClickPosition;

    /* 给弹出菜单的按钮添加点击的监听器 */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Shows the applicant's nickname, sends the refuse request for that row's scan code id and
        // closes the popup. The row is not removed here; it goes when the refresh started by a
        // successful reply reloads the list.
        public void onClick(View v) {
            PromptUtils.showToast("删除" + datas.get(longClickPosition).getCompany_user().getNickname());
            httpRefuseJoinCompany(datas.get(longClickPosition).getCompany_scan_code_id());
            popupWindow.dismiss();
        }
    };

    LinearLayoutManager mLayoutManagerTrue;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_join_enterprise_application;
    }

    @Override
    protected void initView() {
        super.initView();
        initTrueRefresh();
        adapterJoinEnterpriseApplication = new JoinEnterpriseApplicationAdapter(this, datas);
        mLayoutManagerTrue = new LinearLayoutManager(this);
        lv.setLayoutManager(mLayoutManagerTrue);
        lv.setAdapter(adapterJoinEnterpriseApplication);

        adapterJoinEnterpriseApplication.setOnItemClickListener(new JoinEnterpriseApplicationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only rows with company_status 0 send the approve request; taps on other rows do
                // nothing.
                if (datas.get(position).getCompany_status() == 0){
                    httpSureJoinCompany(datas.get(position).getCompany_scan_code_id());

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (datas.get(position).getCompany_status() == 0){
                    longClickPosition = position;
                    if (popupWindow == null) {
                        View newPopView = getLayoutInflater().inflate(R.layout.layout_long_click_dialog, null);
                        tvDelete = newPopView.findViewById(R.id.tv_delete);
                        tvDelete.setOnClickListener(clickListener);
                        // The popup sizes to its content. A background drawable is set along with
                        // outside-touchable so a touch outside the popup can dismiss it.
                        popupWindow = new PopupWindow(newPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    }
                    // If the popup is still open from an earlier press, it is closed before being
                    // shown again for the new row.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // 获取点击view的位置
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int y = location[1];
                    // Placed with top gravity at a y offset of the row's screen top minus half its
                    // height. For example, a row at y 600 with height 120 puts the popup at y 540.
                    popupWindow.showAtLocation(view, Gravity.TOP, 0, y - view.getHeight() / 2);
                }
            }
        });


    }

    @Override
    protected void initListener() {
        super.initListener();

        iv_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // The first page is requested directly here; later pages and reloads come from the
        // pull-to-refresh handler.
        httpApplyJoinCompanyList("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * A null mCommonData returns early and skips the final refreshComplete. All other paths,
     * including unlisted codes, reach that call.
     */
    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            case 100053: //  申请加入企业列表

                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        applyJoinCompanyList = GsonUtils.toObject(CommonProcess.mCommonData.getData(), ApplyJoinCompanyList.class);
                        // Rows are appended without clearing, which is why onRefreshBegin clears
                        // datas before asking for page 1 again.
                        datas.addAll(applyJoinCompanyList.getData());
                        adapterJoinEnterpriseApplication.notifyDataSetChanged();
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0)
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                    }
                } else return;
                break;

            case 100054: //   点击审核通过
            case 100055: //   点击审核拒绝
                if (CommonProcess.mCommonData != null) {
                    // A successful approve or refuse changes the list, so autoRefresh runs the
                    // refresh path: datas is cleared and page 1 is requested.
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // 刷新
                        ptrFrameLayout.autoRefresh();
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0)
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                    }
                } else return;
                break;

        }

        ptrFrameLayout.refreshComplete();
    }

    // 申请加入企业列表
    public void httpApplyJoinCompanyList(String currentPage) {
        // Sends the page number as a string. If building or posting the request throws, the catch
        // closes the loading dialog and ends the pull state.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("page", currentPage);
            mHttpWrapper.post(Config.Url.APPLY_JOIN_COMPANY_LIST, HttpCrypto.httpMapData(map), mHandler, 100053);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("更新已抢单列表失败！");
        }
    }

    //   同意成为企业用户
    public void httpSureJoinCompany(String company_scan_code_id) {
        try {
            // A progress dialog is shown before posting, and the catch calls closeLoadingDialog if
            // the request cannot be sent.
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("company_scan_code_id", company_scan_code_id);
            mHttpWrapper.post(Config.Url.SURE_JOIN_COMPANY, HttpCrypto.httpMapData(map), mHandler, 100054);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("更新已抢单列表失败！");
        }
    }

    //   拒绝成为企业用户
    public void httpRefuseJoinCompany(String scan_code_id) {
        try {
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            // The id is sent under the key scan_code_id here, whereas approval sends it as
            // company_scan_code_id.
            map.put("scan_code_id", scan_code_id);
            mHttpWrapper.post(Config.Url.REFUSE_JOIN_COMPANY, HttpCrypto.httpMapData(map), mHandler, 100055);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("更新已抢单列表失败！");
        }
    }


    // 初始化下拉刷新
    public void initTrueRefresh() {
        RentalsSunHeaderView header = new RentalsSunHeaderView(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        // footer
        RentalsSunFooterView footer = new RentalsSunFooterView(this);
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler(footer);

        // PtrDefaultHandler2 handles both pull-down refresh and pull-up load-more.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // If the last reply reports current_page 2, this requests "3". A current_page of
                // 0, as set by onRefreshBegin, or no reply yet falls back to page 1.
                if (applyJoinCompanyList != null && applyJoinCompanyList.getCurrent_page() != 0) {
                    httpApplyJoinCompanyList((applyJoinCompanyList.getCurrent_page() + 1) + "");
                } else {
                    httpApplyJoinCompanyList("1");
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Before the first reply there is nothing to clear. Afterwards the rows are
                // dropped and the page is reset, so load-more asks for page 1 until the new reply
                // arrives.
                if (applyJoinCompanyList != null) {
                    datas.clear();
                    adapterJoinEnterpriseApplication.notifyDataSetChanged();
                    applyJoinCompanyList.setCurrent_page(0);
                }
                httpApplyJoinCompanyList("1");
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The RecyclerView is passed in place of the given content view, so the
                // scroll-position check is made against the list itself.
                return super.checkCanDoLoadMore(frame, lv, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, lv, header);
            }
        });
    }
}
