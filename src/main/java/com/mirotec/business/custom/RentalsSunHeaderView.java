/*
 * Text-only pull-to-refresh header that implements the PtrUIHandler callbacks and switches among
 * four fixed texts as the PtrFrameLayout moves through its states. The texts are ordered pull,
 * release, in progress, done. Each callback reads the array by a fixed index, so any array passed
 * in needs at least four entries.
 */
package com.mirotec.business.custom;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * 下拉刷新的头部：文字随状态变化
 */
public class RentalsSunHeaderView extends TextView implements PtrUIHandler {

    // 拉动中、可松手、进行中、完成
    private final String[] texts;

    public RentalsSunHeaderView(Context context) {
        this(context, new String[]{"下拉刷新", "释放刷新", "正在刷新…", "刷新完成"});
    }

    /**
     * Package-private so subclasses in this package, such as the footer, can supply their own four
     * texts.
     */
    RentalsSunHeaderView(Context context, String[] texts) {
        super(context);
        this.texts = texts;
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF9C9C9C);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setText(texts[0]);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(texts[0]);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText(texts[0]);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(texts[2]);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText(texts[3]);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, int offset) {
        // Updates only while a finger is down, so the text does not change during the spring-back
        // after release; e.g. with a 50 px measured height, offset 49 shows the pull text and
        // offset 50 shows the release text.
        if (isUnderTouch) {
            // 拉过自身高度后松手即开始
            setText(offset >= getMeasuredHeight() ? texts[1] : texts[0]);
        }
    }
}
