/*
 * Vertical letter index that splits its height evenly among the current letters, highlights the
 * letter under the finger and reports it to a listener. onDraw and onTouchEvent share mLetters and
 * mTouchedIndex: drawing paints each letter centred in its slot, and touch maps y to a slot,
 * redrawing and reporting only when the slot changes. Lifting or cancelling clears the highlight
 * and sends a finished callback. setLetterIndexList replaces the letters and resets the highlight.
 */
package com.mirotec.business.custom.addressBook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通讯录右侧的字母索引条
 */
public class IndexSideBar extends View {

    private static final String[] ALL_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Starts with the full A–Z plus # list until setLetterIndexList changes it.
     */
    private List<String> mLetters = new ArrayList<>(Arrays.asList(ALL_LETTERS));
    private int mTouchedIndex = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterListener mListener;

    public IndexSideBar(Context context) {
        super(context);
        init();
    }

    public IndexSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 12 sp size follow the user's font scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param onlyTheseLetters true：只显示给出的字母；false：显示完整的 A-Z 和 #
     */
    public void setLetterIndexList(List<String> letterIndexList, boolean onlyTheseLetters) {
        // Cleared and refilled in place; the given entries are copied into mLetters, so later
        // changes to the caller's list are not seen.
        mLetters.clear();
        if (onlyTheseLetters) {
            mLetters.addAll(letterIndexList);
        } else {
            mLetters.addAll(Arrays.asList(ALL_LETTERS));
        }
        mTouchedIndex = -1;
        invalidate();
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slot; e.g. a 540 px bar with 27 letters gives 20 px per
        // letter.
        float itemHeight = (float) getHeight() / mLetters.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mTouchedIndex ? Color.parseColor("#00A2F4") : Color.parseColor("#494949"));
            // Adding half a slot and subtracting the mean of ascent and descent centres each glyph
            // vertically in its slot, since ascent is negative.
            float y = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mLetters.get(i), x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Still returns true, so the gesture stays with this view even when there is nothing to
        // pick.
        if (mLetters.isEmpty() || getHeight() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps y to a slot; e.g. y = 105 on a 540 px bar with 27 letters gives 105 / 540 ×
                // 27 = 5.25 → index 5, the sixth letter.
                int index = (int) (event.getY() / getHeight() * mLetters.size());
                // Clamping keeps a drag above or below the bar on the first or last letter instead
                // of going out of range.
                index = Math.max(0, Math.min(mLetters.size() - 1, index));
                // Reports only when the slot changes, so moving within one letter does not fire
                // repeated callbacks.
                if (index != mTouchedIndex) {
                    mTouchedIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onTouchingLetterListener(mLetters.get(index));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 matches no slot, so no letter stays highlighted.
                mTouchedIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onTouchedLetterListener();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnTouchLetterListener {
        void onTouchingLetterListener(String letter);

        void onTouchedLetterListener();
    }
}
