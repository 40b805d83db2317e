package com.mirotec.business.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 只有图片的按钮：在图片上居中写出 android:text（字号 android:textSize，颜色 android:textColor）
 */
public class WordImageView extends ImageView {

    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String word;

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        paint.setTextSize(a.getDimension(0, 12 * getResources().getDisplayMetrics().scaledDensity));
        paint.setColor(a.getColor(1, Color.BLACK));
        word = a.getString(2);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(word, getWidth() / 2f, (getHeight() - metrics.ascent - metrics.descent) / 2f, paint);
    }
}
