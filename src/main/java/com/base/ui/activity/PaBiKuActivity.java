/*
 * Base activity that sets the content layout, binds views, and creates a main-looper Handler and
 * an HttpWrapper in onCreate, then calls initView, initListener and initData in that order for
 * subclasses. Network replies posted to mHandler pass through handleMessageImpl, which may close
 * the shared loading dialog before CommonProcess handles them. The dialog is created lazily and
 * reused, and an autoClose flag decides whether a reply closes it. Every forward overload
 * delegates to one method that starts the target activity and can finish this one.
 */
package com.base.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.base.C;
import com.base.http.HttpWrapper;
import com.mirotec.business.ui.CommonProcess;

import butterknife.ButterKnife;

public abstract class PaBiKuActivity extends Activity {

    protected Context context;
    // 必须在这里声明：android.app.Activity 里有一个包内可见的 mHandler
    protected Handler mHandler;
    protected HttpWrapper mHttpWrapper;

    private ProgressDialog mProgressDialog;
    // 收到返回时是否自动关闭加载框
    private boolean mAutoCloseDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and binding happen before the init hooks, so subclasses can use bound views in
        // initView.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        context = this;
        // Bound to the main looper, so replies that HttpWrapper sends from worker threads are
        // handled on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleMessageImpl(msg);
            }
        };
        mHttpWrapper = new HttpWrapper(this);
        C.mCurrentActivity = this;
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, so returning to this screen makes it current after another activity
        // replaced it.
        C.mCurrentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog before the activity goes away.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    public void handleMessageImpl(Message msg) {
        // 网络失败时总是关闭加载框
        if (mAutoCloseDialog || msg.what >= 90000 && msg.what <= 90007) {
            closeLoadingDialog();
        }
        CommonProcess.commonHandleMessageImpl(msg);
    }

    public void showCommonProgressDialog(boolean cancelable) {
        showCommonProgressDialog(cancelable, true);
    }

    /**
     * @param autoClose false 时收到返回不自动关闭，由界面自己调用 closeLoadingDialog()
     */
    public void showCommonProgressDialog(boolean cancelable, boolean autoClose) {
        // Set on every call, so the latest call wins; closeLoadingDialog resets it to true.
        mAutoCloseDialog = autoClose;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setCancelable(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void closeLoadingDialog() {
        // Resetting here restores auto-close for replies that arrive before the next show call.
        mAutoCloseDialog = true;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void forward(Context context, Class<?> cls, boolean finish) {
        forward(context, cls, finish, null, false, 0);
    }

    public void forward(Context context, Class<?> cls, boolean finish, Bundle extras) {
        forward(context, cls, finish, extras, false, 0);
    }

    public void forward(Context context, Class<?> cls, boolean finish, int requestCode) {
        forward(context, cls, finish, null, true, requestCode);
    }

    /**
     * The new activity is started before finish runs, and requestCode is used only when forResult
     * is true.
     */
    public void forward(Context context, Class<?> cls, boolean finish, Bundle extras, boolean forResult, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (forResult) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        if (finish) {
            finish();
        }
    }
}
