/*
 * Tests where the splash screen leads and what the guide page's button opens. Each case sets up
 * the two stored facts the start flow depends on: a saved login, made through loginAs, and the
 * first-open version marker. It then runs the splash screen's delayed step and reads the activity
 * it started. Together the cases cover first run, a stored login, neither of the two, and the
 * guide button before and after login.
 */
package com.mirotec.business;

import android.app.Fragment;
import android.content.Intent;

import com.mirotec.business.ui.activity.GuidePageActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.activity.PreLoginActivity;
import com.mirotec.business.ui.activity.StartPageActivity;
import com.mirotec.business.ui.fragment.AddressBookFragment;
import com.mirotec.business.ui.fragment.MyFragment;
import com.mirotec.business.ui.fragment.TidingsFragment;
import com.mirotec.business.ui.fragment.WorkFragment;
import com.mirotec.business.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * Advances the main looper clock by 3100 ms so that tasks the splash posted with up to that
     * delay have run. Returns the next started intent, which is null if nothing was started.
     */
    private Intent startAndWait() {
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Stores "1.0" under the first-open key. With this set and no login, the splash opens
     * pre-login instead of the guide page.
     */
    private static void versionSeen() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveString(Config.FIRST_OPEN_APP, "1.0");
    }

    /**
     * Clicks the experience button and requires the guide page to finish itself. Returns the class
     * name of the screen it started.
     */
    private static String guideButtonOpens() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        guide.findViewById(R.id.bt_experience).performClick();
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensGuidePage() {
        // Nothing is stored yet, so the splash opens the guide page.
        assertEquals(GuidePageActivity.class.getName(), startAndWait().getComponent().getClassName());
    }

    @Test
    public void storedLoginOpensMainOnItsWorkTab() throws Exception {
        loginAs("13800000001");
        versionSeen();
        Intent next = startAndWait();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Main is built from the very intent the splash started, so any extras the splash set take
        // part.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<Fragment> tabs = main.getFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        Class<?>[] kinds = {WorkFragment.class, TidingsFragment.class, AddressBookFragment.class, MyFragment.class};
        for (int i = 0; i < 4; i++) {
            assertTrue(kinds[i].isInstance(tabs.get(i)));
            assertTrue(tabs.get(i).isAdded());
            // The check i != 0 is true for tabs 1 to 3, so the work tab at index 0 must be the
            // only one visible.
            assertEquals(i != 0, tabs.get(i).isHidden());
        }
    }

    @Test
    public void neitherFirstRunNorLoginOpensPreLogin() {
        versionSeen();
        assertEquals(PreLoginActivity.class.getName(), startAndWait().getComponent().getClassName());
    }

    @Test
    public void guideButtonOpensMainWhenLoggedInElsePreLogin() throws Exception {
        // Before loginAs the button opens pre-login, and after it opens main. This test never sets
        // the first-open marker.
        assertEquals(PreLoginActivity.class.getName(), guideButtonOpens());
        loginAs("13800000001");
        assertEquals(MainActivity.class.getName(), guideButtonOpens());
    }
}
