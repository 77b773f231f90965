package com.valrozo.csc.app.view.activity.order;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.view.activity.home.MainActivity;
import com.valrozo.csc.app.view.fragment.OrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.valrozo.csc.app.TestSupport.text;
import static com.valrozo.csc.app.TestSupport.texts;
import static com.valrozo.csc.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: the order lists by state with paging; job 10: an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {

    private String xtoken;

    @Before
    public void setUp() {
        // Reset comes first, so the login and every test start from the same four seed orders.
        TestSupport.reset();
        // loginAs also stores the user where the app keeps it after a login.
        xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        // Lets this test's late answers arrive now, so none lands in the next test.
        TestSupport.settle();
    }

    /**
     * The status extra picks the tab shown first: CREATED opens position 1, as the first test
     * checks.
     */
    private static OrderActivity orders(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        intent.putExtra("orderStatus", status);
        return TestSupport.launch(intent);
    }

    /** The fragment of the tab at this position. */
    private static OrderFragment tab(OrderActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Selecting the page and idling the main looper lets the pager attach the fragment before
        // its view is read.
        pager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        return (OrderFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static RecyclerView list(OrderFragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_order);
    }

    private static int rows(OrderFragment fragment) {
        // Counts the adapter's items, including rows not laid out on screen; getChildAt reaches
        // only laid-out rows.
        return list(fragment).getAdapter().getItemCount();
    }

    /** Scrolls the list from its top to its last row, where the refresh layout asks for the next page. */
    private static void scrollToEnd(OrderFragment fragment) {
        RecyclerView list = list(fragment);
        // Jumping to row 0 first means each call moves the list, even when an earlier call left it
        // at the last row.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    private void addOrders(int count) {
        // The orders start a day ahead (86400000 ms) and end two hours later (7200000 ms); all of
        // them share address A1 and service SV11.
        long start = System.currentTimeMillis() + 86400000L;
        for (int i = 0; i < count; i++) {
            TestSupport.call("/orderForm/add", "{\"addressUid\":\"A1\",\"serviceUid\":\"SV11\",\"note\":\"\",\"startTime\":"
                    + start + ",\"endTime\":" + (start + 7200000L) + "}", xtoken);
        }
    }

    @Test
    public void mineOpensTheBookedTabAndEachTabListsItsOrders() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.mineTab(home);
        home.findViewById(R.id.tv_booked).performClick();
        // waitForStarted skips the intents without a component that the home screen also queues.
        Intent next = TestSupport.waitForStarted(home);
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CREATED", next.getStringExtra("orderStatus"));

        OrderActivity orders = TestSupport.launch(next);
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList(orders.getString(R.string.all_order), orders.getString(R.string.mine_about3),
                orders.getString(R.string.mine_about4), orders.getString(R.string.mine_about5),
                orders.getString(R.string.cancel_order)), labels);
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());

        OrderFragment booked = tab(orders, 1);
        waitUntil("booked orders", () -> rows(booked) == 1);
        List<String> row = texts(list(booked).getChildAt(0));
        assertTrue(row.toString(), row.contains("小型搬家") && row.contains(orders.getString(R.string.cancel_book)));

        OrderFragment all = tab(orders, 0);
        // The all tab holds the 4 seed orders, one per state of the detail test below.
        waitUntil("all orders", () -> rows(all) == 4);
        OrderFragment cancelled = tab(orders, 4);
        waitUntil("cancelled orders", () -> rows(cancelled) == 1);
        assertTrue(texts(list(cancelled).getChildAt(0)).contains(orders.getString(R.string.re_subscribe)));
    }

    @Test
    public void theListPagesByTwentyUntilTheServerHasNoMore() {
        // With the 4 seed orders the server holds 25, so the pages hold 20 and 5.
        addOrders(21);
        OrderFragment all = tab(orders(""), 0);
        waitUntil("first page", () -> rows(all) == 20);

        scrollToEnd(all);
        waitUntil("second page", () -> rows(all) == 25);
        // The third page is empty: the list stops asking, even once the server holds more.
        scrollToEnd(all);
        // Lets any request from the third scroll finish before orders are added, so it cannot see
        // them.
        TestSupport.waitForRequests();
        addOrders(20);
        scrollToEnd(all);
        TestSupport.waitForRequests();
        // The server now holds 45, yet the list keeps 25: after the empty page it asks no more.
        assertEquals(25, rows(all));
        // A list that has stopped paging is not empty: the empty view stays hidden while rows
        // exist.
        assertEquals(View.GONE, all.getView().findViewById(R.id.layout_empty).getVisibility());

        // An order event reloads from page 1, and the list pages on again.
        EventBusHelper.orderCreateSuccessful();
        // The reload starts from page 1, replacing the 25 rows with the first 20 of 45.
        waitUntil("first page again", () -> rows(all) == 20);
        scrollToEnd(all);
        // The reload's second page is full: 20 + 20 = 40 rows, with 5 still on the server.
        waitUntil("second page again", () -> rows(all) == 40);
    }

    @Test
    public void aTabWithoutOrdersShowsTheEmptyView() {
        // O3 is the seed user's only order in the booked tab, so cancelling it leaves that tab
        // empty.
        TestSupport.call("/orderForm/cancel", "{\"orderFormUid\":\"O3\"}", xtoken);
        OrderFragment booked = tab(orders("CREATED"), 1);
        waitUntil("empty view", () -> booked.getView().findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        // The empty view takes the refresh layout's place rather than showing beside it.
        assertEquals(View.GONE, booked.getView().findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void aRowOpensTheDetailWithTitleStatusAndButtonOfItsState() {
        OrderActivity orders = orders("FINISH");
        OrderFragment finished = tab(orders, 3);
        waitUntil("finished orders", () -> rows(finished) == 1);
        list(finished).getChildAt(0).performClick();
        Intent next = TestSupport.waitForStarted(orders);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O1", next.getStringExtra("orderFormUid"));

        OrderDetailActivity detail = TestSupport.launch(next);
        // layout_all turns visible once the detail has loaded, so the texts below are read after
        // the answer.
        waitUntil("detail", () -> detail.findViewById(R.id.layout_all).getVisibility() == View.VISIBLE);
        assertEquals("钟点保洁", text(detail, R.id.tv_order_service));
        assertEquals("请带鞋套", text(detail, R.id.tv_order_marks));
        assertEquals("99.00", text(detail, R.id.tv_order_price));
        assertEquals(detail.getString(R.string.mine_about5), text(detail, R.id.base_toolbar_middle_title));
        assertEquals(detail.getString(R.string.mine_about5), text(detail, R.id.tv_payment_status));
        assertEquals(detail.getString(R.string.comment_now), text(detail, R.id.btn_order));
        // A set drops duplicates, so its final size shows whether the four orders carry four
        // different numbers.
        Set<String> numbers = new HashSet<>(Arrays.asList(text(detail, R.id.tv_order_number)));

        String[][] states = {
                {"O2", "mine_about4", "payment_now"},
                {"O3", "mine_about3", "cancel_book"},
                {"O4", "cancel_order", "re_subscribe"}};
        for (String[] state : states) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
            OrderDetailActivity other = TestSupport.launch(intent.putExtra("orderFormUid", state[0]));
            // Ids are looked up by resource name so the table can hold each state's title and
            // button as strings.
            int title = other.getResources().getIdentifier(state[1], "string", other.getPackageName());
            int button = other.getResources().getIdentifier(state[2], "string", other.getPackageName());
            // Waiting on the title means this order's answer has arrived before its status and
            // button are read.
            waitUntil("detail of " + state[0], () -> other.getString(title).equals(text(other, R.id.base_toolbar_middle_title)));
            assertEquals(other.getString(title), text(other, R.id.tv_payment_status));
            assertEquals(other.getString(button), text(other, R.id.btn_order));
            numbers.add(text(other, R.id.tv_order_number));
        }
        // O1 plus the three orders of the table: 4 different numbers.
        assertEquals("an order number each: " + numbers, 4, numbers.size());
    }

    @Test
    public void anUnknownOrderShowsTheServersMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        TestSupport.launch(intent.putExtra("orderFormUid", "O5"));
        // O5 is not among the seed orders, so the detail shows the server's answer as a toast.
        TestSupport.waitForToast("订单不存在");
    }
}
