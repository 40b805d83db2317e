/*
 * Order list screen split into three tabs, each a fragment shown in one content frame through
 * FragmentTabs: in progress, completed and cancelled. The header's back icon closes the screen,
 * and its search icon opens the order search screen.
 */
package com.mirotec.business.ui.activity;

import android.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.R;
import com.mirotec.business.ui.FragmentTabs;
import com.mirotec.business.ui.fragment.OrderManagementCancelFragment;
import com.mirotec.business.ui.fragment.OrderManagementCompleteFragment;
import com.mirotec.business.ui.fragment.OrderManagementConductFragment;

/**
 * 订单管理：进行中、已完成、已取消
 */
public class OrderManagementActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.txt_tab_conduct)
    TextView txt_tab_conduct;
    @Bind(R.id.txt_tab_complete)
    TextView txt_tab_complete;
    @Bind(R.id.txt_tab_cancel)
    TextView txt_tab_cancel;

    /**
     * Holds the tab set built in initView; nothing else in this class reads it.
     */
    FragmentTabs fragmentTabs;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_order_management;
    }

    @Override
    protected void initView() {
        super.initView();
        // New fragment instances are created on each initView call, and fragments and tab labels
        // are listed in the same order: conduct, complete, cancel.
        fragmentTabs = new FragmentTabs(this, R.id.fl_order_management_content, new Fragment[]{new OrderManagementConductFragment(), new OrderManagementCompleteFragment(), new OrderManagementCancelFragment()}, new TextView[]{txt_tab_conduct, txt_tab_complete, txt_tab_cancel});
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        iv_search.setOnClickListener(this);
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
            case R.id.iv_search:
                // Opens the search screen without passing any extras.
                forward(OrderManagementActivity.this, OrderManagementSearchActivity.class, false);
                break;
        }
    }
}
