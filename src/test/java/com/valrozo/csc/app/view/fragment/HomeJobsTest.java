/*
 * Drives the home tab of MainActivity under Robolectric, with TestSupport's shadow Geocoder so
 * that a placed position resolves to a chosen district. home() launches the screen and drops the
 * location-permission request when one is pending. Most tests then wait for the recommendations,
 * about cards, card view and category pager before clicking. Preferences seeded before launch pick
 * the area the content loads for, and locateAt grants the location permissions and places an
 * address, so the screen can show the district or ask to switch to it. Other tests walk the
 * quick-order form, call HomeTask directly against failing server paths and check the dial intent.
 */
package com.valrozo.csc.app.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.util.PreferenceSaveDataUtil;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.ABannerData;
import com.valrozo.csc.app.bean.BannerData;
import com.valrozo.csc.app.bean.CategoryData;
import com.valrozo.csc.app.bean.RecommendData;
import com.valrozo.csc.app.bean.StoreMiddleData;
import com.valrozo.csc.app.task.HomeTask;
import com.valrozo.csc.app.view.activity.business.FirstActivity;
import com.valrozo.csc.app.view.activity.business.ServiceActivity;
import com.valrozo.csc.app.view.activity.home.MainActivity;
import com.valrozo.csc.app.view.activity.login.LoginByCodeActivity;
import com.valrozo.csc.app.view.activity.order.OrderActivity;
import com.valrozo.csc.app.view.activity.other.VideoActivity;
import com.valrozo.csc.app.view.activity.other.WebActivity;
import com.valrozo.csc.app.view.activity.user.UserAddressActivity;
import com.valrozo.csc.app.view.widget.GridMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.valrozo.csc.app.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its content, locating the district, the quick order and the order by phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.PlacedGeocoder.class)
public class HomeJobsTest {

    /**
     * The Robolectric application, used to build intents, grant permissions and read strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /** The home screen; Android's location permission request, if it asks, stays unanswered. */
    private MainActivity home() {
        MainActivity home = TestSupport.launch(new Intent(app, MainActivity.class));
        // peek leaves the intent queued; it is taken off only when it is the permission request,
        // so tests can still read any other start.
        Intent next = shadowOf(home).peekNextStartedActivity();
        if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    private static void waitForContent(MainActivity home) {
        // The wait ends only when all four are in place: the fifth recommendation title, the third
        // about card, the visible card view and the category pager's adapter.
        TestSupport.waitUntil("home content", () -> text(home, R.id.tv_service_title5).length() > 0
                && text(home, R.id.tv_about3).length() > 0
                && home.findViewById(R.id.cardView).getVisibility() == View.VISIBLE
                && ((ViewPager) home.findViewById(R.id.viewpager_service_menu)).getAdapter() != null);
    }

    /** A position that Android's LocationManager holds, named by the Geocoder as a district. */
    private void locateAt(String province, String city, String district, String code) {
        // Granted on the application before launch, so the screen finds the permissions already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The district, city and postal code set here are what the screen stores as
        // currentDistrict, currentCity and currentAreaCode, as the located-district test checks.
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setPostalCode(code);
        TestSupport.locateAt(address);
    }

    private static boolean pickerShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The option picker is recognised by a view tagged "submit" in the latest dialog, so
        // another dialog, such as the switch-area question, does not count.
        return dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().findViewWithTag("submit") != null;
    }

    /** Taps the service field until its picker shows (the categories load first). */
    private static void openServicePicker(MainActivity home) {
        TestSupport.waitUntil("service picker", () -> {
            // Clicks only while no picker shows, so a tap that came before the categories loaded
            // is repeated, and an open picker is not tapped again.
            if (!pickerShowing()) {
                TestSupport.click(home.findViewById(R.id.edtService));
            }
            return pickerShowing();
        });
    }

    private static String started(Activity activity) {
        // Takes the next started intent off the queue and keeps only its class name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsItsContentAndEachItemOpensItsScreen() {
        MainActivity home = home();
        waitForContent(home);

        // Five recommendations, the advantage image, three about cards and the top banner.
        assertEquals("钟点保洁", text(home, R.id.tv_service_title1));
        assertEquals("空调清洗", text(home, R.id.tv_service_title5));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_recommend).getVisibility());
        TestSupport.waitUntil("advantage", () -> home.findViewById(R.id.layout_advantage).getVisibility() == View.VISIBLE);
        assertEquals("服务保障", text(home, R.id.tv_about1));
        assertEquals("用户协议", text(home, R.id.tv_about2));
        assertEquals("隐私政策", text(home, R.id.tv_about3));
        assertEquals(View.GONE, home.findViewById(R.id.img_top).getVisibility());

        // The category grid: the level-1 categories; an item opens FirstActivity for it.
        GridView grid = (GridView) ((ViewPager) home.findViewById(R.id.viewpager_service_menu)).getChildAt(0);
        // Waits until the grid's first page holds all four level-1 categories.
        TestSupport.waitUntil("grid items", () -> grid.getChildCount() == 4);
        assertEquals("搬家服务", TestSupport.texts(grid.getChildAt(2)).get(0));
        // Position 1 is 家电维修, code C02, which the intent extras must carry.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        ShadowLooper.idleMainLooper();
        Intent first = shadowOf(home).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("C02", first.getStringExtra("categoryCode"));
        assertEquals("家电维修", first.getStringExtra("name"));

        // A recommendation opens its service page.
        TestSupport.click(home.findViewById(R.id.img_service1));
        Intent service = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), service.getComponent().getClassName());
        StoreMiddleData data = (StoreMiddleData) service.getSerializableExtra("storeMiddleData");
        // A recommendation carries a service uid and type 1, unlike the categories tab's entry,
        // which carries a category code and type 0.
        assertEquals("SV11", data.getServiceUid());
        assertEquals(1, data.getType());

        // A VIDEO card opens the video, a LINK card the web page.
        TestSupport.click(home.findViewById(R.id.img_about1));
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("服务保障", video.getStringExtra("videoTitle"));
        // Only the suffix is compared, so whatever server address comes before the path does not
        // matter.
        assertTrue(video.getStringExtra("videoUrl").endsWith("/files/seed/video-guarantee.mp4"));
        TestSupport.click(home.findViewById(R.id.img_about2));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("titleStr"));

        // The top banner's pages do the same.
        ViewPager banner = TestSupport.find(home.findViewById(R.id.banner), ViewPager.class).get(0);
        assertEquals(2, banner.getAdapter().getCount());
        // The page is chosen and the looper idled before the click, so the page is laid out and
        // pageAt can find it by its left edge.
        banner.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        TestSupport.click(pageAt(banner, 0));
        assertEquals(VideoActivity.class.getName(), started(home));
        banner.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        TestSupport.click(pageAt(banner, 1));
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("关于我们", link.getStringExtra("titleStr"));

        // Categories shown again (the server's after the cached) while on the grid's second page:
        // the grid is back on its first page, and its first item opens the first category.
        GridMenuView menu = home.findViewById(R.id.gridMenuView);
        List<CategoryData> items = new ArrayList<>();
        // Eleven items, enough for the grid to have a second page, which the test then moves to.
        for (int i = 0; i < 11; i++) {
            items.add(new CategoryData("K" + i));
        }
        menu.setDataAndShow(items);
        ViewPager menuPages = home.findViewById(R.id.viewpager_service_menu);
        menuPages.setCurrentItem(1);
        // Showing the same list again while on page 1 must put the pager back on page 0; the click
        // below reads that first page's grid.
        menu.setDataAndShow(items);
        ShadowLooper.idleMainLooper();
        ((GridView) menuPages.getChildAt(0)).performItemClick(null, 0, 0);
        // Item 0 of the first page is K0, and its name reaches the started intent.
        assertEquals("K0", shadowOf(home).getNextStartedActivity().getStringExtra("name"));
    }

    /** The page view the pager shows for a position (pages lie side by side, by their left edge). */
    private static View pageAt(ViewPager pager, int position) {
        // Child order need not follow page order, so the page is found by its left edge: with
        // width w, page p starts at p times w, e.g. page 1 at w. If none matches, the page is not
        // attached and the test fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == position * pager.getWidth()) {
                return page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void anAreaWithFewerThanFiveRecommendationsHidesThatSection() {
        // Seeded before launch, so the content loads for area 110105, the same area the switch
        // test reloads for Beijing.
        PreferenceUtils.setPrefString("currentAreaCode", "110105");
        MainActivity home = home();
        // The about cards are waited for first, so the content has loaded before the hidden
        // section is checked.
        TestSupport.waitUntil("about cards", () -> text(home, R.id.tv_about3).length() > 0);
        TestSupport.waitUntil("recommendations hidden", () -> home.findViewById(R.id.layout_recommend).getVisibility() == View.GONE);
    }

    @Test
    public void homeShowsAndStoresTheLocatedDistrict() {
        locateAt("陕西省", "西安市", "莲湖区", "610104");
        MainActivity home = home();
        // The district appears only after the shadow Geocoder names the placed position, so the
        // test waits for it.
        TestSupport.waitUntil("located district", () -> "莲湖区".equals(text(home, R.id.tv_location)));
        assertEquals("610104", PreferenceUtils.getPrefString("currentAreaCode", ""));
        assertEquals("西安市", PreferenceUtils.getPrefString("currentCity", ""));
        assertEquals("莲湖区", PreferenceUtils.getPrefString("currentDistrict", ""));
    }

    @Test
    public void aLocationOutsideTheStoredAreaAsksBeforeSwitchingAndReloads() {
        PreferenceUtils.setPrefString("currentAreaCode", "610113");
        PreferenceUtils.setPrefString("currentDistrict", "雁塔区");
        // The stored area is 雁塔区 (610113) and the position names 朝阳区 (110105); because they
        // differ, the screen must ask.
        locateAt("北京市", "北京市", "朝阳区", "110105");
        MainActivity home = home();
        waitForContent(home);
        // Taken once the content is in; the question is the latest dialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().contains("定位到您当前在朝阳区，是否切换到该区域？"));
        // Until the user answers, the shown district and the stored code stay the old ones.
        assertEquals("雁塔区", text(home, R.id.tv_location));
        assertEquals("610113", PreferenceUtils.getPrefString("currentAreaCode", ""));

        TestSupport.click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        // After the positive button the new district shows and its code is stored at once; the
        // content reload follows later.
        assertEquals("朝阳区", text(home, R.id.tv_location));
        assertEquals("110105", PreferenceUtils.getPrefString("currentAreaCode", ""));
        // Beijing has a single recommended service, so the reload hides the section.
        TestSupport.waitUntil("reload for Beijing", () -> home.findViewById(R.id.layout_recommend).getVisibility() == View.GONE);
    }

    @Test
    public void quickOrderFromTheHomeTabOpensTheOrderList() {
        String xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        MainActivity home = home();
        waitForContent(home);

        // Service: 搬家服务 / 居民搬家 / 整屋搬家 on the three wheels.
        openServicePicker(home);
        TestSupport.pick(2, 0, 1);
        // Only the third wheel's name is written into the field.
        assertEquals("整屋搬家", text(home, R.id.edtService));

        // Time: tomorrow, the first slot.
        TestSupport.click(home.findViewById(R.id.edtTime));
        TestSupport.pick(1, 0);
        // The expected date is built from the same clock, plus one day, and formatted yyyy-MM-dd
        // to match the field's text.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        assertEquals(date + " 08:00-10:00", text(home, R.id.edtTime));

        // Address: the list opened for a quick order; its first row is the default address.
        TestSupport.click(home.findViewById(R.id.edtAddress));
        Intent pickAddress = shadowOf(home).getNextStartedActivity();
        assertEquals(UserAddressActivity.class.getName(), pickAddress.getComponent().getClassName());
        // Type 3 is the quick-order case; the address tests show that its row tap posts
        // SELECT_MAIN_SERVICE_BOOK_ADDRESS.
        assertEquals(3, pickAddress.getIntExtra("inAddressType", 0));
        UserAddressActivity addresses = TestSupport.launch(pickAddress);
        RecyclerView list = addresses.findViewById(R.id.recycler_address);
        TestSupport.waitUntil("addresses", () -> list.getChildCount() == 2);
        // Row 0 is the default address; tapping it closes the list, and the home field shows its
        // full area and detail.
        TestSupport.click(list.getChildAt(0));
        assertTrue(addresses.isFinishing());
        assertEquals("陕西省 西安市 莲湖区 劳动路88号", text(home, R.id.edtAddress));

        TestSupport.click(home.findViewById(R.id.btnOrderOk));
        // The start is waited for rather than read at once from the queue.
        Intent orders = TestSupport.waitForStarted(home);
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        // After a successful order the service field is emptied.
        assertEquals("", text(home, R.id.edtService));
        // The picks behind the emptied boxes are gone too: the blank form is not sent again.
        TestSupport.click(home.findViewById(R.id.btnOrderOk));
        assertEquals(app.getString(R.string.select_service), TestSupport.toast());

        JsonArray held = TestSupport.call("/orderForm/page", "{\"current\":1,\"size\":20}", xtoken)
                .getAsJsonObject("data").getAsJsonArray("records");
        // The order checked is the first record on the user's first page of orders.
        JsonObject order = held.get(0).getAsJsonObject();
        assertEquals("整屋搬家", order.get("categoryName").getAsString());
        assertEquals("CREATED", order.get("state").getAsString());
        assertEquals("劳动路88号", order.get("subAddress").getAsString());
        // Compared by prefix only: the date and the slot's start time.
        assertTrue(order.get("startTime").getAsString(), order.get("startTime").getAsString().startsWith(date + " 08:00"));

        OrderActivity orderList = TestSupport.launch(orders);
        // The order list loads its orders on its own; the test waits for the new service name
        // anywhere in its window.
        TestSupport.waitUntil("the new order in the list", () -> TestSupport.texts(orderList.getWindow().getDecorView()).contains("整屋搬家"));
    }

    @Test
    public void quickOrderAsksForEachMissingFieldThenForALogin() {
        TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        MainActivity home = home();
        waitForContent(home);
        View ok = home.findViewById(R.id.btnOrderOk);
        TestSupport.click(ok);
        // With nothing picked, the first field reported is the service.
        assertEquals(app.getString(R.string.select_service), TestSupport.toast());

        openServicePicker(home);
        TestSupport.pick(0, 0, 0);
        // Each click reports only the first missing field, in the order service, time, address.
        TestSupport.click(ok);
        assertEquals(app.getString(R.string.select_service_time), TestSupport.toast());

        TestSupport.click(home.findViewById(R.id.edtTime));
        // pick(0, 2): the first day and the third slot; any slot does here.
        TestSupport.pick(0, 2);
        TestSupport.click(ok);
        assertEquals(app.getString(R.string.select_address), TestSupport.toast());

        // An address picked, then the user is logged out (the prefs cleared as a logout does):
        // the button opens the login.
        TestSupport.click(home.findViewById(R.id.edtAddress));
        UserAddressActivity addresses = TestSupport.launch(shadowOf(home).getNextStartedActivity());
        RecyclerView list = addresses.findViewById(R.id.recycler_address);
        TestSupport.waitUntil("addresses", () -> list.getChildCount() == 2);
        TestSupport.click(list.getChildAt(1));
        // Clearing the user data after the address is picked leaves all three fields filled, so
        // only the login check is left to stop the order.
        PreferenceSaveDataUtil.clearUserData();
        TestSupport.click(ok);
        assertEquals(LoginByCodeActivity.class.getName(), started(home));
    }

    @Test
    public void eachHomeRequestTheServerFailsReachesItsFailCallback() {
        for (String path : new String[]{"/open/banner/top", "/open/banner/bottom", "/open/service/recommend/page",
                "/open/banner/topBannerForLevel1Page", "/open/banner/serviceBannerForLevel1Page"}) {
            // Each of the five home paths answers 500 with an empty body.
            TestSupport.SERVER.answer(path, 500, "");
        }
        List<String> heard = new ArrayList<>();
        // One local class implements the four handler interfaces; each instance records a failure
        // message, or "ok" on success, into the shared list.
        class Heard implements HomeTask.TopResponseHandler, HomeTask.BottomResponseHandler,
                HomeTask.RecommendResponseHandler, HomeTask.AdvantageResponseHandler {
            public void doFailResult(String msg) { heard.add(msg); }
            public void doAdvantageFailResult(String msg) { heard.add(msg); }
            public void doTopSuccessResult(List<BannerData> list) { heard.add("ok"); }
            public void doBottomSuccessResult(List<BannerData> list) { heard.add("ok"); }
            public void doRecommendSuccessResult(List<RecommendData> list) { heard.add("ok"); }
            public void doAdvantageSuccessResult(List<ABannerData> list) { heard.add("ok"); }
        }
        HomeTask task = new HomeTask();
        task.getTopBanner(new Heard());
        task.getBottomBanner(new Heard());
        // getRecommends is given an empty area code.
        task.getRecommends("", new Heard());
        task.getFirstTopBanner("C01", new Heard());
        task.getAdvantageImage("C01", new Heard());
        // Waits for all five requests before the list is read.
        TestSupport.waitForRequests();
        // Five equal messages and no "ok": every request reached a fail callback, so the order in
        // which they arrived does not affect the check.
        assertEquals(Collections.nCopies(5, "请求出错啦"), heard);
    }

    @Test
    public void orderByPhoneOpensTheDialer() {
        MainActivity home = home();
        TestSupport.click(home.findViewById(R.id.tvOrderByPhone));
        Intent dial = shadowOf(home).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }
}
