/*
 * Makes the grid measure itself tall enough for every row, so it can sit inside a scrolling parent
 * without scrolling on its own.
 */
package com.mirotec.business.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在 ScrollView 中显示全部行的 GridView
 */
public class CustomSelfAdaptionGridView extends GridView {

    public CustomSelfAdaptionGridView(Context context) {
        super(context);
    }

    public CustomSelfAdaptionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSelfAdaptionGridView(Context context, AttributeSet attrs, int defStyleAttr) {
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
