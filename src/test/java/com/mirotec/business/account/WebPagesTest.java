/*
 * Robolectric tests check that the terms, privacy, about and help web pages open in the app's web
 * screens, and that the help page's JavaScript bridge leads to the feedback form, which submits to
 * the test server. Each page test clicks a link, takes the intent that link started and checks its
 * url and title extras. It then starts the web screen with that intent and compares the loaded URL
 * and the page the server returns. The feedback test drives the form from empty submit to success,
 * then reads the server's private store by reflection to confirm what arrived.
 */
package com.mirotec.business.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.fcp.albumlibrary.activity.AlbumActivity;
import com.fcp.browse.view.PictureSelectView;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.JsInterface;
import com.mirotec.business.ui.activity.FeedbackActivity;
import com.mirotec.business.ui.activity.HelpFeedbackActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.PreLoginActivity;
import com.mirotec.business.ui.activity.PublicWebView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AccountTestBase {

    /** The started web screen shows the title and loads the URL, which the server answers with its page. */
    private static void assertPage(Intent intent, String url, String title) throws Exception {
        // The extras are checked on the intent before the screen starts, so a link that sends
        // wrong extras fails here rather than later as a wrong title on screen.
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
        PublicWebView page = start(PublicWebView.class, intent);
        assertEquals(title, text(page, R.id.txt_title));
        // Robolectric's WebView shadow only records the last URL passed to loadUrl and renders
        // nothing, so the page body is checked separately by fetching it.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The bytes are decoded as UTF-8 so the Chinese title compares equal to the h2 heading in
        // the page.
        assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("<h2>" + title + "</h2>"));
    }

    /** State of the server stand-in that no endpoint shows. */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass would throw NoSuchFieldException here.
        Field f = o.getClass().getDeclaredField(name);
        // Needed because the server's fields are read even when private.
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void termsPrivacyAndAboutPagesLoad() throws Exception {
        PreLoginActivity pre = start(PreLoginActivity.class, null);
        click(pre, R.id.txt_contract);
        assertPage(started(pre), Config.Url.CONTRACT, "使用条款");
        click(pre, R.id.txt_privacy);
        assertPage(started(pre), Config.Url.PRIVACY, "隐私政策");

        // The about entry is on the main screen's tab, which needs a logged-in user; the terms and
        // privacy links were tested before any login.
        loginAs("13800000002");
        MainActivity main = start(MainActivity.class, null);
        myTab(main).findViewById(R.id.fl_about_us).performClick();
        assertPage(started(main), Config.Url.ABOUT, "关于我们");
    }

    @Test
    public void helpPageOpensFeedbackSentWithPicture() throws Exception {
        loginAs("13800000002");
        grantStorage();
        HelpFeedbackActivity help = start(HelpFeedbackActivity.class, null);
        WebView web = help.findViewById(R.id.web_view);
        assertEquals(Config.Url.HELP, shadowOf(web).getLastLoadedUrl());
        // The page must really contain the bridge call; otherwise invoking the interface directly
        // on the next line would test a path the page never takes.
        assertTrue(new String(fetch(Config.Url.HELP), StandardCharsets.UTF_8).contains("android.showStartFeedbackJS()"));
        ((JsInterface) shadowOf(web).getJavascriptInterface("android")).showStartFeedbackJS();
        Intent intent = started(help);
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("type"));

        FeedbackActivity feedback = start(FeedbackActivity.class, intent);
        // The empty-content guard must fire before any picture is chosen, with a toast and no
        // submit.
        assertEquals("反馈内容不能为空！", toastAfter(() -> click(feedback, R.id.bt_submit)));
        PictureSelectView pictures = feedback.findViewById(R.id.picture_view);
        // The last child of the picture view is taken as the add button, which starts the album
        // screen.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        Intent album = started(feedback);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(feedback).receiveResult(album, Activity.RESULT_OK, picked("feedback.png"));
        // The counter reads picked over the limit, so one picked picture gives 1/4.
        assertEquals("1/4", text(feedback, R.id.txt_picture_number));
        type(feedback, R.id.et_info, "抢单页面希望增加筛选");
        assertEquals("提交反馈成功！", toastAfter(() -> click(feedback, R.id.bt_submit)));
        assertTrue(feedback.isFinishing());

        // Two levels of reflection reach server.store.feedbacks; exactly one entry is required, so
        // a double submit would fail the size check.
        List<?> sent = (List<?>) field(field(server, "store"), "feedbacks");
        assertEquals(1, sent.size());
        assertEquals("抢单页面希望增加筛选", field(sent.get(0), "content"));
        // A non-empty img_ids shows the picked picture was uploaded and linked to the feedback.
        assertNotEquals("", field(sent.get(0), "img_ids"));
    }
}
