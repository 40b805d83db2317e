/*
 * Shows a paged list of site messages of one type, chosen by the "type" intent extra, with
 * pull-down refresh and pull-up load-more. initData sets the title and binds the adapter to the
 * shared siteMsgListDatas list. It then sends the first request through httpMsgList. Replies come
 * back to handleMessageImpl under what code 100017, where each page is appended to that list and
 * the EmptyLayout state is switched. siteMsgLists keeps the last parsed reply so the next request
 * can ask for the following page, and a refresh clears both lists so paging restarts at page "0".
 */
package com.mirotec.business.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.TidingsInfoAdapter;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.SiteMsgList;
import com.mirotec.business.model.SiteMsgListData;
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
 *消息 所有类型消息列表
 */
public class TidingsInfoActivity extends PaBiKuActivity implements View.OnClickListener{
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_title)
    TextView txt_title;
    @Bind(R.id.mrv)
    RecyclerView mrv;
    @Bind(R.id.ptrFrameLayout)
    public PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;
    TidingsInfoAdapter tidingsInfoAdapter;
    LinearLayoutManager mLayoutManagerFalse;

    /**
     * Backing list handed to the adapter; each loaded page is appended here, so it grows with
     * every load-more and is emptied only by a refresh.
     */
    List<SiteMsgListData> siteMsgListDatas = new ArrayList<>();
    /**
     * Last parsed reply; while null, httpMsgList asks for page "0".
     */
    List<SiteMsgList> siteMsgLists;
    /**
     * Message type from the intent; sent as app_msg_type on every request, including retries,
     * refreshes and load-more.
     */
    String type = "";
    @Override
    protected int getLayoutResId() {
        return R.layout.act_tidings_info;
    }

    @Override
    protected void initView() {
        super.initView();
        initFalseRefresh();
    }


    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getStringExtra("type");
        // Any value other than "1", "2" or "3" leaves the title as the layout set it.
        if ("1".equals(type)){
            txt_title.setText("官方消息");
        }else if ("2".equals(type)){
            txt_title.setText("系统消息");
        }else if ("3".equals(type)){
            txt_title.setText("日程提醒");
        }
        // Start in the loading state; a tap on the layout after a failure returns to loading and
        // resends the same request.
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                httpMsgList(type);
            }
        });
        httpMsgList(type);
        // The adapter holds the same list object, so addAll followed by notifyDataSetChanged in
        // handleMessageImpl is enough to show new rows.
        tidingsInfoAdapter = new TidingsInfoAdapter(this,siteMsgListDatas);
        mLayoutManagerFalse = new LinearLayoutManager(this);
        mrv.setLayoutManager(mLayoutManagerFalse);
        mrv.setAdapter(tidingsInfoAdapter);
        tidingsInfoAdapter.setOnItemClickListener(new TidingsInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only entries with a non-empty URL open PublicWebView, which receives that URL
                // and the entry's title; taps on other entries do nothing.
                if (!siteMsgListDatas.get(position).getUrl().isEmpty()){
                    Bundle webbundle = new Bundle();
                    webbundle.putString("url", siteMsgListDatas.get(position).getUrl());
                    webbundle.putString("title", siteMsgListDatas.get(position).getTitle());
                    forward(TidingsInfoActivity.this, PublicWebView.class, false, webbundle);
                }
            }
        });
    }
    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // Runs for every message, success or failure, so the refresh header or load-more footer
        // always stops.
        ptrFrameLayout.refreshComplete();
        switch (msg.what) {
            // These two codes show LOAD_FAILED and the next three show NETWORK_ERROR; any other
            // code except 100017 leaves the empty view unchanged.
            case 90000:
            case 90007:
                empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                break;
            case 90002:
            case 90004:
            case 90006:
                empty_view.setErrorType(EmptyLayout.NETWORK_ERROR);
                break;
            case 100017:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // The reply data is parsed as a list, but only its first element is used
                        // for rows and paging.
                        siteMsgLists = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<SiteMsgList>>() {}.getType());
                        // On an empty page, NODATA is shown only when nothing has been loaded yet;
                        // rows from earlier pages stay visible when load-more reaches an empty
                        // page.
                        if (siteMsgLists.get(0).getData().size()>0){
                            siteMsgListDatas.addAll(siteMsgLists.get(0).getData());
                            tidingsInfoAdapter.notifyDataSetChanged();
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        }else {
                            if (siteMsgListDatas.size()<=0){
                            empty_view.setErrorType(EmptyLayout.NODATA);
                            }
                        }
                    }else {
                        // On a non-success status, toast the first error if there is one, then
                        // show LOAD_FAILED even when rows are already listed.
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(""+CommonProcess.mCommonData.getError().get(0));
                        }
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                }
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.iv_return:
                finish();
                break;
        }
    }
    /**
     * 获取消息列表（分页）
     */
    public void httpMsgList(String type) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("app_msg_type", type);
            // Asks for the page after the last one received; for example, a last reply with
            // current_page 2 makes this send "3".
            if (siteMsgLists != null && siteMsgLists.size()>0){
                map.put("page", ""+(siteMsgLists.get(0).getCurrent_page()+1));

            }else {
                map.put("page", "0");
            }
            // The what code 100017 ties the reply to its case in handleMessageImpl.
            mHttpWrapper.post(Config.Url.SITE_MSG_LIST, HttpCrypto.httpMapData(map), mHandler, 100017);
        } catch (Exception e) {
            // Any exception while building or posting the request closes the loading dialog and
            // shows a failure toast; the empty view keeps its current state.
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("获取消息列表失败！");
        }
    }
    public void initFalseRefresh() {
        //设置下拉的样式
        final RentalsSunHeaderView header = new RentalsSunHeaderView(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        //设置加载的样式
        RentalsSunFooterView footer = new RentalsSunFooterView(this);
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler(footer);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            //刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh clears the rows and nulls siteMsgLists, so httpMsgList starts again from
                // page "0".
                siteMsgListDatas.clear();
                tidingsInfoAdapter.notifyDataSetChanged();
                siteMsgLists = null;
                httpMsgList(type);
            }

            //加载更多
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                httpMsgList(type);
            }
            //以RecyclerView判断能否加载更多
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes mrv instead of content so the RecyclerView's own scroll position decides
                // whether load-more can start; checkCanDoRefresh below does the same for refresh.
                return super.checkCanDoLoadMore(frame, mrv, footer);
            }
            //以RecyclerView判断能否刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, mrv, header);
            }
        });

    }
}
