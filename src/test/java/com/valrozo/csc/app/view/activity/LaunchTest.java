/*
 * Robolectric tests of the launch flow through SplashActivity, the RollTableActivity guide and
 * MainActivity, steered by the FIRST_RUN and AGREE_LICENSE_DIALOG preference flags. On a first run
 * the splash clears FIRST_RUN, finishes and starts the guide. The guide shows a four-page pager
 * and a license dialog: OK stores the flag and cancel finishes the guide. Later launches go
 * straight home only when both flags allow it. With FIRST_RUN cleared but the license not
 * accepted, the splash sends the user back to the guide.
 */
package com.valrozo.csc.app.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.view.activity.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch: the first-run guide with the license dialog, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /**
     * Reads the Intent that Robolectric recorded as the activity's next start and returns its
     * class name; if nothing was started, getNextStartedActivity gives null and this throws.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsGuideAndLicenseThenGoOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceUtils.getPrefBoolean("FIRST_RUN", true));
        // Robolectric only records the Intent the splash starts, so the guide has to be built
        // separately to be tested.
        RollTableActivity guide = Robolectric.buildActivity(RollTableActivity.class).setup().get();
        assertEquals(RollTableActivity.class.getName(), next(splash));

        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // The collected dialog texts serve as the failure message, so a failure shows which
        // dialogs were present.
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().size() > 0);

        // Accepting stores the flag; "go" shows on the last page only and opens the home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(PreferenceUtils.getPrefBoolean("AGREE_LICENSE_DIALOG", false));
        pager.setCurrentItem(0);
        View first = pager.getChildAt(0);
        assertEquals(View.GONE, first.findViewById(R.id.tv_go).getVisibility());
        pager.setCurrentItem(3);
        TextView go = null;
        // The pager's child order need not match page order, so the loop takes whichever attached
        // page shows its go button instead of assuming a child index for page 3.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.tv_go);
            if (page.getVisibility() == View.VISIBLE) {
                go = (TextView) page;
            }
        }
        // If no page showed go, go is still null and this click throws, which fails the test.
        go.performClick();
        assertEquals(MainActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());

        // The home Intent is only recorded, so it is launched here to check that the three tabs
        // are visible.
        MainActivity home = TestSupport.launch(new Intent(guide, MainActivity.class));
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_tab_home).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_tab_found).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_tab_mine).getVisibility());
    }

    @Test
    public void decliningTheLicenseClosesTheGuide() {
        RollTableActivity guide = Robolectric.buildActivity(RollTableActivity.class).setup().get();
        // The guide shows its license dialog during setup, so the latest dialog is that one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(PreferenceUtils.getPrefBoolean("AGREE_LICENSE_DIALOG", false));
    }

    @Test
    public void laterLaunchWithLicenseAcceptedOpensHomeDirectly() {
        // Both flags are set before the splash is built, because the splash reads them during
        // setup.
        PreferenceUtils.setPrefBoolean("FIRST_RUN", false);
        PreferenceUtils.setPrefBoolean("AGREE_LICENSE_DIALOG", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void aDeclinedLicenseLeadsBackToTheGuide() {
        // AGREE_LICENSE_DIALOG is left unset, so the license counts as not accepted.
        PreferenceUtils.setPrefBoolean("FIRST_RUN", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(RollTableActivity.class.getName(), next(splash));
    }
}
