/*
 * Hosts two tabs, robbed and given-up orders, with the same pattern as AssignmentOrderActivity.
 * Its own layout supplies the container and labels. FragmentTabs adds both fragments once and
 * switches between them, while this class only wires the back button. The bound TextViews must be
 * set before initView, because FragmentTabs attaches its listener to them.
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
import com.mirotec.business.ui.fragment.GrabSingleAlreadyRobbedFragment;
import com.mirotec.business.ui.fragment.GrabSingleGiveUpFragment;

/**
 * 抢单记录：已抢单、已放弃
 */
public class GrabSingleHistoryActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_tab_already_robbed)
    TextView txt_tab_already_robbed;
    @Bind(R.id.txt_tab_give_up)
    TextView txt_tab_give_up;

    FragmentTabs fragmentTabs;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_grab_single_history_tabs;
    }

    @Override
    protected void initView() {
        super.initView();
        // The fragment array and the label array are paired by index, so
        // GrabSingleAlreadyRobbedFragment opens first, with txt_tab_already_robbed highlighted.
        fragmentTabs = new FragmentTabs(this, R.id.fl_grab_single_history_content, new Fragment[]{new GrabSingleAlreadyRobbedFragment(), new GrabSingleGiveUpFragment()}, new TextView[]{txt_tab_already_robbed, txt_tab_give_up});
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Clicks on tabs go to FragmentTabs, so only the back button lands here, and it finishes
        // the activity.
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }
}
