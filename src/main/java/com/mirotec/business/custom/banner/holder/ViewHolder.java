/*
 * The contract for one banner page: createView builds the page's view, and onBind fills it with
 * the data item at a position.
 */
package com.mirotec.business.custom.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图一页的视图和数据绑定
 */
public interface ViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
