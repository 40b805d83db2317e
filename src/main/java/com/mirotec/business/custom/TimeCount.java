/*
 * Resend-code countdown that ticks every second: it disables the given text view and shows the
 * seconds left, then re-enables the view with a retry label when done.
 */
package com.mirotec.business.custom;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：计时中按钮不可点并显示剩余秒数
 */
public class TimeCount extends CountDownTimer {

    private final TextView textView;

    public TimeCount(Context context, long millisInFuture, TextView textView) {
        super(millisInFuture, 1000);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up to whole seconds; e.g. 59001 ms shows 60s and 1 ms shows 1s.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新获取");
    }
}
