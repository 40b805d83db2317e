/*
 * Generic screen that shows a web page under a title bar with a back icon. By default the title
 * and URL come from the "title" and "url" extras; subclasses override pageTitle and pageUrl to
 * supply fixed values. initView sets the title and prepares the WebView, and initData then loads
 * pageUrl.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.R;
import com.mirotec.business.ui.JsInterface;

public class PublicWebView extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_title)
    TextView txt_title;
    @Bind(R.id.web_view)
    WebView web_view;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_public_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText(pageTitle());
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
        web_view.loadUrl(pageUrl());
    }

    /**
     * Returns null when the extra is absent, which leaves the title text empty.
     */
    protected String pageTitle() {
        return getIntent().getStringExtra("title");
    }

    /**
     * Read once, in initData; MonthlyReportActivity builds its URL here instead of using the
     * extra.
     */
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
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
