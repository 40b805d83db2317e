/*
 * Reuses PublicWebView with a fixed title and the monthly report URL, adding the logged-in user's
 * token as a query parameter.
 */
package com.mirotec.business.ui.activity;

import com.mirotec.business.Config;
import com.mirotec.business.ui.CommonProcess;

/**
 * 商家月报
 */
public class MonthlyReportActivity extends PublicWebView {

    @Override
    protected String pageTitle() {
        return "商家月报";
    }

    @Override
    protected String pageUrl() {
        return Config.Url.MONTHLY_REPORT + "?token=" + CommonProcess.mRespLogin.get(0).getUser_info().getToken();
    }
}
