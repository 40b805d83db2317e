/*
 * Hosts two tabs for pending and assigned orders. It supplies its layout, builds a FragmentTabs
 * over the two tab labels in initView, and wires the back button in initListener. Tab clicks are
 * handled entirely by FragmentTabs; this activity only handles iv_return. initView needs the @Bind
 * fields to be set before it runs, because it passes them to FragmentTabs.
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

    FragmentTabs fragmentTabs;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_assignment_order;
    }

    @Override
    protected void initView() {
        super.initView();
        // The order of fragments matches the order of tab labels, so StayAssignFragment is shown
        // first and txt_tab_stay_assign starts highlighted.
        fragmentTabs = new FragmentTabs(this, R.id.fl_assignment_order_content, new Fragment[]{new StayAssignFragment(), new AlreadyAssignFragment()}, new TextView[]{txt_tab_stay_assign, txt_tab_already_assign});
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
        // Only iv_return reaches this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }
}
