package com.mirotec.business;

import android.content.Intent;

import com.mirotec.business.ui.activity.GuidePageActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.StartPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    private Intent startAndWait() {
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensGuidePage() {
        assertEquals(GuidePageActivity.class.getName(), startAndWait().getComponent().getClassName());
    }

    @Test
    public void storedLoginOpensMain() throws Exception {
        loginAs("13800000001");
        com.mirotec.business.utils.SharedPreferencesUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .saveString(Config.FIRST_OPEN_APP, "1.0");
        assertEquals(MainActivity.class.getName(), startAndWait().getComponent().getClassName());
    }
}
