/*
 * Gives JavaScript in a web page two calls: one opens the feedback screen with type "1", the other
 * passes a token failure to the shared session-invalid handling.
 */
package com.mirotec.business.ui;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.base.C;
import com.mirotec.business.ui.activity.FeedbackActivity;

public class JsInterface {

    // 进入设置反馈界面
    @JavascriptInterface
    public void showStartFeedbackJS() {
        Intent intent=new Intent(C.mCurrentActivity,FeedbackActivity.class);
        // The type is sent as the String "1", not as an int.
        intent.putExtra("type","1");
        C.mCurrentActivity.startActivity(intent);
    }


    // token异常
    @JavascriptInterface
    public void showIsTokenFailureJS() {
        CommonProcess.sessionInvalid();
    }


}
