/*
 * Builds a confirmation dialog entirely in code: a centred title, a message, a thin rule and a row
 * of one or two equal-width text buttons on a white rounded card. Every value shown is fixed in
 * the constructor and read when onCreate builds the views. createButton gives each button a click
 * handler that first dismisses the dialog and then calls the caller's callback, if there is one.
 * The right button's visibility is a View constant from the caller, and only VISIBLE also adds the
 * one-pixel divider between the buttons.
 */
package com.mirotec.business.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：标题、内容、左右两个按钮
 */
public class CustomDialog extends Dialog {

    public interface BtnOnClickListener {
        void onClick();
    }

    private final String title;
    private final String message;
    private final String leftText;
    /**
     * Color resource id for the left button text; 0 keeps the TextView's default color, because
     * createButton skips the lookup for 0.
     */
    private final int leftColorRes;
    private final BtnOnClickListener leftListener;
    /**
     * Expected to be View.VISIBLE, INVISIBLE or GONE; it is passed straight to setVisibility on
     * the right button and also decides whether the divider is added.
     */
    private final int rightVisibility;
    private final String rightText;
    private final int rightColorRes;
    private final BtnOnClickListener rightListener;

    public CustomDialog(Context context, int themeResId, String title, String message,
                        String leftText, int leftColorRes, BtnOnClickListener leftListener,
                        int rightVisibility, String rightText, int rightColorRes, BtnOnClickListener rightListener) {
        super(context, themeResId);
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.leftColorRes = leftColorRes;
        this.leftListener = leftListener;
        this.rightVisibility = rightVisibility;
        this.rightText = rightText;
        this.rightColorRes = rightColorRes;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which is called later in
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels, e.g. 32 px at density 2.0; the cast truncates, so at density
        // 1.33 this gives 21.28 → 21.
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView txt_title = new TextView(context);
        txt_title.setText(title);
        txt_title.setTextColor(0xFF333333);
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        txt_title.setGravity(Gravity.CENTER);
        // Bottom padding is 0, so the message's top padding alone sets the gap between title and
        // message.
        txt_title.setPadding(padding, padding, padding, 0);
        root.addView(txt_title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView txt_message = new TextView(context);
        txt_message.setText(message);
        txt_message.setTextColor(0xFF666666);
        txt_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txt_message.setGravity(Gravity.CENTER);
        txt_message.setPadding(padding, padding, padding, padding);
        root.addView(txt_message, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        // A height of 1 is in raw pixels, not dp, so the rule stays one physical pixel thick on
        // every screen.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (46 * density)));

        // Width 0 with weight 1 makes the two buttons split the row equally; when the right button
        // is GONE it takes no space and the left button fills the row.
        buttons.addView(createButton(leftText, leftColorRes, leftListener),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // INVISIBLE and GONE both skip the divider, but an INVISIBLE right button still keeps its
        // half of the row and shows nothing there.
        if (rightVisibility == View.VISIBLE) {
            View divider = new View(context);
            divider.setBackgroundColor(0xFFE5E5E5);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The right button is built and added even when hidden, so its visibility alone decides
        // whether it appears.
        TextView btn_right = createButton(rightText, rightColorRes, rightListener);
        btn_right.setVisibility(rightVisibility);
        buttons.addView(btn_right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        setContentView(root);
        // A transparent window background lets the rounded corners of the white card show instead
        // of the theme's window frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is 80% of the screen width, e.g. 864 px on a 1080 px wide screen; height wraps the
        // content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds a centred 16 sp text button. Its handler calls dismiss before the listener, so the
     * callback runs after the dialog has been dismissed. A null listener only dismisses the
     * dialog.
     */
    private TextView createButton(String text, int colorRes, final BtnOnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (colorRes != 0) {
            // Uses the single-argument Resources.getColor, which resolves the resource id against
            // the current context's resources.
            button.setTextColor(getContext().getResources().getColor(colorRes));
        }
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
