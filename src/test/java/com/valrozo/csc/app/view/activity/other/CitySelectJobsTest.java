package com.valrozo.csc.app.view.activity.other;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.CityBean;
import com.valrozo.csc.app.simplecache.ACache;
import com.valrozo.csc.app.task.CityTask;
import com.valrozo.csc.app.view.activity.home.MainActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valrozo.csc.app.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the district by hand: the city list with its letter index, hot cities, districts. The
 * letter index measures its rows by the font, which only native graphics give.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CitySelectJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /** The first view under root showing this text, or null. */
    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row (the nearest clickable view) that shows this text. */
    private static void tapRow(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        TestSupport.click(view);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    private static CitySelectActivity openWithCities(Intent intent) {
        CitySelectActivity select = TestSupport.launch(intent);
        RecyclerView cities = select.findViewById(R.id.cityView).findViewById(R.id.recyclerView);
        // The hot strip (北京, 上海, 西安 in pinyin order) as the first row, then the six cities A-Z,
        // as many as fit on the screen.
        TestSupport.waitUntil("cities", () -> cities.getAdapter().getItemCount() == 7
                && TestSupport.texts(cities).equals(Arrays.asList("北京市", "上海市", "西安市", "宝鸡市", "北京市", "成都市", "上海市")));
        return select;
    }

    @Test
    public void pickingADistrictOfAHotCitySetsTheHomeAreaAndReloads() {
        MainActivity home = TestSupport.launch(new Intent(app, MainActivity.class));
        // Android's location permission request stays unanswered.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        TestSupport.waitUntil("recommendations", () -> text(home, R.id.tv_service_title5).length() > 0);
        TestSupport.click(home.findViewById(R.id.tv_location));
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CitySelectActivity.class.getName(), forResult.intent.getComponent().getClassName());
        CitySelectActivity select = openWithCities(forResult.intent);
        assertEquals(app.getString(R.string.location_tiem3), text(select, R.id.base_toolbar_middle_title));

        // The letter index: touching "X" shows the letter in the middle while the finger is down,
        // and brings the first X city (西安市, row 5, below the screen until then) into view.
        RecyclerView cities = select.findViewById(R.id.cityView).findViewById(R.id.recyclerView);
        assertNull(cities.getLayoutManager().findViewByPosition(5));
        View index = select.findViewById(R.id.indicatorView);
        float y = (24 + 0.5f) * index.getHeight() / 27f;
        touch(index, MotionEvent.ACTION_DOWN, y);
        assertEquals(View.VISIBLE, select.findViewById(R.id.tvClicked).getVisibility());
        assertEquals("X", text(select, R.id.tvClicked));
        assertEquals(Arrays.asList("西安市"), TestSupport.texts(cities.getLayoutManager().findViewByPosition(5)));
        touch(index, MotionEvent.ACTION_UP, y);
        assertEquals(View.INVISIBLE, select.findViewById(R.id.tvClicked).getVisibility());

        // A hot city, then its districts.
        cities.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        tapRow(select.findViewById(R.id.cityView), "北京市");
        assertEquals("北京市", text(select, R.id.tvCurCity));
        TestSupport.click(select.findViewById(R.id.tvSelect));
        View districts = select.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, districts.getVisibility());
        TestSupport.waitUntil("districts", () -> TestSupport.texts(districts).equals(Arrays.asList("北京市", "东城区", "朝阳区")));
        tapRow(districts, "朝阳区");
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("110105", result.getStringExtra("areaCode"));
        assertEquals("中国,北京市,北京市,朝阳区", result.getStringExtra("mergerName"));

        // Home stores the pick and reloads for it: Beijing has too few recommendations to show.
        shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        assertEquals("朝阳区", text(home, R.id.tv_location));
        assertEquals("110105", PreferenceUtils.getPrefString("currentAreaCode", ""));
        assertEquals("北京市", PreferenceUtils.getPrefString("currentCity", ""));
        assertEquals("朝阳区", PreferenceUtils.getPrefString("currentDistrict", ""));
        TestSupport.waitUntil("reload for Beijing", () -> home.findViewById(R.id.layout_recommend).getVisibility() == View.GONE);
        // The two top banners shown everywhere, and Beijing's own.
        ViewPager banner = TestSupport.find(home.findViewById(R.id.banner), ViewPager.class).get(0);
        TestSupport.waitUntil("Beijing's top banners", () -> banner.getAdapter().getCount() == 3);
    }

    @Test
    public void aFirstLoadWithNothingCachedHearsOnlyTheCities() {
        List<String> heard = new ArrayList<>();
        new CityTask().getAllCity(ACache.get(app), new CityTask.GetAllCityHandler() {
            @Override public void onGetCitySuccess(List<CityBean> list) { heard.add("cities " + list.size()); }
            @Override public void onGetCityError(String msg) { heard.add("error " + msg); }
        });
        TestSupport.waitForRequests();
        assertEquals(Arrays.asList("cities 6"), heard);
    }

    @Test
    public void leavingWithACityButNoDistrictIsRefused() {
        // Nothing chosen: back simply leaves, without a result.
        CitySelectActivity untouched = openWithCities(new Intent(app, CitySelectActivity.class));
        TestSupport.click(untouched.findViewById(R.id.base_toolbar_left_img));
        assertTrue(untouched.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).getResultCode());

        // A city without a district: the toast city_tip, and the screen stays.
        CitySelectActivity select = openWithCities(new Intent(app, CitySelectActivity.class));
        tapRow(select.findViewById(R.id.cityView), "成都市");
        assertEquals("成都市", text(select, R.id.tvCurCity));
        TestSupport.click(select.findViewById(R.id.base_toolbar_left_img));
        assertEquals(app.getString(R.string.city_tip), TestSupport.toast());
        assertFalse(select.isFinishing());
    }
}
