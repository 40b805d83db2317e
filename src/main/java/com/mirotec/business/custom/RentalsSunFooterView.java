/*
 * Footer variant of the pull-refresh text view that reuses the header's state logic with load-more
 * texts.
 */
package com.mirotec.business.custom;

import android.content.Context;

/**
 * 上拉加载的底部：文字随状态变化
 */
public class RentalsSunFooterView extends RentalsSunHeaderView {

    public RentalsSunFooterView(Context context) {
        super(context, new String[]{"上拉加载更多", "释放加载", "正在加载…", "加载完成"});
    }
}
