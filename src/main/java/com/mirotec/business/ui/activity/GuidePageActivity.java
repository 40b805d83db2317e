/*
 * A guide screen whose one button picks the next screen from the saved login state. When it is
 * tapped, it reads the stored login record from SharedPreferences. A non-empty record restores the
 * session through CommonProcess.initLoginInfo and opens MainActivity; otherwise it opens
 * PreLoginActivity. The other lifecycle hooks only call their base versions.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.base.C;
import com.base.ui.activity.PaBiKuActivity;
import com.base.utils.StringUtils;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.SharedPreferencesUtil;

public class GuidePageActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.bt_experience)
    Button bt_experience;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_guide_page;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_experience.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_experience:
                // An empty default means a missing key and a stored empty string are treated
                // alike, as not logged in.
                String loginmsg = SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).getString(Config.CURRENT_LOGIN_USER_INFO, "");
                if (!StringUtils.isNullOrEmpty(loginmsg)) {
                    // The session is restored before MainActivity opens, so that screen sees the
                    // login data already loaded.
                    CommonProcess.initLoginInfo();
                    forward(GuidePageActivity.this, MainActivity.class, true);
                } else {
                    forward(GuidePageActivity.this, PreLoginActivity.class, true);
                }
                break;
        }
    }
}
