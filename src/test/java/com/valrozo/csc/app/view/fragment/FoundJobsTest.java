/*
 * Drives the categories tab of the home screen under Robolectric. homeWithTree launches the home
 * activity, drops the pending location-permission request and waits until the left list holds four
 * level-1 categories. Clicking a left row makes it the only selected one and refills the right
 * list with its children, or shows the empty text when it has none. Clicking a right row starts
 * ServiceActivity with a StoreMiddleData extra. The second test reaches the same state from
 * outside, through EventBusHelper.switchToCategoryPage with a category code.
 */
package com.valrozo.csc.app.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.bean.StoreMiddleData;
import com.valrozo.csc.app.view.activity.business.ServiceActivity;
import com.valrozo.csc.app.view.activity.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The categories tab: level-1 categories on the left, the chosen one's children on the right. */
@RunWith(RobolectricTestRunner.class)
public class FoundJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    private static MainActivity homeWithTree() {
        MainActivity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Android's location permission request stays unanswered.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        RecyclerView left = home.findViewById(R.id.left_recycler);
        // The tab is hidden until chosen, so its lists hold the rows without laying them out.
        TestSupport.waitUntil("level-1 categories", () -> left.getAdapter().getItemCount() == 4);
        return home;
    }

    @Test
    public void categoriesTabShowsChildrenOfTheChosenCategoryAndOpensTheirPage() {
        MainActivity home = homeWithTree();
        TestSupport.click(home.findViewById(R.id.main_tab_found));
        RecyclerView left = home.findViewById(R.id.left_recycler);
        RecyclerView right = home.findViewById(R.id.right_recycler);
        assertTrue(left.isShown());
        // Server order, positions 0 to 3; the first category is chosen at start, so the right list
        // shows its children.
        assertEquals(Arrays.asList("家政保洁", "家电维修", "搬家服务", "便民服务"), TestSupport.texts(left));
        assertEquals(Arrays.asList("日常保洁", "家电清洗"), TestSupport.texts(right));
        assertEquals(View.GONE, home.findViewById(R.id.tv_empty).getVisibility());

        // Position 1 is 家电维修; its two children replace the right list.
        TestSupport.click(left.getChildAt(1));
        assertTrue(left.getChildAt(1).isSelected());
        assertFalse(left.getChildAt(0).isSelected());
        assertEquals(Arrays.asList("大家电维修", "小家电维修"), TestSupport.texts(right));

        // A category without children shows the empty text instead of a list.
        TestSupport.click(left.getChildAt(3));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        // Back to position 1, so the right list shows again before one of its rows is tapped.
        TestSupport.click(left.getChildAt(1));

        TestSupport.click(right.getChildAt(0));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), page.getComponent().getClassName());
        StoreMiddleData data = (StoreMiddleData) page.getSerializableExtra("storeMiddleData");
        // C0201 is the first child of C02. Type is 0 here, while a home recommendation starts the
        // same screen with type 1.
        assertEquals("C0201", data.getCategoryCode());
        assertEquals("大家电维修", data.getName());
        assertEquals(0, data.getType());
    }

    @Test
    public void switchToCategoryPageSelectsTheTabAndTheCategory() {
        MainActivity home = homeWithTree();
        // C03 is the third level-1 category, so position 2 must be selected and its children
        // shown.
        EventBusHelper.switchToCategoryPage("C03");
        // The checks run after idling the main looper, so any work the switch posted there has
        // run.
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.main_tab_found, ((RadioGroup) home.findViewById(R.id.main_tab_group)).getCheckedRadioButtonId());
        RecyclerView left = home.findViewById(R.id.left_recycler);
        assertTrue(left.isShown());
        // findViewByPosition asks the layout manager for the view at adapter position 2, which is
        // laid out now that the tab shows.
        assertTrue(left.getLayoutManager().findViewByPosition(2).isSelected());
        assertEquals(Arrays.asList("居民搬家", "企业搬迁"), TestSupport.texts(home.findViewById(R.id.right_recycler)));
    }
}
