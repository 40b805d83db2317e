package com.mirotec.business.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.R;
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

    Fragment[] fragments;
    TextView[] tabs;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_grab_single_history_tabs;
    }

    @Override
    protected void initView() {
        super.initView();
        fragments = new Fragment[]{new GrabSingleAlreadyRobbedFragment(), new GrabSingleGiveUpFragment()};
        tabs = new TextView[]{txt_tab_already_robbed, txt_tab_give_up};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_grab_single_history_content, fragment);
        }
        transaction.commit();
        showTab(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        txt_tab_already_robbed.setOnClickListener(this);
        txt_tab_give_up.setOnClickListener(this);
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
            case R.id.txt_tab_already_robbed:
                showTab(0);
                break;
            case R.id.txt_tab_give_up:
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
}
