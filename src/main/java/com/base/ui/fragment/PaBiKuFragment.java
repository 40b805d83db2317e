/*
 * Base fragment built like the activity base. onCreate creates a main-looper Handler and an
 * HttpWrapper. onCreateView inflates the layout, binds views, sets context and runs initView,
 * initListener and initData in that order. Every message that reaches handleMessageImpl closes the
 * loading dialog, with no auto-close option, before CommonProcess handles it. The forward
 * overloads start activities from the fragment itself and can finish the host activity.
 */
package com.base.ui.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.http.HttpWrapper;
import com.mirotec.business.ui.CommonProcess;

import butterknife.ButterKnife;

public abstract class PaBiKuFragment extends Fragment {

    protected Context context;
    protected Handler mHandler;
    protected HttpWrapper mHttpWrapper;

    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so the handler exists before
        // initData can start requests.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleMessageImpl(msg);
            }
        };
        mHttpWrapper = new HttpWrapper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        // In this class, context is assigned only here, so it stays null until the view is first
        // created.
        context = getActivity();
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Dismisses a showing dialog when the fragment is destroyed.
        closeLoadingDialog();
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
        // Unlike the activity base, every reply closes the dialog, whatever its what value.
        closeLoadingDialog();
        CommonProcess.commonHandleMessageImpl(msg);
    }

    public void showCommonProgressDialog(boolean cancelable) {
        if (mProgressDialog == null) {
            // The dialog is built on the host activity, since a dialog needs an activity context.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setCancelable(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void closeLoadingDialog() {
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

    public void forward(Context context, Class<?> cls, boolean finish, Bundle extras, boolean forResult, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // 通过 Fragment 自己启动，结果回到 Fragment 的 onActivityResult
        if (forResult) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        if (finish) {
            // finish applies to the host activity, so every fragment in it is torn down too.
            getActivity().finish();
        }
    }
}
