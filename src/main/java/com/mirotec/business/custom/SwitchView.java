/*
 * Switch that draws a pill-shaped track and a round knob from the opened flag, but never flips
 * that flag itself when tapped. A release reaches performClick, which asks the listener to move to
 * the opposite state. The caller then calls toggleSwitch or setOpened to change the look. Both
 * setters store the flag and invalidate, and onDraw reads the flag for the track color and the
 * side of the knob.
 */
package com.mirotec.business.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关：点击只通知监听器，状态由调用方在服务器应答后用 toggleSwitch 设置
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        super(context);
        init();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Marks the view as clickable, so it is treated as a click target, including by
        // accessibility services.
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled switch does not consume touches, so they pass on to the parent.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP triggers a click, and it fires even if the finger moved off the view
            // before lifting.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // The listener gets a request for the opposite of the current state; with no listener a
        // tap changes nothing.
        if (listener != null) {
            if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 × 30 dp; resolveSize caps it under AT_MOST and gives way to an
        // EXACTLY spec.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? 0xFF4CD864 : 0xFFE3E3E3);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);

        // The knob radius is half the height minus h/15, which leaves a margin; e.g. h = 60 gives
        // r = 30 and knob = 26.
        float knob = r - h / 15;
        paint.setColor(0xFFFFFFFF);
        // The knob centre sits r from the left or right end, so it lines up with the round end of
        // the track.
        canvas.drawCircle(opened ? w - r : r, r, knob, paint);
    }
}
