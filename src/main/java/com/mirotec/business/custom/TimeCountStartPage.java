/*
 * Start-page countdown that does nothing on each tick and only calls the optional callback when
 * the time runs out; the callback has to be set before the timer finishes for it to be called.
 */
package com.mirotec.business.custom;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * 启动页倒计时，结束时回调
 */
public class TimeCountStartPage extends CountDownTimer {

    public interface OnCallback {
        void callback();
    }

    private OnCallback onCallback;

    public TimeCountStartPage(Context context, long millisInFuture) {
        super(millisInFuture, 1000);
    }

    public void setOnCallback(OnCallback onCallback) {
        this.onCallback = onCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (onCallback != null) {
            onCallback.callback();
        }
    }
}
