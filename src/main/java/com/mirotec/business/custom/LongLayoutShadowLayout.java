/*
 * Frame layout that draws a faint 1 dp rounded outline along its edge after its children have
 * drawn. init sets the stroke and the 4 dp corner radius once, and dispatchDraw redraws the
 * outline on every pass.
 */
package com.mirotec.business.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带浅色阴影边框的布局
 */
public class LongLayoutShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;

    public LongLayoutShadowLayout(Context context) {
        super(context);
        init();
    }

    public LongLayoutShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongLayoutShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        // An alpha of 0x22 on black is about 13% opacity, so the line reads as a soft shadow.
        paint.setColor(0x22000000);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The outline is drawn after the children, so it sits on top of them and a child that
        // fills the frame cannot hide it.
        super.dispatchDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // Inset by half the stroke so the whole line falls inside the view; e.g. at density 2 the
        // 2 px stroke is inset 1 px on each side.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
