/*
 * Splash screen that waits three seconds and then picks where to go next. The timer callback calls
 * skip, which sends users on to the guide page when the stored version differs from the installed
 * one. Otherwise they go to the main screen if saved login data exists, or to the pre-login screen
 * if not.
 */
package com.mirotec.business.ui.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.base.C;
import com.base.ui.activity.PaBiKuActivity;
import com.base.utils.StringUtils;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.TimeCountStartPage;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.SharedPreferencesUtil;

public class StartPageActivity extends PaBiKuActivity {

    TimeCountStartPage timeCount;
    String firstOpenApp = "";
    String versionName = "";


    @Override
    protected int getLayoutResId() {
        return R.layout.act_start_page;
    }

    @Override
    protected void initView() {
        super.initView();
        versionName = getLocalVersionName(StartPageActivity.this);
        // The countdown runs for 3000 ms; when it ends, its callback calls skip.
        timeCount = new TimeCountStartPage(StartPageActivity.this, 3000L);
        timeCount.start();
        timeCount.setOnCallback(new TimeCountStartPage.OnCallback() {
            @Override
            public void callback() {
                skip();
            }
        });

        // Holds the version name saved on the last launch that showed the guide; empty on the very
        // first launch.
        firstOpenApp = SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).getString(Config.FIRST_OPEN_APP, "");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void skip() {
        timeCount.cancel();
        String loginmsg = SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).getString(Config.CURRENT_LOGIN_USER_INFO, "");
        // A missing or different saved version means a first launch or an update. The current
        // version is saved so the guide shows only once per version.
        if (StringUtils.isNullOrEmpty(firstOpenApp) || !versionName.equals(firstOpenApp)) {
            SharedPreferencesUtil.getInstance(StartPageActivity.this).saveString(Config.FIRST_OPEN_APP, versionName);
            forward(StartPageActivity.this, GuidePageActivity.class, true);
        } else {

            // When stored login data exists, CommonProcess.initLoginInfo is called before the main
            // screen opens; otherwise the pre-login screen opens.
            if (!StringUtils.isNullOrEmpty(loginmsg)) {
                CommonProcess.initLoginInfo();
                forward(StartPageActivity.this, MainActivity.class, true);


            } else
                forward(StartPageActivity.this, PreLoginActivity.class, true);
        }
    }

    /**
     * Returns the installed package's versionName, or an empty string if the package lookup throws
     * NameNotFoundException.
     */
    public String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

}
