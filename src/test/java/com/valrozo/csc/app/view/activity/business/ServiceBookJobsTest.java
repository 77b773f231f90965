/*
 * Robolectric tests for ServiceActivity, which shows a web page with a "Book" button, and for
 * ServiceBookActivity, which turns a chosen service into an order. intent() puts a StoreMiddleData
 * under "storeMiddleData" for either screen, and recommended() builds one for a store. book() taps
 * Book and then answers the page's JavaScript callback by hand. orders() reads the user's orders
 * back from the test server, so assertions can check what the booking actually sent. The tests
 * cover the page URL built from the area and the store or category, the three outcomes of Book,
 * and the booking form's checks on address, time and agreement.
 */
package com.valrozo.csc.app.view.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.constant.PreferenceConstant;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.StoreMiddleData;
import com.valrozo.csc.app.view.activity.login.LoginByCodeActivity;
import com.valrozo.csc.app.view.activity.order.OrderActivity;
import com.valrozo.csc.app.view.activity.other.AgreementActivity;
import com.valrozo.csc.app.view.activity.user.UserAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.valrozo.csc.app.TestSupport.text;
import static com.valrozo.csc.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the service web page and its "Book" button; job 8: booking a service. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBookJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /**
     * Both activities read the data from the "storeMiddleData" extra. The application context is
     * used because no activity exists before the launch.
     */
    private static Intent intent(Class<?> screen, StoreMiddleData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("storeMiddleData", data);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    /** What a recommendation on the home or category page hands on: a store page with a service. */
    private static StoreMiddleData recommended(String name, String storeUid, String serviceUid) {
        StoreMiddleData data = new StoreMiddleData();
        data.setName(name);
        data.setStoreUid(storeUid);
        data.setServiceUid(serviceUid);
        // Type 1 with a storeUid is the case whose page URL, in the first test, uses storeView2
        // with storeUid instead of categoryCode.
        data.setType(1);
        return data;
    }

    /**
     * The layout's fullWebView is the SDK's WebView, not android.webkit.WebView; book() looks
     * inside it for a system WebView.
     */
    private static com.tencent.smtt.sdk.WebView page(Activity activity) {
        return activity.findViewById(R.id.fullWebView);
    }

    /**
     * Taps "Book" and answers the page's getServiceUid() with what the page's JavaScript would
     * return: no JavaScript runs here, so the callback the app hands the WebView gets the value.
     */
    private static void book(Activity activity, String jsResult) {
        activity.findViewById(R.id.btnOrderOk).performClick();
        // The first system WebView inside the SDK view is the one whose shadow records the
        // evaluated script and its callback.
        android.webkit.WebView system = TestSupport.find(page(activity), android.webkit.WebView.class).get(0);
        assertEquals("javascript:getServiceUid();", shadowOf(system).getLastEvaluatedJavascript());
        // jsResult must be JSON-encoded, as evaluateJavascript returns it: "\"SV12\"" stands for
        // SV12 and "\"\"" for an empty string.
        shadowOf(system).getLastEvaluatedJavascriptCallback().onReceiveValue(jsResult);
        // Runs the work the callback posted to the main looper, so the toast or the next screen
        // exists before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads page 1 with up to 20 orders; the "records" array holds the orders themselves.
     */
    private static JsonArray orders(String xtoken) {
        return TestSupport.call("/orderForm/page", "{\"current\":1,\"size\":20}", xtoken)
                .getAsJsonObject("data").getAsJsonArray("records");
    }

    @Test
    public void servicePageOpensForTheUsersAreaAndBookOpensBookingWithThePickedService() {
        TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        // The district the user chose on the home tab.
        PreferenceUtils.setPrefString(PreferenceConstant.CURRENT_AREA_CODE, "610104");
        Activity service = TestSupport.launch(intent(ServiceActivity.class, recommended("2小时钟点保洁", "S1", "SV11")));

        assertEquals("2小时钟点保洁", text(service, R.id.base_toolbar_middle_title));
        assertEquals(TestSupport.SERVER.url() + "/csc/app/open/view/storeView2?areaCode=610104&storeUid=S1",
                page(service).getUrl());

        // The page answers SV12 while the recommendation carried SV11. The booking receives the
        // service the page picked and keeps store S1.
        book(service, "\"SV12\"");
        Intent next = TestSupport.waitForStarted(service);
        assertEquals(ServiceBookActivity.class.getName(), next.getComponent().getClassName());
        StoreMiddleData booked = (StoreMiddleData) next.getSerializableExtra("storeMiddleData");
        assertEquals("SV12", booked.getServiceUid());
        assertEquals("S1", booked.getStoreUid());
    }

    @Test
    public void categoryPageForTheDefaultAreaAndBookNeedsAServiceAndALogin() {
        // Without the store data: the fallback title over an empty page.
        Activity bare = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class));
        assertEquals(bare.getString(R.string.mine_server5), text(bare, R.id.base_toolbar_middle_title));

        StoreMiddleData category = new StoreMiddleData();
        category.setName("日常保洁");
        category.setCategoryCode("C0101");
        Activity service = TestSupport.launch(intent(ServiceActivity.class, category));
        // With no area set after reset, the URL carries 610113, and a category with no store uses
        // storeView and categoryCode.
        assertEquals(TestSupport.SERVER.url() + "/csc/app/open/view/storeView?areaCode=610113&categoryCode=C0101",
                page(service).getUrl());

        // Nothing chosen in the page.
        book(service, "\"\"");
        assertEquals(service.getString(R.string.select_service), TestSupport.toast());
        assertNull(shadowOf(service).getNextStartedActivity());

        // Logged out: the login opens instead of the booking.
        book(service, "\"SV11\"");
        assertEquals(LoginByCodeActivity.class.getName(), TestSupport.waitForStarted(service).getComponent().getClassName());
    }

    @Test
    public void bookingShowsServiceAndDefaultAddressTakesAnotherAddressAndTimeAndCreatesTheOrder() {
        String xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        Activity book = TestSupport.launch(intent(ServiceBookActivity.class, recommended("2小时钟点保洁", "S1", "SV12")));

        // Both waits are needed because the service detail for SV12 and the default address load
        // separately.
        waitUntil("service detail", () -> text(book, R.id.service_type).equals("全屋深度保洁"));
        waitUntil("default address", () -> text(book, R.id.tv_address).equals("陕西省 西安市 莲湖区 劳动路88号"));
        assertEquals(View.VISIBLE, book.findViewById(R.id.layout_address).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.layout_empty_address).getVisibility());

        // Another address from the address list.
        book.findViewById(R.id.layout_address).performClick();
        Intent pickAddress = TestSupport.waitForStarted(book);
        assertEquals(UserAddressActivity.class.getName(), pickAddress.getComponent().getClassName());
        // The address list is opened with inAddressType 1, and a row tapped in that mode sends the
        // address back and closes the list.
        assertEquals(1, pickAddress.getIntExtra("inAddressType", 0));
        Activity addresses = TestSupport.launch(pickAddress);
        RecyclerView list = addresses.findViewById(R.id.recycler_address);
        // The account has two saved addresses; row 1 is the 科技路 one checked below.
        waitUntil("addresses", () -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(addresses.isFinishing());
        assertEquals("陕西省 西安市 雁塔区 科技路10号1单元101", text(book, R.id.tv_address));

        book.findViewById(R.id.tv_service_time).performClick();
        // pick(2, 1) chooses a row in each column of the time picker, and the chosen time is then
        // read back from the field.
        TestSupport.pick(2, 1);
        String time = text(book, R.id.tv_service_time);
        ((TextView) book.findViewById(R.id.edt_marks)).setText("请带工具");

        book.findViewById(R.id.btn_order_now).performClick();
        assertEquals(OrderActivity.class.getName(), TestSupport.waitForStarted(book).getComponent().getClassName());
        assertTrue(book.isFinishing());
        // Reading the orders from the server checks what the booking actually sent, not only what
        // the screen showed.
        JsonObject order = orders(xtoken).get(0).getAsJsonObject();
        assertEquals("SV12", order.get("serviceUid").getAsString());
        assertEquals("CREATED", order.get("state").getAsString());
        assertEquals("科技路10号1单元101", order.get("subAddress").getAsString());
        assertEquals("请带工具", order.get("note").getAsString());
        // Only the first 16 characters of the two times are compared, so any extra part the server
        // adds to startTime is ignored.
        assertEquals(time.substring(0, 16), order.get("startTime").getAsString().substring(0, 16));
    }

    @Test
    public void bookingNeedsATimeAndTheAgreement() {
        String xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        Activity book = TestSupport.launch(intent(ServiceBookActivity.class, recommended("2小时钟点保洁", "S1", "SV11")));
        waitUntil("default address", () -> text(book, R.id.tv_address).length() > 0);
        View ok = book.findViewById(R.id.btn_order_now);

        // With no time chosen, the commit stops at the select_service_time toast.
        ok.performClick();
        TestSupport.waitForToast(book.getString(R.string.select_service_time));

        book.findViewById(R.id.tv_service_time).performClick();
        TestSupport.pick(0, 0);
        // This first tap leaves the agreement unaccepted, so the commit asks for it. The tap
        // further down accepts it again.
        book.findViewById(R.id.img_check).performClick();
        ShadowLooper.idleMainLooper();
        ok.performClick();
        TestSupport.waitForToast(book.getString(R.string.agree_license_tip));
        // There are still four orders, so neither refused tap reached the order endpoint.
        assertEquals(4, orders(xtoken).size());

        // A reply without a code is refused with its msg.
        TestSupport.SERVER.answer("/orderForm/add", 200, "{\"msg\":\"下单失败\"}");
        book.findViewById(R.id.img_check).performClick();
        ShadowLooper.idleMainLooper();
        ok.performClick();
        TestSupport.waitForToast("下单失败");

        book.findViewById(R.id.tv_license).performClick();
        Intent agreement = TestSupport.waitForStarted(book);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The licence link opens the agreement screen with agreementType 1.
        assertEquals(1, agreement.getIntExtra("agreementType", 0));
    }

    @Test
    public void bookingWithoutAnySavedAddressAsksForOne() {
        // A new account logged in by code has no saved addresses. waitForRequests lets the address
        // lookup finish before the taps.
        String xtoken = TestSupport.loginByCode("13700000001");
        Activity book = TestSupport.launch(intent(ServiceBookActivity.class, recommended("2小时钟点保洁", "S1", "SV11")));
        TestSupport.waitForRequests();
        book.findViewById(R.id.tv_service_time).performClick();
        TestSupport.pick(0, 0);
        book.findViewById(R.id.btn_order_now).performClick();
        TestSupport.waitForToast(book.getString(R.string.select_address));
        // No order is created when the address is missing.
        assertEquals(0, orders(xtoken).size());
    }
}
