/*
 * Makes the list measure itself tall enough for every row, so it can sit inside a scrolling parent
 * without scrolling on its own.
 */
package com.mirotec.business.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 在 ScrollView 中显示全部行的 ListView
 */
public class CustomSelfAdaptionListView extends ListView {

    public CustomSelfAdaptionListView(Context context) {
        super(context);
    }

    public CustomSelfAdaptionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSelfAdaptionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec, whose top two bits
        // hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
