package com.mirotec.business.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.R;
import com.mirotec.business.ui.fragment.AddressBookFragment;
import com.mirotec.business.ui.fragment.MyFragment;
import com.mirotec.business.ui.fragment.TidingsFragment;
import com.mirotec.business.ui.fragment.WorkFragment;
import com.umeng.socialize.UMShareAPI;

public class MainActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.txt_tab_work)
    TextView txt_tab_work;
    @Bind(R.id.txt_tab_tidings)
    TextView txt_tab_tidings;
    @Bind(R.id.txt_tab_address_book)
    TextView txt_tab_address_book;
    @Bind(R.id.txt_tab_my)
    TextView txt_tab_my;
    @Bind(R.id.txt_tidings_num)
    TextView txt_tidings_num;

    WorkFragment workFragment;
    TidingsFragment tidingsFragment;
    AddressBookFragment addressBookFragment;
    MyFragment myFragment;
    Fragment[] fragments;
    TextView[] tabs;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_main;
    }

    @Override
    protected void initView() {
        super.initView();
        workFragment = new WorkFragment();
        tidingsFragment = new TidingsFragment();
        addressBookFragment = new AddressBookFragment();
        myFragment = new MyFragment();
        tidingsFragment.setTidingNumRefresh(new TidingsFragment.setTidingNumRefresh() {
            @Override
            public void onRefresh(int num) {
                if (num > 0) {
                    txt_tidings_num.setText(num > 99 ? "99+" : "" + num);
                    txt_tidings_num.setVisibility(View.VISIBLE);
                } else {
                    txt_tidings_num.setVisibility(View.GONE);
                }
            }
        });
        fragments = new Fragment[]{workFragment, tidingsFragment, addressBookFragment, myFragment};
        tabs = new TextView[]{txt_tab_work, txt_tab_tidings, txt_tab_address_book, txt_tab_my};

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_main_content, fragment);
        }
        transaction.commit();
        showTab(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_tab_work:
                showTab(0);
                break;
            case R.id.txt_tab_tidings:
                showTab(1);
                break;
            case R.id.txt_tab_address_book:
                showTab(2);
                break;
            case R.id.txt_tab_my:
                showTab(3);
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
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
