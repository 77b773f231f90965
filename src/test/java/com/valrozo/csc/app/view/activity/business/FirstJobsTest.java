/*
 * Tests FirstActivity, the page for one level-1 category, which is opened with categoryCode and
 * name extras. The main test covers several steps in turn: the title, the child categories, and
 * recommendations that open ServiceActivity. It then switches category in place from the level-1
 * grid, which also clears the form. Finally it places a quick order through the service and time
 * wheels and the address picker, and reads the order back from the server. Another test destroys
 * the page before its replies arrive, and a third walks the quick-order checks in order: service,
 * time, address, login, then a reply without a code.
 */
package com.valrozo.csc.app.view.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.util.PreferenceSaveDataUtil;
import com.valrozo.csc.app.bean.StoreMiddleData;
import com.valrozo.csc.app.view.activity.login.LoginByCodeActivity;
import com.valrozo.csc.app.view.activity.order.OrderActivity;
import com.valrozo.csc.app.view.activity.user.UserAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static com.valrozo.csc.app.TestSupport.texts;
import static com.valrozo.csc.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: the level-1 category page, switching category in place, and its own quick order. */
@RunWith(RobolectricTestRunner.class)
public class FirstJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /** Opened as the home grid opens it. */
    private static FirstActivity open(String code, String name) {
        // Uses the same extras the home grid sends, then waits until the child category list has
        // rows, so every caller starts from a loaded page.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FirstActivity.class);
        intent.putExtra("categoryCode", code);
        intent.putExtra("name", name);
        FirstActivity page = TestSupport.launch(intent);
        waitUntil("child categories", () -> ((RecyclerView) page.findViewById(R.id.recyclerType)).getAdapter().getItemCount() > 0);
        return page;
    }

    /** Follows the address tap to UserAddressActivity and picks the first address there. */
    private static void pickFirstAddress(Activity from) {
        from.findViewById(R.id.edtAddress).performClick();
        // The address field must start UserAddressActivity with inAddressType 4; the recorded
        // Intent is then launched by hand.
        Intent next = TestSupport.waitForStarted(from);
        assertEquals(UserAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("inAddressType", 0));
        Activity addresses = TestSupport.launch(next);
        RecyclerView list = addresses.findViewById(R.id.recycler_address);
        // The list's rows are attached views, so the helper waits for at least one before it
        // clicks the first.
        waitUntil("addresses", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Runs pending main-thread work so the row click's finish() has taken effect before
        // isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(addresses.isFinishing());
    }

    @Test
    public void categoryPageShowsItsContentSwitchesInPlaceAndQuickOrdersWithinTheCategory() {
        String xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        FirstActivity page = open("C01", "家政保洁");

        assertEquals("家政保洁", TestSupport.text(page, R.id.base_toolbar_middle_title));
        assertEquals(View.GONE, page.findViewById(R.id.img_top).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cardView).getVisibility());
        assertEquals(Arrays.asList("日常保洁", "家电清洗"), texts(page.findViewById(R.id.recyclerType)));
        waitUntil("advantage image", () -> page.findViewById(R.id.layout_advantage).getVisibility() == View.VISIBLE);
        // Five services of this category serve the area: the recommendations show, and one opens
        // its store page on that service.
        waitUntil("recommendations", () -> !TestSupport.text(page, R.id.tv_service_info5).isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_recommend).getVisibility());
        TestSupport.click(page.findViewById(R.id.img_service4));
        Intent service = TestSupport.nextScreen(page);
        assertEquals(ServiceActivity.class.getName(), service.getComponent().getClassName());
        // The tapped recommendation travels as a serialized StoreMiddleData extra; its service
        // uid, store uid and type are checked against the server's data.
        StoreMiddleData recommended = (StoreMiddleData) service.getSerializableExtra("storeMiddleData");
        assertEquals("SV51", recommended.getServiceUid());
        assertEquals("S5", recommended.getStoreUid());
        assertEquals(1, recommended.getType());

        // Another level-1 category from the grid: title, children and form follow it.
        ((TextView) page.findViewById(R.id.edtTime)).setText("x");
        GridView grid = (GridView) ((ViewGroup) page.findViewById(R.id.viewpager_service_menu)).getChildAt(0);
        waitUntil("level-1 grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Position 2 of the grid's first page is the third level-1 category; the title and
        // children that follow show it is C03.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("搬家服务", TestSupport.text(page, R.id.base_toolbar_middle_title));
        waitUntil("children of C03", () -> texts(page.findViewById(R.id.recyclerType)).equals(Arrays.asList("居民搬家", "企业搬迁")));
        assertEquals("", ((TextView) page.findViewById(R.id.edtTime)).getText().toString());

        // Quick order: the wheel offers this category's services only.
        page.findViewById(R.id.edtService).performClick();
        // The first wheel lists the category's children and the second lists the services under
        // the selected child; the chosen service name fills the field.
        assertEquals(Arrays.asList("居民搬家", "企业搬迁"), Arrays.asList(TestSupport.wheels().get(0).getDisplayedValues()));
        assertEquals(Arrays.asList("小型搬家", "整屋搬家"), Arrays.asList(TestSupport.wheels().get(1).getDisplayedValues()));
        TestSupport.pick(0, 1);
        assertEquals("整屋搬家", ((TextView) page.findViewById(R.id.edtService)).getText().toString());
        page.findViewById(R.id.edtTime).performClick();
        TestSupport.pick(1, 0);
        String time = ((TextView) page.findViewById(R.id.edtTime)).getText().toString();
        // The time reads as a date followed by a start and end time, for example a value shaped
        // like dddd-dd-dd dd:dd-dd:dd.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        pickFirstAddress(page);
        assertEquals("陕西省 西安市 莲湖区 劳动路88号", ((TextView) page.findViewById(R.id.edtAddress)).getText().toString());

        page.findViewById(R.id.btnOrderOk).performClick();
        assertEquals(OrderActivity.class.getName(), TestSupport.waitForStarted(page).getComponent().getClassName());
        // The order is read straight from the server's CREATED list, with the newest record taken
        // to be at index 0.
        JsonArray orders = TestSupport.call("/orderForm/page", "{\"current\":1,\"size\":20,\"state\":\"CREATED\"}", xtoken)
                .getAsJsonObject("data").getAsJsonArray("records");
        JsonObject newest = orders.get(0).getAsJsonObject();
        assertEquals("整屋搬家", newest.get("categoryName").getAsString());
        assertEquals("劳动路88号", newest.get("subAddress").getAsString());
        // Only the first 16 characters are compared: the date and the start hour and minute, which
        // is as far as the two strings share a format.
        assertEquals(time.substring(0, 16), newest.get("startTime").getAsString().substring(0, 16));
        // The emptied form is not sent again.
        TestSupport.click(page.findViewById(R.id.btnOrderOk));
        // The service prompt after a second tap shows the form was emptied once the order was
        // placed.
        TestSupport.waitForToast(page.getString(R.string.select_service));
    }

    @Test
    public void aPageLeftBeforeItsAnswersArriveTakesThemQuietly() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FirstActivity.class);
        // Driving the lifecycle straight through to destroy means any replies land on a page that
        // is already gone; none of this may throw.
        TestSupport.assertNothingThrows(() -> Robolectric.buildActivity(FirstActivity.class,
                intent.putExtra("categoryCode", "C01")).create().start().stop().destroy());
    }

    @Test
    public void quickOrderChecksServiceTimeAddressThenLogin() {
        TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        FirstActivity page = open("C02", "家电维修");
        View ok = page.findViewById(R.id.btnOrderOk);

        // With an empty form, the service check comes first.
        ok.performClick();
        TestSupport.waitForToast(page.getString(R.string.select_service));
        page.findViewById(R.id.edtService).performClick();
        TestSupport.pick(1, 0);
        assertEquals("热水器维修", ((TextView) page.findViewById(R.id.edtService)).getText().toString());

        ok.performClick();
        TestSupport.waitForToast(page.getString(R.string.select_service_time));
        page.findViewById(R.id.edtTime).performClick();
        TestSupport.pick(0, 0);

        ok.performClick();
        TestSupport.waitForToast(page.getString(R.string.select_address));
        pickFirstAddress(page);

        // Logged out by now: the login opens and nothing is sent.
        PreferenceSaveDataUtil.clearUserData();
        // After clearUserData the tap opens the login screen instead of sending.
        ok.performClick();
        assertEquals(LoginByCodeActivity.class.getName(), TestSupport.waitForStarted(page).getComponent().getClassName());
        String xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        // After logging back in the server still lists four orders, so the logged-out tap created
        // none.
        assertEquals(4, TestSupport.call("/orderForm/page", "{\"current\":1,\"size\":20}", xtoken)
                .getAsJsonObject("data").getAsJsonArray("records").size());

        // Back in, the picks are sent: a reply without a code is refused with its msg.
        TestSupport.SERVER.answer("/orderForm/quickAdd", 200, "{\"msg\":\"下单失败\"}");
        ok.performClick();
        TestSupport.waitForToast("下单失败");
    }
}
