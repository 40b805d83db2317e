/*
 * Searches orders by keyword and shows the results in a paged, pull-to-refresh list, and keeps a
 * saved history of past keywords. A search starts from the keyboard's search action or from a tap
 * on a history entry. Both clear the list, request page 1 through httpDataLists and record the
 * keyword with saveOrderSearchHistory. The reply arrives in handleMessageImpl as what 100040,
 * which appends that page to datas and keeps the parsed OrderManagementList so load-more can ask
 * for the next page. Emptying the keyword field hides the results and shows the history again.
 */
package com.mirotec.business.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.base.C;
import com.base.ui.activity.PaBiKuActivity;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.OrderManagemenSearchHistoryAdapter;
import com.mirotec.business.adapter.OrderManagementContentAdapter;
import com.mirotec.business.custom.RentalsSunFooterView;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.model.OrderManagementList;
import com.mirotec.business.model.OrderManagementListData;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;
import com.mirotec.business.utils.SharedPreferencesUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderManagementSearchActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.txt_cancel)TextView txt_cancel;
    @Bind(R.id.gv_search_history)GridView gv_search_history;
    @Bind(R.id.ll_search_history)LinearLayout ll_search_history;
    @Bind(R.id.iv_d)ImageView iv_d;
    @Bind(R.id.lv_content)RecyclerView lv_content;
    @Bind(R.id.ptrFrameLayout)PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.ll_content)LinearLayout ll_content;
    @Bind(R.id.et_search_keyword)EditText et_search_keyword;
    OrderManagemenSearchHistoryAdapter orderManagemenSearchHistoryAdapter;
    OrderManagementContentAdapter orderManagementContentAdapter;
    LinearLayoutManager  mLayoutManagerFalse;
    /**
     * Backing list shared with orderManagementContentAdapter; searches and refreshes clear it and
     * each successful reply appends one page, so every change is followed by notifyDataSetChanged.
     */
    List<OrderManagementListData> datas= new ArrayList<OrderManagementListData>();
    /**
     * Newest-first keyword history shared with the history grid's adapter; initView may replace
     * this object with the list read from preferences.
     */
    List<String> orderSearchHistoryList=new ArrayList<>();
    /**
     * Last parsed page reply, whose current page decides what load-more requests; null until the
     * first successful reply.
     */
    OrderManagementList orderManagementList;//数据

    @Override
    protected int getLayoutResId() {
        return R.layout.act_order_management_search;
    }
    /**
     * Puts the keyword at the front, drops any older equal entry, then saves the whole list as
     * JSON under Config.ORDER_SEARCH_HISTORY and refreshes the grid.
     */
    public void saveOrderSearchHistory(String data){
        if(orderSearchHistoryList.size()>9){
            for (int i = 9; i <= orderSearchHistoryList.size(); i++) {
                    orderSearchHistoryList.remove(i);
            }
        }
        orderSearchHistoryList.add(0,data);
        // Runs after the insert so the older copy is removed and the new front entry is kept:
        // history [a, b] plus b becomes [b, a, b], then [b, a].
        removeListString();
        SharedPreferencesUtil.getInstance(this).saveString(Config.ORDER_SEARCH_HISTORY, GsonUtils.toJson(orderSearchHistoryList));
        orderManagemenSearchHistoryAdapter.notifyDataSetChanged();
    }
    @Override
    protected void initView() {
        super.initView();
        initTrueRefresh();
        // Reads the saved JSON history; an empty string means nothing was saved, and the empty
        // list from the field stays in use.
        String orderSearchHistory = SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).getString(Config.ORDER_SEARCH_HISTORY,"");
        if (!orderSearchHistory.isEmpty()){
            orderSearchHistoryList = GsonUtils.toObject(orderSearchHistory, new TypeToken<List<String>>() {}.getType());
        }
         // Built only after the history may have been replaced, so the adapter holds the same list
         // object that later saves and clears change.
         orderManagemenSearchHistoryAdapter=new OrderManagemenSearchHistoryAdapter(this,orderSearchHistoryList);
        gv_search_history.setAdapter(orderManagemenSearchHistoryAdapter);
        gv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills the field with the tapped keyword; the text is then non-empty, so the
                // watcher does not switch back to the history view.
                et_search_keyword.setText(orderSearchHistoryList.get(position).toString());
                ll_search_history.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);
                showCommonProgressDialog(false);
                datas.clear();
                orderManagementContentAdapter.notifyDataSetChanged();
                httpDataLists("1",et_search_keyword.getText().toString());
                // Reads the entry by position again before saveOrderSearchHistory reorders the
                // list.
                saveOrderSearchHistory(orderSearchHistoryList.get(position).toString());
            }
        });
        orderManagementContentAdapter = new OrderManagementContentAdapter(this, datas);
        mLayoutManagerFalse = new LinearLayoutManager(this);
        lv_content.setLayoutManager(mLayoutManagerFalse);
        lv_content.setAdapter(orderManagementContentAdapter);
        et_search_keyword.addTextChangedListener(textChange);
        et_search_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query, with the same steps as a history
                // tap and the typed text as keyword; returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ll_search_history.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
                    showCommonProgressDialog(false);
                    datas.clear();
                    orderManagementContentAdapter.notifyDataSetChanged();
                    httpDataLists("1",et_search_keyword.getText().toString());
                    saveOrderSearchHistory(et_search_keyword.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * Only afterTextChanged acts: when the field becomes empty the history panel returns and the
     * results are hidden, though datas keeps its rows until the next search clears them.
     */
    TextWatcher  textChange = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (et_search_keyword.length()==0) {
                ll_search_history.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void initListener() {
        super.initListener();
        txt_cancel.setOnClickListener(this);
        iv_d.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_cancel://取消
                finish();
                break;
            // Clears the history in memory, in the grid and in preferences, where an empty JSON
            // list is stored rather than the key being removed.
            case R.id.iv_d:
                orderSearchHistoryList.clear();
                orderManagemenSearchHistoryAdapter.notifyDataSetChanged();
                SharedPreferencesUtil.getInstance(this).saveString(Config.ORDER_SEARCH_HISTORY, GsonUtils.toJson(orderSearchHistoryList));
                break;
        }
    }
    /**
     * For each entry, removes later equal entries, scanning from the end so a removal never shifts
     * an index still to be checked; the first occurrence of each keyword survives.
     */
    public void removeListString(){
        for(int i = 0; i < orderSearchHistoryList.size()-1; i++)
        {
            for(int j = orderSearchHistoryList.size()-1; j > i; j--)
            {
                if(orderSearchHistoryList.get(j).equals(orderSearchHistoryList.get(i)))
                {
                    orderSearchHistoryList.remove(j);
                }
            }
        }
    }

    /**
     * Handles the reply to httpDataLists: with status 1 the page is parsed and appended to datas,
     * otherwise the first server error, if there is one, is shown as a toast.
     */
    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            case 100040:
                if (CommonProcess.mCommonData!=null){
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        orderManagementList = GsonUtils.toObject(CommonProcess.mCommonData.getData(), OrderManagementList.class);
                        datas.addAll(orderManagementList.getData());
                        orderManagementContentAdapter.notifyDataSetChanged();
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(""+CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                } else {
                    // A null reply still ends the pull gesture before returning, so the header or
                    // footer does not stay in its loading state.
                    mPtrFrameLayout.refreshComplete();
                    return;
                }
                break;
            default:
                break;
        }
        // Reached for every what value except the null-reply case, which completes the refresh
        // itself.
        mPtrFrameLayout.refreshComplete();
    }

    /**
     *
     * @param page 页码
     * @param keyword 搜索内容
     */
    public void httpDataLists(String page,String keyword){
        // Sends token, page and keyword, encoded by HttpCrypto.httpMapData, to
        // Config.Url.RUNNING_ORDER_LIST; the reply comes back through mHandler as what 100040. The
        // token is taken from the first stored login entry.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token",CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("page",page);
            map.put("keyword",keyword);
            mHttpWrapper.post(Config.Url.RUNNING_ORDER_LIST, HttpCrypto.httpMapData(map), mHandler, 100040);
        } catch (Exception e) {
            // A failure to build or send the request closes the dialog and ends the pull gesture,
            // since no reply will arrive to do it.
            e.printStackTrace();
            closeLoadingDialog();
            mPtrFrameLayout.refreshComplete();
            PromptUtils.showToast("更新已抢单列表失败！");
        }
    }
    //------------------上滑下拉刷新------------------------------//
    public void initTrueRefresh() {
        // 下拉刷新自定义View
        final RentalsSunHeaderView header = new RentalsSunHeaderView(this);
        mPtrFrameLayout.setHeaderView(header);
        // The header is also registered as a UI handler so it receives the pull and refresh state
        // changes it draws; the footer is registered the same way.
        mPtrFrameLayout.addPtrUIHandler(header);
        // 上拉加载更多
        final RentalsSunFooterView footer = new RentalsSunFooterView(this);
        mPtrFrameLayout.setFooterView(footer);
        mPtrFrameLayout.addPtrUIHandler(footer);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Asks for the page after the last one received, so current page 2 gives "3"; with
                // no reply yet, or after a refresh reset it to 0, it asks for page 1.
                if (orderManagementList!=null&&orderManagementList.getCurrent_page()!=0) {
                    httpDataLists(orderManagementList.getCurrent_page()+1+"",et_search_keyword.getText().toString());
                }else {
                    httpDataLists("1",et_search_keyword.getText().toString());
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh empties the list and resets the page counter first, so a load-more
                // started before the new reply arrives requests page 1 rather than continuing the
                // old paging.
                datas.clear();
                orderManagementContentAdapter.notifyDataSetChanged();
                if (orderManagementList!=null) {
                    orderManagementList.setCurrent_page(0);
                }
                httpDataLists("1",et_search_keyword.getText().toString());
            }
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes lv_content instead of the given content view, so both pull gestures are
                // judged by the RecyclerView's scroll position.
                return super.checkCanDoLoadMore(frame, lv_content, footer);
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, lv_content, header);
            }
        });
    }
}
