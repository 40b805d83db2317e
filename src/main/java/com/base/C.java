/*
 * Shares one static, mutable activity reference that lifecycle code elsewhere writes.
 */
package com.base;

import android.app.Activity;

public class C {

    // 当前在前台的界面
    public static Activity mCurrentActivity;
}
