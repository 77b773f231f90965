/*
 * Robolectric tests for screens that no navigation in the app reaches, so each is built directly
 * with Robolectric.buildActivity. The PlacedGeocoder shadow lets locateAt give the device a
 * position whose Geocoder answer names a chosen locality. The tests cover the location screen, the
 * two-level category picker that returns its choice as a result, the recharge screen with its
 * payment sheet and records menu, and the coin screen's menu and back button.
 */
package com.valrozo.csc.app.view.activity.other;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.view.activity.business.BusinessInfoActivity;
import com.valrozo.csc.app.view.activity.recharge.CoinActivity;
import com.valrozo.csc.app.view.activity.recharge.RechargeActivity;
import com.valrozo.csc.app.view.widget.PaymentBottomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import static com.valrozo.csc.app.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14 of the misc part: the screens nothing in the app opens, started with the extras they read. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.PlacedGeocoder.class)
public class UnopenedScreensJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /** The device has a position fix that the Geocoder names by this locality. */
    private void locateAt(String locality) {
        // Fine and coarse location are both granted before the position is set.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only the locality is set on the address, and that is the part the screen is expected to
        // show.
        Address address = new Address(Locale.CHINA);
        address.setLocality(locality);
        TestSupport.locateAt(address);
    }

    @Test
    public void locationShowsTheLocalityAndLocatesAgain() {
        locateAt("西安市");
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals("西安市", text(screen, R.id.tv_location));

        // The user moved: locating again shows the new locality after the "locating" text.
        locateAt("咸阳市");
        TestSupport.click(screen.findViewById(R.id.tv_re_locate));
        // Right after the tap the label shows the locating text. The new locality only appears
        // once the main looper has run further.
        assertEquals(screen.getString(R.string.locating), text(screen, R.id.tv_location));
        // Advances the main looper clock by 200 ms so that delayed work runs, and only after that
        // is the new locality shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("咸阳市", text(screen, R.id.tv_location));

        // Only the first city of the grid is served; the others say so.
        GridView grid = screen.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertNull(TestSupport.toast());
        // Position 0 is the served city and gives no toast; position 3 gives the location_tip
        // message.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(screen.getString(R.string.location_tip), TestSupport.toast());

        TestSupport.click(screen.findViewById(R.id.tv_location));
        // A tap on the location text opens the system's location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void pickCategoryReturnsBothLevelsCodesAndNames() {
        PickCategoryActivity screen = Robolectric.buildActivity(PickCategoryActivity.class).setup().get();
        RecyclerView left = screen.findViewById(R.id.left_recycler);
        RecyclerView right = screen.findViewById(R.id.right_recycler);
        // The right list is filled for the first entry of the left list without any tap, which is
        // why the wait checks for one of its children.
        TestSupport.waitUntil("the first level and the children of its first entry", () -> left.getChildCount() == 4
                && right.getChildCount() == 2 && TestSupport.texts(right).contains("日常保洁"));
        assertEquals("[家政保洁, 家电维修, 搬家服务, 便民服务]", TestSupport.texts(left).toString());

        TestSupport.click(left.getChildAt(1));
        TestSupport.waitUntil("the children of 家电维修", () -> TestSupport.texts(right).contains("大家电维修"));
        assertEquals("[大家电维修, 小家电维修]", TestSupport.texts(right).toString());
        TestSupport.click(right.getChildAt(0));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The second-level code C0201 begins with its parent's code C02, and both levels come back
        // as a code and a name pair.
        assertEquals("C02", result.getStringExtra("categoryCode1"));
        assertEquals("家电维修", result.getStringExtra("categoryName1"));
        assertEquals("C0201", result.getStringExtra("categoryCode2"));
        assertEquals("大家电维修", result.getStringExtra("categoryName2"));
    }

    @Test
    public void rechargePicksATierAndAPayTypeAndTheMenuListsTheRecords() {
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        int[] tiers = {R.id.layout_price1, R.id.layout_price2, R.id.layout_price3, R.id.layout_price4};
        int[] prices = {R.id.tv_price1, R.id.tv_price2, R.id.tv_price3, R.id.tv_price4};
        // The screen opens on the first tier with WeChat selected.
        assertTrue(screen.findViewById(tiers[0]).isSelected());
        assertTrue(screen.findViewById(R.id.img_type_wechat).isSelected());

        TestSupport.click(screen.findViewById(tiers[2]));
        // Only the tapped tier, index 2, is selected, and both its layout and its price text
        // follow the selection.
        for (int i = 0; i < 4; i++) {
            assertEquals("tier " + (i + 1), i == 2, screen.findViewById(tiers[i]).isSelected());
            assertEquals("price " + (i + 1), i == 2, screen.findViewById(prices[i]).isSelected());
        }
        TestSupport.click(screen.findViewById(R.id.layout_pay_ali));
        assertTrue(screen.findViewById(R.id.img_type_ali).isSelected());
        assertFalse(screen.findViewById(R.id.img_type_wechat).isSelected());

        // Pay opens the payment sheet with WeChat chosen; the other way can be chosen, and it closes.
        TestSupport.click(screen.findViewById(R.id.btn_pay));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PaymentBottomDialog && sheet.isShowing());
        // The sheet keeps its own choice. It opens on WeChat even though Alipay was chosen on the
        // screen behind it.
        assertTrue(sheet.findViewById(R.id.img_type_wechat).isSelected());
        TestSupport.click(sheet.findViewById(R.id.layout_ali_pay));
        assertTrue(sheet.findViewById(R.id.img_type_ali).isSelected());
        assertFalse(sheet.findViewById(R.id.img_type_wechat).isSelected());
        // The sheet's toolbar back image dismisses it.
        TestSupport.click(sheet.findViewById(R.id.base_toolbar_left_img));
        assertFalse(sheet.isShowing());

        TestSupport.click(screen.findViewById(R.id.base_toolbar_right_tv));
        BusinessInfoActivity records = TestSupport.launch(shadowOf(screen).getNextStartedActivity());
        assertEquals(records.getString(R.string.business_info1), text(records, R.id.base_toolbar_middle_title));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The records screen loads four rows before these checks run.
        TestSupport.waitUntil("the records", () -> list.getChildCount() == 4);
        assertTrue(TestSupport.texts(list).toString(), TestSupport.texts(list).contains("每日签到 222"));
        // Each row's time field shows the record's time, not its title again.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_business_item_time)).getText().toString().matches("\\d+"));
    }

    @Test
    public void coinMenuOpensTheRecordsAndBackCloses() {
        CoinActivity screen = Robolectric.buildActivity(CoinActivity.class).setup().get();
        // The menu text is visible on the coin screen, and tapping it opens the same records
        // screen that recharge uses.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.base_toolbar_right_tv).getVisibility());
        TestSupport.click(screen.findViewById(R.id.base_toolbar_right_tv));
        assertEquals(BusinessInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(screen.findViewById(R.id.base_toolbar_left_img));
        assertTrue(screen.isFinishing());
    }
}
