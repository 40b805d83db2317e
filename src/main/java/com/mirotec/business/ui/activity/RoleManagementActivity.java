/*
 * Hosts three role-list fragments in a FragmentTabs switcher that shows them in
 * fl_role_management_content and selects them with three tab text views, and lets the user leave
 * the screen or add a role. The add button passes the index of the current tab to
 * AddingRolesActivity as the string extra "ROLE" and opens it with addingRolesRequestCode. When
 * that request returns, onActivityResult reloads the list of the tab that is current at that
 * moment. The fragments and fragmentTabs are created in initView, so onClick and onActivityResult
 * depend on initView having run first.
 */
package com.mirotec.business.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.R;
import com.mirotec.business.ui.FragmentTabs;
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

    /**
     * Marks the return from AddingRolesActivity in onActivityResult; results with any other
     * request code are passed to super and otherwise ignored.
     */
    private static final int addingRolesRequestCode = 0x130;
    RoleRobSingleFragment roleRobSingleFragment;
    RoleSendSingleFragment roleSendSingleFragment;
    RoleTrackingSingleFragment roleTrackingSingleFragment;
    FragmentTabs fragmentTabs;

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
        // The fragment array and the tab array are paired by position, and onActivityResult
        // assumes getCurrent() uses the same order: 0 reloads roleRobSingleFragment, 1
        // roleSendSingleFragment and 2 roleTrackingSingleFragment.
        fragmentTabs = new FragmentTabs(this, R.id.fl_role_management_content, new Fragment[]{roleRobSingleFragment, roleSendSingleFragment, roleTrackingSingleFragment}, new TextView[]{txt_tab_rob_single, txt_tab_send_single, txt_tab_tracking_single});
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        txt_add.setOnClickListener(this);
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
                // The tab index is sent as text, so with the second tab current the extra is "1".
                bundle.putString("ROLE", "" + fragmentTabs.getCurrent());
                // Starting the screen with addingRolesRequestCode makes its return arrive in
                // onActivityResult below.
                forward(RoleManagementActivity.this, AddingRolesActivity.class, false, bundle, true, addingRolesRequestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddingRolesActivity finishes without a result: reload the tab it was opened from
        if (requestCode == addingRolesRequestCode) {
            // The switch reads the tab that is current on return. An index outside 0..2 leaves
            // every list as it is.
            switch (fragmentTabs.getCurrent()) {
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
