/*
 * Dialog whose content comes from a layout resource, with an optional ResetView hook that sets up
 * its views after the layout is set. onCreate reads the hook, so setResetView has to be called
 * before that runs.
 */
package com.mirotec.business.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

/**
 * 以布局资源为内容的对话框，视图由 ResetView 初始化
 */
public class MyDialog extends Dialog {

    public interface ResetView {
        void initView(Dialog dialog);
    }

    private final int layoutRes;
    private ResetView resetView;

    public MyDialog(Activity activity, int layoutRes) {
        super(activity);
        this.layoutRes = layoutRes;
    }

    public void setResetView(ResetView resetView) {
        this.resetView = resetView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // initView runs after setContentView, so findViewById on the dialog can reach the inflated
        // views.
        if (resetView != null) {
            resetView.initView(this);
        }
    }
}
