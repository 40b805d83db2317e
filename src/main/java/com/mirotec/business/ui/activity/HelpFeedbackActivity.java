/*
 * A PublicWebView subclass that only supplies the page title and Config.Url.HELP as its URL.
 */
package com.mirotec.business.ui.activity;

import com.mirotec.business.Config;

/**
 * 使用帮助，页面上的反馈按钮调用 android.showStartFeedbackJS()
 */
public class HelpFeedbackActivity extends PublicWebView {

    @Override
    protected String pageTitle() {
        return "使用帮助";
    }

    @Override
    protected String pageUrl() {
        return Config.Url.HELP;
    }
}
