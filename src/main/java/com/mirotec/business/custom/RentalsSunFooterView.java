package com.mirotec.business.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * 上拉加载的底部：文字随状态变化
 */
public class RentalsSunFooterView extends TextView implements PtrUIHandler {

    public RentalsSunFooterView(Context context) {
        super(context);
        init();
    }

    public RentalsSunFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RentalsSunFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF9C9C9C);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setText("上拉加载更多");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText("上拉加载更多");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText("上拉加载更多");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText("正在加载…");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText("加载完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, int offset) {
        if (isUnderTouch) {
            // 拉过自身高度后松手即开始
            setText(offset >= getMeasuredHeight() ? "释放加载" : "上拉加载更多");
        }
    }
}
