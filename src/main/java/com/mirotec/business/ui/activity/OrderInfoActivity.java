/*
 * Order detail screen: shows the web page for one order, chosen by the "id" extra, with buttons to
 * add a note or send feedback on it. initView reads the id and sets up the WebView. initData then
 * loads the URL built from the login token and that id. The note screen is opened with a request
 * code, and onActivityResult reloads the page when that code comes back, whatever the result code.
 */
package com.mirotec.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.JsInterface;

/**
 * 订单详情
 */
public class OrderInfoActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.web_view)
    WebView web_view;
    @Bind(R.id.bt_add_note)
    Button bt_add_note;
    @Bind(R.id.bt_order_feedback)
    Button bt_order_feedback;

    /**
     * Request code that links the note screen's return to the reload in onActivityResult.
     */
    private static final int noteRequestCode = 0x120;
    String id = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.act_order_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // If the extra is missing this is null, and string concatenation then puts the text "null"
        // into the URL.
        id = getIntent().getStringExtra("id");
        web_view.getSettings().setJavaScriptEnabled(true);
        // Scripts in the loaded page can call a JsInterface instance under the name "android".
        web_view.addJavascriptInterface(new JsInterface(), "android");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        bt_add_note.setOnClickListener(this);
        bt_order_feedback.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // For example, token abc and id 42 load ORDER_INFO followed by ?token=abc&id=42.
        web_view.loadUrl(Config.Url.ORDER_INFO + "?token=" + CommonProcess.mRespLogin.get(0).getUser_info().getToken() + "&id=" + id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.bt_add_note:
                Bundle noteBundle = new Bundle();
                noteBundle.putString("id", id);
                // Passes noteRequestCode so onActivityResult can match the note screen's return
                // and reload the page.
                forward(OrderInfoActivity.this, OrderInfoNoteActivity.class, false, noteBundle, true, noteRequestCode);
                break;
            case R.id.bt_order_feedback:
                Bundle feedbackBundle = new Bundle();
                feedbackBundle.putString("type", "2");
                feedbackBundle.putString("id", id);
                // Feedback is opened without a request code, and onActivityResult reloads only for
                // noteRequestCode, so returning from feedback leaves the page as it is.
                forward(OrderInfoActivity.this, FeedbackActivity.class, false, feedbackBundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OrderInfoNoteActivity sets no result: show the page again with the new note
        if (requestCode == noteRequestCode) {
            web_view.reload();
        }
    }
}
