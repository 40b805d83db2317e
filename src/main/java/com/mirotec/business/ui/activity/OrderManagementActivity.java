package com.mirotec.business.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.R;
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

    Fragment[] fragments;
    TextView[] tabs;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_order_management;
    }

    @Override
    protected void initView() {
        super.initView();
        fragments = new Fragment[]{new OrderManagementConductFragment(), new OrderManagementCompleteFragment(), new OrderManagementCancelFragment()};
        tabs = new TextView[]{txt_tab_conduct, txt_tab_complete, txt_tab_cancel};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_order_management_content, fragment);
        }
        transaction.commit();
        showTab(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        txt_tab_conduct.setOnClickListener(this);
        txt_tab_complete.setOnClickListener(this);
        txt_tab_cancel.setOnClickListener(this);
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
                forward(OrderManagementActivity.this, OrderManagementSearchActivity.class, false);
                break;
            case R.id.txt_tab_conduct:
                showTab(0);
                break;
            case R.id.txt_tab_complete:
                showTab(1);
                break;
            case R.id.txt_tab_cancel:
                showTab(2);
                break;
        }
    }

    public void showTab(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
                tabs[i].setTextColor(getResources().getColor(R.color.COLOR00A2F4));
            } else {
                transaction.hide(fragments[i]);
                tabs[i].setTextColor(getResources().getColor(R.color.black));
            }
        }
        transaction.commit();
    }
}
