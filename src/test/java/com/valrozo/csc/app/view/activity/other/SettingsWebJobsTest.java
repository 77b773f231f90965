/*
 * Robolectric tests of the settings screen, the agreement and about pages, a link banner and the
 * customer-service entry. showsPage is the shared check: it launches an intent, compares the
 * toolbar title and the WebView's URL with the expected ones, then fetches that URL over HTTP and
 * checks for status 200 and a body that holds the title. server() builds those URLs under /csc/app
 * on the test server. Tests that start from the Mine tab go through mineTab, which clears the
 * activities the home screen started first.
 */
package com.valrozo.csc.app.view.activity.other;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.view.activity.RollTableActivity;
import com.valrozo.csc.app.view.activity.home.MainActivity;
import com.valrozo.csc.app.view.activity.login.LoginByCodeActivity;
import com.valrozo.csc.app.view.activity.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8, 9 and 11 of the misc part: settings, the agreement and web pages, customer service. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWebJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /**
     * The home screen starts an activity before the Mine tab is shown. Clearing it here means
     * getNextStartedActivity in the tests returns the screen the test tapped for, not that one.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.mineTab(main);
        // The home tab asked for the location permissions on the way.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Opens the web screen the intent names and checks the page it loads, its title, and that the server has that page. */
    private static void showsPage(Intent intent, String url, String title) throws Exception {
        WebActivity screen = TestSupport.launch(intent);
        assertEquals(title, TestSupport.text(screen, R.id.base_toolbar_middle_title));
        // The URL is read from the WebView inside the screen's fragment, so this checks what was
        // loaded, not only what the intent asked for.
        assertEquals(url, ((WebActivity.WebFragment) screen.getFragment()).webView.getUrl());
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, page.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = page.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the body until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        // Only "<title>" followed by the title is matched, with no closing tag, so extra text
        // after the title in the page still passes.
        assertTrue(url, new String(body.toByteArray(), StandardCharsets.UTF_8).contains("<title>" + title));
    }

    private static String server(String path) {
        // Every page URL sits under the /csc/app prefix on the test server.
        return TestSupport.SERVER.url() + "/csc/app" + path;
    }

    @Test
    public void settingsWhenLoggedInShowAccountRowsClearCacheAndAbout() throws Exception {
        TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        MainActivity main = mineTab();
        TestSupport.click(main.findViewById(R.id.img_setting));
        SettingsActivity settings = TestSupport.launch(TestSupport.waitForStarted(main));
        assertEquals("设置", TestSupport.text(settings, R.id.base_toolbar_middle_title));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_pwd).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_quit).getVisibility());
        assertEquals(settings.getString(R.string.login_tipd), ((TextView) settings.findViewById(R.id.tv_pwd)).getText().toString());

        TestSupport.click(settings.findViewById(R.id.layout_cache));
        // Clearing the cache shows a toast and sets the size label to 0M straight away.
        assertEquals("缓存已清除", TestSupport.toast());
        assertEquals("0M", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());

        TestSupport.click(settings.findViewById(R.id.layout_about));
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), about.getComponent().getClassName());
        // agreementType picks the page: 3 gives the about page here, while the tests below expect
        // 1 for the user agreement and 2 for the privacy policy.
        assertEquals(3, about.getIntExtra("agreementType", 0));
        showsPage(about, server("/public/about.html"), "关于我们");
    }

    @Test
    public void settingsWhenLoggedOutHideThePasswordRowAndQuit() {
        // No login was made in this test, so the settings screen shows its logged-out rows.
        MainActivity main = mineTab();
        TestSupport.click(main.findViewById(R.id.img_setting));
        SettingsActivity settings = TestSupport.launch(TestSupport.waitForStarted(main));
        assertEquals(View.GONE, settings.findViewById(R.id.layout_pwd).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_quit).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_about).getVisibility());
    }

    @Test
    public void licenseDialogLinksOpenTheAgreements() throws Exception {
        // The guide screen shows its license dialog on start. After the first link is tapped the
        // dialog is read again, so it must still be the latest dialog for the privacy link.
        RollTableActivity guide = Robolectric.buildActivity(RollTableActivity.class).setup().get();
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_user));
        Intent user = shadowOf(guide).getNextStartedActivity();
        assertEquals(1, user.getIntExtra("agreementType", 0));
        showsPage(user, server("/public/userAgreement.html"), "用户协议");

        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_private));
        Intent privacy = shadowOf(guide).getNextStartedActivity();
        assertEquals(2, privacy.getIntExtra("agreementType", 0));
        showsPage(privacy, server("/public/privateAgreement.html"), "隐私政策");
    }

    @Test
    public void loginAgreementTextLinksOpenTheAgreements() throws Exception {
        // Logged out, the help entry asks for a login first.
        MainActivity main = mineTab();
        TestSupport.click(main.findViewById(R.id.tv_helper));
        LoginByCodeActivity login = TestSupport.launch(TestSupport.waitForStarted(main));
        TextView agreement = login.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text carries two clickable spans. The next lines check which words each
        // one covers before its click is fired.
        assertEquals(2, spans.length);

        // A tap on a span reaches its onClick through the text's LinkMovementMethod.
        assertEquals("用户协议", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // onClick is called directly on the span. That reaches the same code a tap does through
        // the LinkMovementMethod, without needing touch coordinates.
        spans[0].onClick(agreement);
        Intent user = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), user.getComponent().getClassName());
        showsPage(user, server("/public/userAgreement.html"), "用户协议");

        assertEquals("隐私政策", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        spans[1].onClick(agreement);
        showsPage(shadowOf(login).getNextStartedActivity(), server("/public/privateAgreement.html"), "隐私政策");
    }

    @Test
    public void aLinkBannerOpensItsPageUnderItsTitle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.banner);
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        // The banner's pager is its first child. The wait needs both an adapter and two pages,
        // because getChildAt(1) is tapped below.
        TestSupport.waitUntil("the top banners", () -> pages.getAdapter() != null && pages.getChildCount() == 2);
        // Anything the home screen started during setup is dropped, so the next started activity
        // is the banner's.
        shadowOf(main).clearNextStartedActivities();
        // The second top banner is the LINK one.
        pages.setCurrentItem(1);
        // Lets the page change settle so the second page's view is laid out and can take the
        // click.
        ShadowLooper.idleMainLooper();
        TestSupport.click(pages.getChildAt(1));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("关于我们", web.getStringExtra("titleStr"));
        showsPage(web, server("/public/about.html"), "关于我们");
    }

    @Test
    public void customerServiceOpensTheDialer() {
        MainActivity main = mineTab();
        TestSupport.click(main.findViewById(R.id.tv_kefu));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
