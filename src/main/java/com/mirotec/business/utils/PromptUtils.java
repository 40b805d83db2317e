/*
 * Shows short messages as toasts or as an alert dialog. The one-argument showToast needs no
 * context: it uses the activity stored in C.mCurrentActivity and that activity's application
 * context. The other methods use the context or activity they are given.
 */
package com.mirotec.business.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.base.C;

public class PromptUtils {

    public static void showToast(String msg) {
        Activity activity = C.mCurrentActivity;
        // 空内容不提示（如登录失效时的错误信息为空）
        if (activity == null || msg == null || msg.length() == 0) {
            return;
        }
        // The toast is created with the application context, not with the activity itself.
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param seconds 显示时长（秒），超过2秒按长提示显示
     */
    public static void showToast(Context context, String msg, long seconds) {
        // Only two durations exist: 3 seconds or more gives LENGTH_LONG, and 2 or less gives
        // LENGTH_SHORT. The exact number of seconds is not kept.
        Toast.makeText(context, msg, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String msg, Activity activity) {
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showDialog(Context context, String title, String msg) {
        // The button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
