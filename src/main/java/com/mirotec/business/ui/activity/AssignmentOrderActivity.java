package com.mirotec.business.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.R;
import com.mirotec.business.ui.fragment.AlreadyAssignFragment;
import com.mirotec.business.ui.fragment.StayAssignFragment;

/**
 * 指派订单：待指派、已指派
 */
public class AssignmentOrderActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_tab_stay_assign)
    TextView txt_tab_stay_assign;
    @Bind(R.id.txt_tab_already_assign)
    TextView txt_tab_already_assign;

    Fragment[] fragments;
    TextView[] tabs;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_assignment_order;
    }

    @Override
    protected void initView() {
        super.initView();
        fragments = new Fragment[]{new StayAssignFragment(), new AlreadyAssignFragment()};
        tabs = new TextView[]{txt_tab_stay_assign, txt_tab_already_assign};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_assignment_order_content, fragment);
        }
        transaction.commit();
        showTab(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        txt_tab_stay_assign.setOnClickListener(this);
        txt_tab_already_assign.setOnClickListener(this);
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
            case R.id.txt_tab_stay_assign:
                showTab(0);
                break;
            case R.id.txt_tab_already_assign:
                showTab(1);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the fragments refresh on 222 (待指派) / 111 (已指派) when the request went through this activity
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
