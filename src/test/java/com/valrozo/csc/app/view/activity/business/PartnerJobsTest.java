/*
 * Robolectric tests for the partner screen and the business chooser, run through the app's own
 * activities against the test server that TestSupport holds. Every test begins with
 * TestSupport.reset() and ends with TestSupport.settle(). The first test reaches PartnerActivity
 * from the Mine tab and sets each certification state on the server in turn, checking the status
 * text and the apply button for each. The second starts logged out and sends the login event to
 * finish an apply. The third goes through the category tabs, the "More" list and a new area from
 * CitySelectActivity, then checks the extras handed to CreateShopActivity.
 */
package com.valrozo.csc.app.view.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.view.activity.home.MainActivity;
import com.valrozo.csc.app.view.activity.login.LoginByCodeActivity;
import com.valrozo.csc.app.view.activity.other.CitySelectActivity;
import com.valrozo.csc.app.view.fragment.SelectCategoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Partner status (job 1) and choosing the business to open (job 2). */
@RunWith(RobolectricTestRunner.class)
public class PartnerJobsTest {

    /**
     * Runs before every test, so each one starts from TestSupport's reset state.
     */
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * JUnit runs this after every test, even a failed one.
     */
    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /**
     * Returns the status view only once it is visible, because it is filled in after the screen
     * has loaded the certification state; reading it earlier would catch the layout's initial
     * text.
     */
    private static TextView status(Activity partner) {
        TextView status = partner.findViewById(R.id.tv_status);
        TestSupport.waitUntil("the status", () -> status.getVisibility() == View.VISIBLE);
        return status;
    }

    @Test
    public void mineTabPartnerShowsApplyThenEachReviewState() {
        // The login comes before MainActivity is built, so the Mine tab opens logged in.
        TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.mineTab(home);
        TestSupport.click(home.findViewById(R.id.tv_partner));
        Intent next = TestSupport.nextScreen(home);
        assertEquals(PartnerActivity.class.getName(), next.getComponent().getClassName());

        // Not signed up yet: the apply button opens the choice of business.
        PartnerActivity partner = TestSupport.launch(next);
        // With no certification yet, the first tab reads 商家入驻 and the apply button is shown.
        assertEquals("商家入驻", ((TabLayout) partner.findViewById(R.id.tab_layout)).getTabAt(0).getText());
        assertEquals(View.VISIBLE, partner.findViewById(R.id.btn_order_now).getVisibility());
        assertEquals(SelectCategoryActivity.class.getName(),
                TestSupport.clickUntilStarted(partner, partner.findViewById(R.id.btn_order_now)).getComponent().getClassName());

        // Each row pairs the certification state set on the server with the status text the screen
        // must then show, for example FAIL with 审核未通过，点击重新申请; in every one of these states the
        // apply button is hidden.
        String[][] states = {{"INREVIEW", "资料审核中，请耐心等待"}, {"CERTIFIED", "已认证"},
                {"FAIL", "审核未通过，点击重新申请"}, {"EXPIRED", "认证已过期，点击重新申请"}};
        for (String[] state : states) {
            TestSupport.SERVER.setCertificationState(TestSupport.PHONE, state[0]);
            // A new PartnerActivity is launched for each state, so the state is read again when
            // the screen opens.
            PartnerActivity shown = TestSupport.launch(new Intent(home, PartnerActivity.class));
            assertEquals(state[1], status(shown).getText().toString());
            assertEquals(View.GONE, shown.findViewById(R.id.btn_order_now).getVisibility());
        }
        // A refused sign-up starts again from the status text; one in review does not.
        TestSupport.SERVER.setCertificationState(TestSupport.PHONE, "FAIL");
        PartnerActivity failed = TestSupport.launch(new Intent(home, PartnerActivity.class));
        TestSupport.click(status(failed));
        assertEquals(SelectCategoryActivity.class.getName(),
                TestSupport.nextScreen(failed).getComponent().getClassName());
        TestSupport.SERVER.setCertificationState(TestSupport.PHONE, "INREVIEW");
        PartnerActivity inReview = TestSupport.launch(new Intent(home, PartnerActivity.class));
        TestSupport.click(status(inReview));
        // A tap while in review starts no screen, so nextScreen gives null.
        assertEquals(null, TestSupport.nextScreen(inReview));
    }

    @Test
    public void homeStoreInWhileLoggedOutOpensLoginOnApply() {
        // There is no loginAs here, so the home screen and the partner screen run logged out.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(home.findViewById(R.id.layout_store_in));
        PartnerActivity partner = TestSupport.launch(TestSupport.nextScreen(home));
        TestSupport.click(partner.findViewById(R.id.btn_order_now));
        assertEquals(LoginByCodeActivity.class.getName(), TestSupport.nextScreen(partner).getComponent().getClassName());

        // Signed in as the login screens do: the status is fetched again and apply goes on with
        // no second tap.
        TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        EventBusHelper.loginSuccessful();
        // This passes only if the login event alone takes the partner screen on to
        // SelectCategoryActivity.
        TestSupport.waitForStarted(partner, SelectCategoryActivity.class);
    }

    /** The page of the tab at index, once it shows the expected text; its texts. */
    @SuppressWarnings("unchecked")
    private static List<String> page(SelectCategoryActivity activity, int index, String expected) {
        // The page fragment is found by comparing the ViewPager title at index with each
        // fragment's "categoryName1" argument. The fragment list has no position order, so the
        // title is the only link between the two.
        CharSequence title = ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getPageTitle(index);
        // A one-element array holds the result because the lambda below may only capture
        // effectively final locals.
        List<String>[] texts = new List[1];
        TestSupport.waitUntil("page " + title + " showing " + expected, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Fragments with no view yet are skipped. If several fragments match, the last one
                // in the list supplies the texts.
                if (f instanceof SelectCategoryFragment && f.getView() != null && title.equals(f.getArguments().getString("categoryName1"))) {
                    texts[0] = TestSupport.texts(f.getView());
                }
            }
            return texts[0] != null && texts[0].contains(expected);
        });
        return texts[0];
    }

    @Test
    public void chooseBusinessByTabMoreListAndAreaThenOpenShopForm() {
        TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        TabLayout tabs = select.findViewById(R.id.tab_layout);
        // The tabs come from the server, so the test waits until all four are present before
        // reading any title.
        TestSupport.waitUntil("the tabs", () -> tabs.getTabCount() == 4);
        assertEquals("家政保洁", tabs.getTabAt(0).getText());
        assertEquals("搬家服务", tabs.getTabAt(2).getText());
        // With no area chosen, the toolbar shows 西安市.
        assertEquals("西安市", ((TextView) select.findViewById(R.id.base_toolbar_right_tv)).getText().toString());

        // The first tab in 雁塔区: both kinds of cleaning are served already, by the store shown.
        List<String> first = page(select, 0, "洁家保洁服务中心");
        assertTrue(first.toString(), first.contains("日常保洁") && first.contains("家电清洗"));

        // "More" lists the categories; picking one selects its tab and closes the list.
        TestSupport.click(select.findViewById(R.id.imgMore));
        RecyclerView more = select.findViewById(R.id.recyclerViewMore);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Idling the main looper lets the RecyclerView lay out its rows before getChildAt(2); the
        // second idle runs the work the click posts.
        ShadowLooper.idleMainLooper();
        TestSupport.click(more.getChildAt(2));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, more.getVisibility());
        // Row 2 of the list selects tab 2, 搬家服务, as the pager's current item.
        assertEquals(2, ((ViewPager) select.findViewById(R.id.view_pager)).getCurrentItem());
        // Moving office can still be joined, with deposit and fee in yuan.
        List<String> moving = page(select, 2, "企业搬迁");
        assertTrue(moving.toString(), moving.contains("￥1500.00") && moving.contains("￥80.00"));

        // Another area from the toolbar: the pages load again for 朝阳区.
        TestSupport.click(select.findViewById(R.id.base_toolbar_right_tv));
        Intent city;
        // Intents started for a result that carry no component are skipped until the
        // CitySelectActivity request is reached.
        do {
            city = shadowOf(select).getNextStartedActivityForResult().intent;
        } while (city.getComponent() == null);
        assertEquals(CitySelectActivity.class.getName(), city.getComponent().getClassName());
        // The result sends mergerName separated by commas. The toolbar shows only its last part,
        // 朝阳区, and the shop form receives it with spaces, as checked at the end.
        shadowOf(select).receiveResult(city, Activity.RESULT_OK,
                new Intent().putExtra("areaCode", "110105").putExtra("mergerName", "中国,北京市,北京市,朝阳区"));
        assertEquals("朝阳区", ((TextView) select.findViewById(R.id.base_toolbar_right_tv)).getText().toString());
        ((ViewPager) select.findViewById(R.id.view_pager)).setCurrentItem(0);
        // Two waits, because the page first shows the 京城保洁 store and only then the ￥300.00 row
        // that is checked next.
        page(select, 0, "京城保洁");
        List<String> beijing = page(select, 0, "￥300.00");
        assertTrue(beijing.toString(), beijing.contains("家电清洗") && beijing.contains("￥300.00"));

        // A row that can be joined opens the shop form with both categories and the area.
        SelectCategoryFragment shown = null;
        for (Fragment f : select.getSupportFragmentManager().getFragments()) {
            // The fragment for category C01 is found by its "categoryCode1" argument, not by its
            // position.
            if (f instanceof SelectCategoryFragment && "C01".equals(f.getArguments().getString("categoryCode1"))) {
                shown = (SelectCategoryFragment) f;
            }
        }
        RecyclerView joinable = shown.getView().findViewById(R.id.recyclerView1);
        // Row 0 of recyclerView1 is the category that can still be joined, C0102 家电清洗.
        TestSupport.click(joinable.getChildAt(0));
        Intent form = TestSupport.nextScreen(select);
        assertEquals(CreateShopActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("C01", form.getStringExtra("categoryCode1"));
        assertEquals("C0102", form.getStringExtra("categoryCode2"));
        assertEquals("家电清洗", form.getStringExtra("categoryName2"));
        assertEquals("110105", form.getStringExtra("areaCode"));
        // "中国,北京市,北京市,朝阳区" arrives as "中国 北京市 北京市 朝阳区": the commas have become spaces.
        assertEquals("中国 北京市 北京市 朝阳区", form.getStringExtra("mergerName"));
    }
}
