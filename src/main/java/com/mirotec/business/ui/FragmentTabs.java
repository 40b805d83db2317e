/*
 * A tab controller. The constructor adds every fragment to one container in a single transaction
 * and makes itself each tab's click listener. Every switch after that only shows and hides
 * fragments that were added once, so their state survives tab changes. show() runs in its own
 * transaction: it reveals the chosen fragment, hides the rest, recolours the tab labels, and
 * remembers the index for getCurrent.
 */
package com.mirotec.business.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mirotec.business.R;

/**
 * 标签页：所有 Fragment 一次加入容器并一直保留，点标签只切换显示
 */
public class FragmentTabs implements View.OnClickListener {

    private final Activity activity;
    private final Fragment[] fragments;
    private final TextView[] tabs;
    /**
     * The index last passed to show; it starts at 0 once the constructor runs.
     */
    private int current;

    /**
     * tabs[i] must exist for every fragment index, so tabs needs at least as many entries as
     * fragments, in the same order.
     */
    public FragmentTabs(Activity activity, int containerId, Fragment[] fragments, TextView[] tabs) {
        this.activity = activity;
        this.fragments = fragments;
        this.tabs = tabs;
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i]);
            tabs[i].setOnClickListener(this);
        }
        transaction.commit();
        // Runs after the add transaction is committed, so the hide and show commands are queued
        // behind the adds; tab 0 starts visible.
        show(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Matches by reference against the stored tab views, so only the exact TextView
            // instances passed in can switch tabs.
            if (tabs[i] == v) {
                show(i);
            }
        }
    }

    /**
     * With two tabs, show(1) hides fragment 0, shows fragment 1 and gives only tab 1 the highlight
     * colour.
     */
    public void show(int index) {
        current = index;
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
                tabs[i].setTextColor(activity.getResources().getColor(R.color.COLOR00A2F4));
            } else {
                transaction.hide(fragments[i]);
                tabs[i].setTextColor(activity.getResources().getColor(R.color.black));
            }
        }
        transaction.commit();
    }

    public int getCurrent() {
        return current;
    }
}
