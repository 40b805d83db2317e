// Stand-in for PtrFrameLayout of the load-more variant of ultra-ptr (in.srain.cube.views.ptr):
// a ViewGroup around one content child (from XML) with a header (pull down -> onRefreshBegin) and a
// footer (pull up -> PtrDefaultHandler2.onLoadMoreBegin). No animations: the offset is set directly.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends ViewGroup {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING = 2;

    // direction of a pull: DOWN shows the header, UP shows the footer
    private static final int DOWN = 1;
    private static final int UP = -1;

    private View mHeaderView;
    private View mFooterView;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();

    private int mStatus = STATUS_IDLE;
    // > 0: header shown by that many pixels, < 0: footer shown
    private int mOffset;

    private boolean mDisableWhenHorizontalMove;
    private boolean mPullToRefresh;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mAnchorY;
    private int mPulling;
    private boolean mHorizontalMove;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addEdgeView(header);
    }

    public void setFooterView(View footer) {
        if (mFooterView != null && mFooterView != footer) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        addEdgeView(footer);
    }

    private void addEdgeView(View view) {
        if (view.getParent() == this) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, lp);
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!mPtrUIHandlers.contains(handler)) {
            mPtrUIHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public void setEnabledNextPtrAtOnce(boolean enable) {
        // nothing to wait for: without return animations a next pull is always possible at once
    }

    // true: the refresh starts as soon as the pull passes the header height, not on release
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mStatus != STATUS_IDLE || mPulling != 0) {
                    return;
                }
                for (PtrUIHandler h : handlersFor(DOWN)) {
                    h.onUIRefreshPrepare(PtrFrameLayout.this);
                }
                begin(DOWN);
            }
        });
    }

    /**
     * The library can hold back completion until the refresh has been shown for a minimum time,
     * 500 ms by default, and then animates the header back. This stub goes idle and sets the
     * offset to 0 at once, so a request that finishes in 50 ms hides the header immediately.
     */
    public void refreshComplete() {
        if (mStatus == STATUS_IDLE) {
            return;
        }
        int direction = mStatus == STATUS_REFRESHING ? DOWN : UP;
        mStatus = STATUS_IDLE;
        for (PtrUIHandler h : handlersFor(direction)) {
            h.onUIRefreshComplete(this);
        }
        reset(direction);
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (!isEnabled() || content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mAnchorY = mDownY;
                mPulling = 0;
                mHorizontalMove = false;
                super.dispatchTouchEvent(ev);
                // keep receiving the gesture even if no child takes it
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mPulling == 0) {
                    if (mStatus == STATUS_IDLE && !mHorizontalMove) {
                        float dx = ev.getX() - mDownX;
                        float dy = ev.getY() - mDownY;
                        if (mDisableWhenHorizontalMove && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                            mHorizontalMove = true;
                        } else if (dy > mTouchSlop && canRefresh(content)) {
                            startPull(DOWN, ev);
                        } else if (dy < -mTouchSlop && canLoadMore(content)) {
                            startPull(UP, ev);
                        }
                    }
                    if (mPulling == 0) {
                        if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                            // the content scrolls: a later pull starts from here
                            mAnchorY = ev.getY();
                        }
                        return super.dispatchTouchEvent(ev);
                    }
                }
                // The library divides the finger distance by a resistance factor, 1.7 by default.
                // This stub uses the full distance: with mAnchorY at 300 and the finger at 420,
                // the offset is 120.
                int offset = (int) (ev.getY() - mAnchorY);
                offset = mPulling == DOWN ? Math.max(offset, 0) : Math.min(offset, 0);
                setOffset(mPulling, offset, true);
                if (mPullToRefresh && offset != 0 && Math.abs(offset) >= edgeHeight(mPulling)) {
                    int direction = mPulling;
                    mPulling = 0;
                    begin(direction);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling != 0) {
                    int direction = mPulling;
                    mPulling = 0;
                    // For a pull down, the library begins a refresh only when the offset exceeds
                    // 1.2 times the header height by default. In this stub, reaching the height is
                    // enough: with a 150-pixel header, a release at 150 begins a refresh and a
                    // release at 149 resets.
                    if (mOffset != 0 && Math.abs(mOffset) >= edgeHeight(direction)) {
                        begin(direction);
                    } else {
                        reset(direction);
                    }
                    return true;
                }
                return super.dispatchTouchEvent(ev);

            default:
                if (mPulling != 0) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
        }
    }

    private boolean canRefresh(View content) {
        return mHeaderView != null && mPtrHandler != null
                && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView);
    }

    private boolean canLoadMore(View content) {
        return mFooterView != null && mPtrHandler instanceof PtrDefaultHandler2
                && ((PtrDefaultHandler2) mPtrHandler).checkCanDoLoadMore(this, content, mFooterView);
    }

    private void startPull(int direction, MotionEvent ev) {
        mPulling = direction;
        // the children lose the gesture (no click, no scroll)
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        for (PtrUIHandler h : handlersFor(direction)) {
            h.onUIRefreshPrepare(this);
        }
    }

    private void begin(int direction) {
        mStatus = direction == DOWN ? STATUS_REFRESHING : STATUS_LOADING;
        setOffset(direction, direction * edgeHeight(direction), false);
        for (PtrUIHandler h : handlersFor(direction)) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler == null) {
            return;
        }
        if (direction == DOWN) {
            mPtrHandler.onRefreshBegin(this);
        } else {
            ((PtrDefaultHandler2) mPtrHandler).onLoadMoreBegin(this);
        }
    }

    private void reset(int direction) {
        setOffset(direction, 0, false);
        for (PtrUIHandler h : handlersFor(direction)) {
            h.onUIReset(this);
        }
    }

    private void setOffset(int direction, int offset, boolean isUnderTouch) {
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        layoutChildren();
        invalidate();
        for (PtrUIHandler h : handlersFor(direction)) {
            h.onUIPositionChange(this, isUnderTouch, Math.abs(offset));
        }
    }

    // the header view only hears about refreshes, the footer view only about load-more, other handlers about both
    private List<PtrUIHandler> handlersFor(int direction) {
        List<PtrUIHandler> list = new ArrayList<>();
        for (PtrUIHandler h : mPtrUIHandlers) {
            if (h == mHeaderView && direction != DOWN) {
                continue;
            }
            if (h == mFooterView && direction != UP) {
                continue;
            }
            list.add(h);
        }
        return list;
    }

    private int edgeHeight(int direction) {
        View edge = direction == DOWN ? mHeaderView : mFooterView;
        return edge == null ? 0 : edge.getMeasuredHeight();
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width += content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height += content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // a refresh begun before the header was measured (autoRefresh) shows it once it has a size
        if (mStatus == STATUS_REFRESHING && mPulling == 0) {
            mOffset = edgeHeight(DOWN);
        } else if (mStatus == STATUS_LOADING && mPulling == 0) {
            mOffset = -edgeHeight(UP);
        }
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + mOffset;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int hl = left + lp.leftMargin;
            int hb = top + mOffset - lp.bottomMargin;
            mHeaderView.layout(hl, hb - mHeaderView.getMeasuredHeight(), hl + mHeaderView.getMeasuredWidth(), hb);
        }
        if (mFooterView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mFooterView.getLayoutParams();
            int fl = left + lp.leftMargin;
            int ft = getMeasuredHeight() - getPaddingBottom() + mOffset + lp.topMargin;
            mFooterView.layout(fl, ft, fl + mFooterView.getMeasuredWidth(), ft + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
