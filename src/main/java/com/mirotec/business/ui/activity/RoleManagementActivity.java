package com.mirotec.business.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.R;
import com.mirotec.business.ui.fragment.RoleRobSingleFragment;
import com.mirotec.business.ui.fragment.RoleSendSingleFragment;
import com.mirotec.business.ui.fragment.RoleTrackingSingleFragment;

/**
 * 账号管理：抢单人员、派单人员、跟单人员
 */
public class RoleManagementActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_add)
    TextView txt_add;
    @Bind(R.id.txt_tab_rob_single)
    TextView txt_tab_rob_single;
    @Bind(R.id.txt_tab_send_single)
    TextView txt_tab_send_single;
    @Bind(R.id.txt_tab_tracking_single)
    TextView txt_tab_tracking_single;

    private static final int addingRolesRequestCode = 0x130;
    RoleRobSingleFragment roleRobSingleFragment;
    RoleSendSingleFragment roleSendSingleFragment;
    RoleTrackingSingleFragment roleTrackingSingleFragment;
    Fragment[] fragments;
    TextView[] tabs;
    int currentTab = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_role_management;
    }

    @Override
    protected void initView() {
        super.initView();
        roleRobSingleFragment = new RoleRobSingleFragment();
        roleSendSingleFragment = new RoleSendSingleFragment();
        roleTrackingSingleFragment = new RoleTrackingSingleFragment();
        fragments = new Fragment[]{roleRobSingleFragment, roleSendSingleFragment, roleTrackingSingleFragment};
        tabs = new TextView[]{txt_tab_rob_single, txt_tab_send_single, txt_tab_tracking_single};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_role_management_content, fragment);
        }
        transaction.commit();
        showTab(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        txt_add.setOnClickListener(this);
        txt_tab_rob_single.setOnClickListener(this);
        txt_tab_send_single.setOnClickListener(this);
        txt_tab_tracking_single.setOnClickListener(this);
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
            case R.id.txt_add:
                Bundle bundle = new Bundle();
                bundle.putString("ROLE", "" + currentTab);
                forward(RoleManagementActivity.this, AddingRolesActivity.class, false, bundle, true, addingRolesRequestCode);
                break;
            case R.id.txt_tab_rob_single:
                showTab(0);
                break;
            case R.id.txt_tab_send_single:
                showTab(1);
                break;
            case R.id.txt_tab_tracking_single:
                showTab(2);
                break;
        }
    }

    public void showTab(int index) {
        currentTab = index;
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
        // AddingRolesActivity finishes without a result: reload the tab it was opened from
        if (requestCode == addingRolesRequestCode) {
            switch (currentTab) {
                case 0:
                    roleRobSingleFragment.httpAcceptUserList();
                    break;
                case 1:
                    roleSendSingleFragment.httpAssignUserList();
                    break;
                case 2:
                    roleTrackingSingleFragment.httpFollowUserList();
                    break;
            }
        }
    }
}
