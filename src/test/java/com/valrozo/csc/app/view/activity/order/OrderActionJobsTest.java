/*
 * Exercises the order button in the order list and the order detail for each order state, with
 * every test starting logged in through TestSupport.loginAs. Order screens are reached from
 * MainActivity's Mine tab; the shown page is read from MainViewPagerAdapter, and rows are waited
 * for on its RecyclerView. Outcomes are checked both in the UI (toasts, button labels, empty
 * views) and on SERVER through direct calls such as /orderForm/get. The tests rely on the seeded
 * orders O1 to O4: O1 finished, O2 unpaid, O3 booked and O4 cancelled.
 */
package com.valrozo.csc.app.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.bean.OrderData;
import com.valrozo.csc.app.view.activity.business.CommentSendActivity;
import com.valrozo.csc.app.view.activity.business.ServiceBookActivity;
import com.valrozo.csc.app.view.activity.home.MainActivity;
import com.valrozo.csc.app.view.activity.payment.PaymentSuccessActivity;
import com.valrozo.csc.app.view.adapter.MainViewPagerAdapter;
import com.valrozo.csc.app.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valrozo.csc.app.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 11-14: the order button in the list and the detail cancels a CREATED order, pays an UNPAY
 * one, books a CANCEL one again and comments on a FINISH one.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActionJobsTest {

    /**
     * Token of the logged-in test user, set in setUp and sent with direct server calls that need a
     * login, such as serverOrder and the competing comment.
     */
    private String xtoken;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Logging in before each test lets the order screens load this user's orders; the returned
        // token is kept for direct server calls.
        xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /** Home → Mine tab → an order entry (tv_booked, tv_to_be_pay, ...) → OrderActivity. */
    private static OrderActivity openOrders(int entryId) {
        // The entry is clicked after the Mine tab is shown and the started OrderActivity Intent is
        // launched, so the entry id picks which tab the order screen opens on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.mineTab(main);
        main.findViewById(entryId).performClick();
        return TestSupport.launch(TestSupport.waitForStarted(main, OrderActivity.class));
    }

    /** The screens started so far (the queue is emptied). */
    private static List<String> startedScreens(Activity activity) {
        List<String> names = new ArrayList<>();
        // Drains the shadow's started-activity queue, so a later call sees only screens started
        // after this one; Intents without a component are listed by their action.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return names;
    }

    private static View page(OrderActivity orders) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // The fragment is taken from the adapter at the pager's current item, so this follows tab
        // and page changes.
        return ((MainViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The rows the shown tab lists, once it has loaded `count` of them. */
    private static List<View> rows(OrderActivity orders, int count) {
        RecyclerView list = page(orders).findViewById(R.id.recycler_order);
        // Waits for an exact child count, not a minimum; RecyclerView lays out only the rows that
        // fit, which is why the four-row test runs on a tall h1600dp screen.
        TestSupport.waitUntil(count + " rows", () -> list.getChildCount() == count);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private JsonObject serverOrder(String uid) {
        // Reads the order back from SERVER with the test user's token, so state changes are
        // checked independently of the UI.
        return TestSupport.call("/orderForm/get", "{\"orderFormUid\":\"" + uid + "\"}", xtoken).getAsJsonObject("data");
    }

    private static void waitForEmptyTab(OrderActivity orders) {
        // The empty view showing means the tab has reloaded after its only order left that state.
        TestSupport.waitUntil("the empty view", () -> page(orders).findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void eachRowsButtonIsNamedByTheOrdersState() {
        OrderActivity orders = openOrders(R.id.tv_all_order);
        List<String> shown = new ArrayList<>();
        for (View row : rows(orders, 4)) {
            // Each row becomes "status/button", so one list comparison covers all four rows in
            // list order and a mismatch shows which pair is wrong.
            shown.add(text(row, R.id.tv_order_status) + "/" + text(row, R.id.btn_order));
        }
        assertEquals(Arrays.asList("已取消/再次预约", "已预约/取消预约", "待支付/立即支付", "已完成/去评价"), shown);
    }

    @Test
    public void cancelFromTheListTakesTheOrderOffTheBookedTab() {
        OrderActivity orders = openOrders(R.id.tv_booked);
        View row = rows(orders, 1).get(0);
        assertEquals("取消预约", text(row, R.id.btn_order));
        // A cancellable order's button is also drawn selected, a check beyond its label.
        assertTrue(row.findViewById(R.id.btn_order).isSelected());

        row.findViewById(R.id.btn_order).performClick();
        TestSupport.waitForToast("订单已取消");
        // The state is checked on SERVER, not only through the toast.
        assertEquals("CANCEL", serverOrder("O3").get("state").getAsString());
        waitForEmptyTab(orders);
        // The all tab, loaded beside it, reloads too and shows O3 cancelled.
        ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(0);
        RecyclerView all = page(orders).findViewById(R.id.recycler_order);
        TestSupport.waitUntil("O3 cancelled in the all tab", () -> all.getChildCount() > 1 && "已取消".equals(text(all.getChildAt(1), R.id.tv_order_status)));
    }

    @Test
    public void cancelFromTheDetailUpdatesItAndTheList() {
        OrderActivity orders = openOrders(R.id.tv_booked);
        // Tapping the row itself, not its button, opens the detail with orderFormUid O3.
        rows(orders, 1).get(0).performClick();
        Intent open = TestSupport.waitForStarted(orders, OrderDetailActivity.class);
        assertEquals("O3", open.getStringExtra("orderFormUid"));
        OrderDetailActivity detail = TestSupport.launch(open);
        TextView button = detail.findViewById(R.id.btn_order);
        // The detail loads the order after it opens, so the test waits for the cancel label before
        // tapping.
        TestSupport.waitUntil("the detail", () -> "取消预约".equals(button.getText().toString()));

        button.performClick();
        TestSupport.waitForToast("订单已取消");
        // After the cancel, the same button shows the rebook label and the status and toolbar
        // title update in place, without reopening the screen.
        assertEquals("再次预约", button.getText().toString());
        assertEquals("已取消", text(detail, R.id.tv_payment_status));
        assertEquals("已取消", text(detail, R.id.base_toolbar_middle_title));
        assertEquals("CANCEL", serverOrder("O3").get("state").getAsString());
        // The posted order event reloads the booked tab behind it.
        waitForEmptyTab(orders);
    }

    @Test
    public void cancellingAnOrderTheProviderMovedOnIsRefused() {
        OrderActivity orders = openOrders(R.id.tv_booked);
        View row = rows(orders, 1).get(0);
        // The state is changed on SERVER after the row loaded, so the row still offers cancel but
        // the server refuses it and O3 stays UNPAY.
        TestSupport.SERVER.setOrderState("O3", "UNPAY");

        row.findViewById(R.id.btn_order).performClick();
        TestSupport.waitForToast("订单当前状态不能取消");
        assertEquals("UNPAY", serverOrder("O3").get("state").getAsString());
    }

    @Test
    public void payNeedsWeChatAndItsAnswerOpensThePaymentResult() {
        OrderActivity orders = openOrders(R.id.tv_to_be_pay);
        View row = rows(orders, 1).get(0);
        assertEquals("立即支付", text(row, R.id.btn_order));

        // WeChat is not installed on this device: only a toast, no request, no WeChat screen.
        row.findViewById(R.id.btn_order).performClick();
        TestSupport.waitForToast("请安装微信客户端");
        // Compared by class name because startedScreens lists component class names; this check
        // also empties the queue.
        assertFalse(startedScreens(orders).contains(WXPayEntryActivity.class.getName()));
        assertEquals("UNPAY", serverOrder("O2").get("state").getAsString());

        // Stands for WeChat's answer once the user paid there (and for the server hearing of it).
        // handleIntent takes only intents that carry WeChat's own token and checksum, so the
        // response is handed to onResp as the SDK would after checking them.
        TestSupport.SERVER.setOrderState("O2", "FINISH");
        // Built with a plain Intent that carries no payment payload, so the test can call onResp
        // directly.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(orders, WXPayEntryActivity.class)).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // ERR_OK starts PaymentSuccessActivity and finishes the entry screen; O2 was set to FINISH
        // first, so the reloaded to-pay tab comes back empty.
        entry.onResp(resp);
        TestSupport.waitForStarted(entry, PaymentSuccessActivity.class);
        assertTrue(entry.isFinishing());
        // The order-paid event reloads the to-pay tab.
        waitForEmptyTab(orders);
    }

    @Test
    public void aCancelledOrFailedPaymentOnlyTellsTheUser() {
        // The two arrays are paired by index: a user cancel expects the first toast, a
        // communication error the second; neither starts the success screen, and both finish the
        // entry.
        String[] toasts = {"支付已取消", "支付失败"};
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        for (int i = 0; i < codes.length; i++) {
            // A fresh entry activity for each code, since each one finishes after handling its
            // response.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            entry.onResp(resp);
            assertEquals(toasts[i], TestSupport.toast());
            assertFalse(startedScreens(entry).contains(PaymentSuccessActivity.class.getName()));
            assertTrue(entry.isFinishing());
        }
    }

    @Test
    public void rebookACancelledOrderOpensTheBookingWithIt() {
        OrderActivity orders = openOrders(R.id.tv_all_order);
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        // Tab index 4 holds only the cancelled O4 here; idling the main looper lets the tab switch
        // and the page change run before rows are read.
        tabs.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        View row = rows(orders, 1).get(0);
        assertEquals("再次预约", text(row, R.id.btn_order));

        row.findViewById(R.id.btn_order).performClick();
        Intent book = TestSupport.waitForStarted(orders, ServiceBookActivity.class);
        // The rebook passes the whole order as a Serializable OrderData under "orderData", and the
        // booking screen shows its category name in service_type.
        OrderData order = (OrderData) book.getSerializableExtra("orderData");
        assertEquals("O4", order.getUid());
        ServiceBookActivity screen = TestSupport.launch(book);
        assertEquals(order.getCategoryName(), text(screen, R.id.service_type));
    }

    /** FINISH tab → the row's button → CommentSendActivity with the order. */
    private CommentSendActivity openComment() {
        // O1 is the only finished order; its tags appear after the comment screen opens, so the
        // helper waits until at least one tag view exists.
        OrderActivity orders = openOrders(R.id.tv_finished);
        View row = rows(orders, 1).get(0);
        assertEquals("去评价", text(row, R.id.btn_order));
        row.findViewById(R.id.btn_order).performClick();
        Intent open = TestSupport.waitForStarted(orders, CommentSendActivity.class);
        assertEquals("O1", ((OrderData) open.getSerializableExtra("orderData")).getUid());
        CommentSendActivity comment = TestSupport.launch(open);
        TestSupport.waitUntil("the tags", () -> ((ViewGroup) comment.findViewById(R.id.labels)).getChildCount() > 0);
        return comment;
    }

    private JsonArray storeComments(String storeUid) {
        // Public endpoint, so no token is sent; the test reads index 0 of records as the newest
        // comment.
        return TestSupport.call("/open/serviceComment/pageByStoreUid", "{\"storeUid\":\"" + storeUid + "\"}", null)
                .getAsJsonObject("data").getAsJsonArray("records");
    }

    @Test
    public void commentOnAFinishedOrderWithTagsAndText() {
        // The count is taken before commenting, so the check is for exactly one new comment on
        // O1's store.
        String storeUid = serverOrder("O1").get("storeUid").getAsString();
        int before = storeComments(storeUid).size();
        CommentSendActivity comment = openComment();
        ViewGroup labels = comment.findViewById(R.id.labels);
        int tagCount = labels.getChildCount();
        labels.getChildAt(0).performClick();
        labels.getChildAt(1).performClick();
        // Two picked tags show as "2/N", where N is the number of tags loaded, e.g. "2/6" when six
        // tags were loaded.
        assertEquals("2/" + tagCount, text(comment, R.id.tv_select_count));
        String tag0 = ((TextView) labels.getChildAt(0)).getText().toString();
        String tag1 = ((TextView) labels.getChildAt(1)).getText().toString();
        ((TextView) comment.findViewById(R.id.edt_comment_content)).setText("师傅很准时，做得很仔细。");

        // The send action is the toolbar's right-hand text.
        comment.findViewById(R.id.base_toolbar_right_tv).performClick();
        TestSupport.waitForToast("评价成功");
        assertTrue(comment.isFinishing());
        JsonArray held = storeComments(storeUid);
        assertEquals(before + 1, held.size());
        JsonObject newest = held.get(0).getAsJsonObject();
        assertEquals("师傅很准时，做得很仔细。", newest.get("note").getAsString());
        JsonArray tags = newest.getAsJsonArray("tags");
        assertEquals(2, tags.size());
        // Tags are matched by their text anywhere in the JSON, so their stored order does not
        // matter; on failure the message prints the array.
        assertTrue(tags.toString(), tags.toString().contains(tag0) && tags.toString().contains(tag1));
    }

    @Test
    public void aCommentNeedsATagAndText() {
        String storeUid = serverOrder("O1").get("storeUid").getAsString();
        int before = storeComments(storeUid).size();
        CommentSendActivity comment = openComment();
        ViewGroup labels = comment.findViewById(R.id.labels);
        View send = comment.findViewById(R.id.base_toolbar_right_tv);

        // Text without a tag.
        ((TextView) comment.findViewById(R.id.edt_comment_content)).setText("很好");
        // Each of the three incomplete cases must give the same toast and send nothing.
        send.performClick();
        assertEquals("请选择标签并填写评价内容", TestSupport.toast());
        // A tag picked and dropped again.
        labels.getChildAt(0).performClick();
        // A second tap on the same tag deselects it, so no tag is selected again.
        labels.getChildAt(0).performClick();
        send.performClick();
        assertEquals("请选择标签并填写评价内容", TestSupport.toast());
        // A tag without text.
        labels.getChildAt(0).performClick();
        ((TextView) comment.findViewById(R.id.edt_comment_content)).setText("");
        send.performClick();
        assertEquals("请选择标签并填写评价内容", TestSupport.toast());

        // Lets pending main-thread work run before checking that no send finished the screen or
        // added a comment.
        ShadowLooper.idleMainLooper();
        assertFalse(comment.isFinishing());
        assertEquals(before, storeComments(storeUid).size());
    }

    @Test
    public void aCommentTheServerRefusesLeavesTheScreenOpen() {
        CommentSendActivity comment = openComment();
        // Meanwhile the order was commented on elsewhere.
        TestSupport.call("/serviceComment/add", "{\"orderFormUid\":\"O1\",\"note\":\"好\",\"labels\":[\"服务专业\"]}", xtoken);
        ((ViewGroup) comment.findViewById(R.id.labels)).getChildAt(0).performClick();
        ((TextView) comment.findViewById(R.id.edt_comment_content)).setText("很好");

        comment.findViewById(R.id.base_toolbar_right_tv).performClick();
        TestSupport.waitForToast("该订单已评价");
        assertFalse(comment.isFinishing());

        // A send the server fails to answer is reported too.
        TestSupport.SERVER.answer("/serviceComment/add", 500, "");
        comment.findViewById(R.id.base_toolbar_right_tv).performClick();
        TestSupport.waitForToast("请求出错啦");
        assertFalse(comment.isFinishing());
    }
}
