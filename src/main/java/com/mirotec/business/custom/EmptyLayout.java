/*
 * Placeholder view that covers content with one of several states: a spinner with loading text, a
 * tap-to-retry message for network errors or failed loads, or a settable no-data message, while
 * HIDE_LAYOUT hides the view. init builds a centred column holding a progress bar and a text line,
 * then starts in the loading state. setErrorType switches what is shown and records the state in
 * errorType, which both the click handler and setInfo read. Because of that shared state, retry
 * clicks reach the caller only in the two error states.
 */
package com.mirotec.business.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中 / 无网络 / 无数据 / 加载失败 的占位布局
 */
public class EmptyLayout extends FrameLayout {

    /**
     * State codes for setErrorType; any other value only makes the layout visible and leaves the
     * previous spinner and text in place.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int LOAD_FAILED = 4;
    public static final int HIDE_LAYOUT = 5;

    private ProgressBar progressBar;
    private TextView txt_info;
    /**
     * Text for the NODATA state, kept in a field so setInfo can be called before or after that
     * state is shown.
     */
    private String info = "暂无数据";
    private int errorType;
    private View.OnClickListener onLayoutClickListener;

    public EmptyLayout(Context context) {
        super(context);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Fills white only when no background came from the XML attributes, so a background set in
        // the layout file is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        progressBar = new ProgressBar(getContext());
        content.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        txt_info = new TextView(getContext());
        txt_info.setTextColor(0xFF9C9C9C);
        txt_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_info.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        txt_info.setPadding(padding, padding, padding, padding);
        content.addView(txt_info, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(content, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Installed through super.setOnClickListener, so a later setOnClickListener call on this
        // view would replace the retry logic; setOnLayoutClickListener supplies the retry action
        // without replacing it.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in the loading, no-data or hidden states do nothing; e.g. after
                // setErrorType(NODATA) a tap is ignored even when a listener is set.
                if ((errorType == NETWORK_ERROR || errorType == LOAD_FAILED) && onLayoutClickListener != null) {
                    onLayoutClickListener.onClick(v);
                }
            }
        });

        // Starting in NETWORK_LOADING means a new layout shows a spinner until the caller sets
        // another state.
        setErrorType(NETWORK_LOADING);
    }

    public void setErrorType(int type) {
        errorType = type;
        switch (type) {
            case NETWORK_ERROR:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                txt_info.setText("网络不给力，点击重试");
                break;
            case NETWORK_LOADING:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                txt_info.setText("加载中…");
                break;
            case NODATA:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                txt_info.setText(info);
                break;
            case LOAD_FAILED:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                txt_info.setText("加载失败，点击重试");
                break;
            // Hiding changes only the layout's own visibility; the spinner and text keep their
            // last values until another state is set.
            case HIDE_LAYOUT:
                setVisibility(View.GONE);
                break;
            default:
                setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Updates the text at once only while NODATA is showing; otherwise the text is stored and
     * applied the next time setErrorType(NODATA) runs.
     */
    public void setInfo(String info) {
        this.info = info;
        if (errorType == NODATA) {
            txt_info.setText(info);
        }
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        onLayoutClickListener = listener;
    }
}
