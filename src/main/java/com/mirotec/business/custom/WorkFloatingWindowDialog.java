/*
 * Small popup menu dialog with two stacked text items separated by a rule, placed at a given
 * window position. onCreate builds the views, then sets the window gravity to top-left so the
 * constructor's x and y act as offsets from that corner, and fixes the width at 120 dp. Each item
 * dismisses the dialog before running its listener, and a tap outside the card closes it.
 */
package com.mirotec.business.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 工作页右上角的浮动菜单：扫一扫 / 我的企业码
 */
public class WorkFloatingWindowDialog extends Dialog {

    public interface BtnOnClickListener {
        void onClick();
    }

    private final BtnOnClickListener scanListener;
    private final BtnOnClickListener qrCodeListener;
    /**
     * Pixel offsets applied to the window in onCreate, measured from the top-left corner because
     * of the TOP|LEFT gravity.
     */
    private final int x;
    private final int y;

    public WorkFloatingWindowDialog(Context context, int themeResId, BtnOnClickListener scanListener,
                                    BtnOnClickListener qrCodeListener, int x, int y) {
        super(context, themeResId);
        this.scanListener = scanListener;
        this.qrCodeListener = qrCodeListener;
        this.x = x;
        this.y = y;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4 * density);
        root.setBackground(bg);

        // 44 dp per item, e.g. 88 px at density 2; the two items plus the 1 px rule set the card's
        // height.
        root.addView(createButton("扫一扫", scanListener), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        View line = new View(getContext());
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(createButton("我的企业码", qrCodeListener), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        setContentView(root);
        // A tap outside the card closes the menu without calling either listener.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // With TOP|LEFT gravity the window's x and y are read as offsets from that corner rather
        // than from the centre.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        params.width = (int) (120 * density);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // setAttributes applies the edited params to the window so the new position and size take
        // effect.
        window.setAttributes(params);
    }

    /**
     * Each item dismisses the dialog first and then calls its listener, which may be null.
     */
    private TextView createButton(String text, final BtnOnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xFF333333);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return button;
    }
}
