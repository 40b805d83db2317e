package com.mirotec.business.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.JsInterface;

/**
 * 商家月报
 */
public class MonthlyReportActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.web_view)
    WebView web_view;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_monthly_report;
    }

    @Override
    protected void initView() {
        super.initView();
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.addJavascriptInterface(new JsInterface(), "android");
        web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        web_view.loadUrl(Config.Url.MONTHLY_REPORT + "?token=" + CommonProcess.mRespLogin.get(0).getUser_info().getToken());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }
}
