/*
 * Main screen with four tab fragments (work, tidings, address book, my) sharing one content frame,
 * plus a badge showing the tidings count. initView creates the fragments and registers a count
 * callback on the tidings fragment that shows or hides txt_tidings_num. It then passes the
 * fragments and their tab TextViews to FragmentTabs. Activity results go through the base handling
 * first and are then passed to the UMeng share API.
 */
package com.mirotec.business.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.R;
import com.mirotec.business.ui.FragmentTabs;
import com.mirotec.business.ui.fragment.AddressBookFragment;
import com.mirotec.business.ui.fragment.MyFragment;
import com.mirotec.business.ui.fragment.TidingsFragment;
import com.mirotec.business.ui.fragment.WorkFragment;
import com.umeng.socialize.UMShareAPI;

public class MainActivity extends PaBiKuActivity {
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

    /**
     * Created once in initView; these same instances are the ones placed in the FragmentTabs
     * array.
     */
    WorkFragment workFragment;
    TidingsFragment tidingsFragment;
    AddressBookFragment addressBookFragment;
    MyFragment myFragment;
    FragmentTabs fragmentTabs;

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
                // Badge rule: a count of 0 or below hides the badge, 1 to 99 shows the number (for
                // example 7 shows "7"), and anything above 99 (for example 150) shows "99+".
                if (num > 0) {
                    txt_tidings_num.setText(num > 99 ? "99+" : "" + num);
                    txt_tidings_num.setVisibility(View.VISIBLE);
                } else {
                    txt_tidings_num.setVisibility(View.GONE);
                }
            }
        });
        // Both arrays list the fragments and their tab labels in the same order: work, tidings,
        // address book, my.
        fragmentTabs = new FragmentTabs(this, R.id.fl_main_content, new Fragment[]{workFragment, tidingsFragment, addressBookFragment, myFragment},
                new TextView[]{txt_tab_work, txt_tab_tidings, txt_tab_address_book, txt_tab_my});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI for this activity, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
