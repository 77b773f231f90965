/*
 * Drives the address screens against the test server. It covers the list activity (built with an
 * inAddressType extra), the add/edit form it starts, the area picker's three wheels and the delete
 * confirmation. Most tests log in and open the list, then read its rows once the adapter count and
 * the laid-out children agree. Those rows are compared with what /address/page returns for the
 * same token. Opening the form pauses and stops the list, and backTo restarts and resumes it,
 * following the lifecycle a device gives a list covered by a full-screen form. The last test
 * subscribes a listener on the default EventBus to see which event a row tap posts for each list
 * type.
 */
package com.valrozo.csc.app.view.activity.user;

import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.busevent.AddressEvent;
import com.valrozo.csc.app.bean.AddressData;
import com.valrozo.csc.app.view.activity.home.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 9 to 12: the address list, adding, editing and deleting an address, picking one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /**
     * The token from the test's login; serverAddresses reuses it so the server read is for the
     * same user the screens show.
     */
    private String xtoken;

    @Before
    public void setUp() {
        // Only a reset here: each test logs in by itself, as different users.
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /** Listens on the default EventBus as the screens that asked for an address do. */
    public static class Picked {
        /**
         * Every event posted while the listener is registered, in order, so a test can count them.
         */
        final List<AddressEvent> events = new ArrayList<>();

        @Subscribe
        public void on(AddressEvent event) {
            events.add(event);
        }
    }

    private ActivityController<UserAddressActivity> openList(int inAddressType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAddressActivity.class);
        // The extra sets the list's mode: 2 is the Mine tab case, where a tap picks nothing, and
        // 1, 3 and 4 each post a pick event, as the last test shows.
        intent.putExtra("inAddressType", inAddressType);
        return Robolectric.buildActivity(UserAddressActivity.class, intent).setup();
    }

    private static RecyclerView list(UserAddressActivity screen) {
        return screen.findViewById(R.id.recycler_address);
    }

    /** The texts of each row on screen once the list holds count rows. */
    private static List<String> rows(UserAddressActivity screen, int count) {
        RecyclerView list = list(screen);
        // Both counts must match, because the adapter can hold the rows before the RecyclerView
        // has laid them out as children.
        TestSupport.waitUntil(count + " address rows", () -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each row becomes its visible texts joined by "|", such as contact|phone|address|edit
            // label.
            rows.add(String.join("|", TestSupport.texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** The addresses the server holds for the logged-in user, as "contact|phone|areaCode|mergerName|subAddress|defaulted". */
    private List<String> serverAddresses() {
        // One page of up to 15 records is read with the stored token.
        JsonObject answer = TestSupport.call("/address/page", "{\"current\":1,\"size\":15}", xtoken);
        List<String> out = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("records")) {
            JsonObject a = e.getAsJsonObject();
            // defaulted is printed as true or false, which is how the tests see which address is
            // the default.
            out.add(a.get("contact").getAsString() + "|" + a.get("phone").getAsString() + "|" + a.get("areaCode").getAsString()
                    + "|" + a.get("mergerName").getAsString() + "|" + a.get("subAddress").getAsString() + "|" + a.get("defaulted").getAsBoolean());
        }
        return out;
    }

    /** Opens the add / edit screen from the intent the list started, with the list stopped under it. */
    private AddAddressActivity openForm(ActivityController<UserAddressActivity> list) {
        // The form is built from the intent the list actually started, so it gets whatever extras
        // the list put in for add or edit mode.
        Intent next = TestSupport.waitForStarted(list.get());
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        // Stopping the list, not only pausing it, matches a full-screen activity on top.
        list.pause().stop();
        return TestSupport.launch(next);
    }

    /** Back on the list once the form has closed. */
    private static void backTo(ActivityController<UserAddressActivity> list, AddAddressActivity form) {
        TestSupport.waitUntil("the address form to close", form::isFinishing);
        // The form must have finished before the list comes back; restart then resume walks the
        // list through onRestart, onStart and onResume.
        list.restart().resume();
    }

    /** Picks province, city and district on the option picker's wheels and confirms. */
    private static void pickArea(AddAddressActivity form, int province, int city, int district) {
        TestSupport.waitForRequests(); // the city list is read on an io thread
        // Clicking only after the wait keeps the picker from opening before the area data is read.
        form.findViewById(R.id.edt_area).performClick();
        ShadowLooper.idleMainLooper();
        // The three wheels are province, city and district; the indexes given to pick are
        // positions on each.
        assertEquals(3, TestSupport.wheels().size());
        // For example, pickArea(form, 0, 0, 5) yields 陕西省 西安市 长安区, which the server stores with
        // area code 610116, as the add test shows.
        TestSupport.pick(province, city, district);
    }

    /**
     * Sets only the three text fields; the area comes from pickArea, and the tests call the two in
     * either order.
     */
    private static void type(AddAddressActivity form, String contact, String phone, String detail) {
        ((EditText) form.findViewById(R.id.edt_contact)).setText(contact);
        ((EditText) form.findViewById(R.id.edt_phone_number)).setText(phone);
        ((EditText) form.findViewById(R.id.edt_area_detail)).setText(detail);
    }

    @Test
    public void mineTabOpensTheListOfTheUsersAddresses() {
        // The seeded user has two addresses, the default in 莲湖区 and A1 in 雁塔区.
        xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the home screen to its Mine tab before the address row is tapped.
        TestSupport.mineTab(home);
        home.findViewById(R.id.tv_address).performClick();
        Intent next = TestSupport.waitForStarted(home);
        assertEquals(UserAddressActivity.class.getName(), next.getComponent().getClassName());

        UserAddressActivity screen = TestSupport.launch(next);
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.my_address)));
        // The default address comes first, with its tag.
        String tag = screen.getString(R.string.address_default_tag);
        String edit = screen.getString(R.string.address_edit);
        // The default row comes first; its address text starts with ten tab characters, and it has
        // one more text, the default tag, than the second row.
        assertEquals("[王小明|13800000000|\t\t\t\t\t\t\t\t\t\t陕西省 西安市 莲湖区 劳动路88号|" + tag + "|" + edit
                + ", 王小明|13800000000|陕西省 西安市 雁塔区 科技路10号1单元101|" + edit + "]", rows(screen, 2).toString());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_empty_address).getVisibility());
    }

    @Test
    public void aUserWithoutAddressesSeesTheEmptyView() {
        // A number that holds no addresses on the server.
        xtoken = TestSupport.loginByCode("13700000001");
        UserAddressActivity screen = openList(2).get();
        // The list fills asynchronously, so the test waits for the empty view instead of checking
        // at once.
        TestSupport.waitUntil("the empty view", () -> screen.findViewById(R.id.layout_empty_address).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(screen).getVisibility());
    }

    @Test
    public void addingAnAddressWithTheAreaWheelsShowsItInTheList() {
        xtoken = TestSupport.loginByCode("13700000001");
        ActivityController<UserAddressActivity> list = openList(2);
        TestSupport.waitUntil("the empty view", () -> list.get().findViewById(R.id.layout_empty_address).getVisibility() == View.VISIBLE);

        list.get().findViewById(R.id.btn_add_address).performClick();
        AddAddressActivity form = openForm(list);
        // The delete link is hidden in add mode; the edit test checks that it shows in edit mode.
        assertEquals(View.GONE, form.findViewById(R.id.tv_delete_address).getVisibility());
        type(form, "张三", "13712345678", "长安路1号");
        pickArea(form, 0, 0, 5);
        assertEquals("陕西省 西安市 长安区", ((TextView) form.findViewById(R.id.edt_area)).getText().toString());
        form.findViewById(R.id.btn_save_address).performClick();
        backTo(list, form);

        List<String> rows = rows(list.get(), 1);
        // The row text is passed as the message, so a failure prints what the row held.
        assertTrue(rows.get(0), rows.get(0).startsWith("张三|13712345678|"));
        assertTrue(rows.get(0), rows.get(0).contains("陕西省 西安市 长安区 长安路1号"));
        assertEquals(View.GONE, list.get().findViewById(R.id.layout_empty_address).getVisibility());
        // The user's first address becomes the default.
        assertEquals("[张三|13712345678|610116|陕西省 西安市 长安区|长安路1号|true]", serverAddresses().toString());

        // A form left before the server answers: the address is saved all the same, and the late
        // answer throws nowhere (on a device, a throw there ends the app).
        TestSupport.assertNothingThrows(() -> {
            list.get().findViewById(R.id.btn_add_address).performClick();
            // Built from the started intent without stopping the list, since only the form's early
            // destroy matters here.
            ActivityController<AddAddressActivity> left = Robolectric.buildActivity(AddAddressActivity.class,
                    TestSupport.waitForStarted(list.get())).setup();
            type(left.get(), "李四", "13712345679", "长安路2号");
            pickArea(left.get(), 0, 0, 5);
            left.get().findViewById(R.id.btn_save_address).performClick();
            // The form is destroyed right after the save click, before any wait or idle, so the
            // server's answer comes back with no live form.
            left.pause().stop().destroy();
        });
        // Two addresses: one from the first form and one from the form that was destroyed early.
        assertEquals(2, serverAddresses().size());
    }

    @Test
    public void anIncompleteFormOrABadPhoneIsRefused() {
        // The seeded user with two addresses, so the final count shows that none of the refused
        // forms was saved.
        xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        ActivityController<UserAddressActivity> list = openList(2);
        list.get().findViewById(R.id.btn_add_address).performClick();
        AddAddressActivity form = openForm(list);

        // No area picked.
        type(form, "张三", "13712345678", "长安路1号");
        form.findViewById(R.id.btn_save_address).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(form.getString(R.string.save_address_error), TestSupport.toast());

        // Area picked, no contact.
        pickArea(form, 0, 0, 5);
        type(form, "", "13712345678", "长安路1号");
        form.findViewById(R.id.btn_save_address).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(form.getString(R.string.save_address_error), TestSupport.toast());

        // All fields are filled, but the phone has five digits: the toast switches to the
        // phone-format message.
        type(form, "张三", "12345", "长安路1号");
        form.findViewById(R.id.btn_save_address).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(form.getString(R.string.login_error_tip1), TestSupport.toast());

        assertFalse(form.isFinishing());
        // Still only the two seeded addresses.
        assertEquals(2, serverAddresses().size());
    }

    @Test
    public void editingThenDeletingAnAddressUpdatesTheServerAndTheList() {
        xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        ActivityController<UserAddressActivity> list = openList(2);
        // Waits for both rows before tapping into the second one.
        rows(list.get(), 2);

        // Edit the second row (A1): the form opens filled in, in edit mode.
        list(list.get()).getChildAt(1).findViewById(R.id.layout_edit).performClick();
        AddAddressActivity form = openForm(list);
        // Edit mode shows in three ways: the title text, the visible delete link and the area
        // field filled from the address.
        assertTrue(TestSupport.texts(form.getWindow().getDecorView()).contains(form.getString(R.string.edit_address)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_delete_address).getVisibility());
        assertEquals("陕西省 西安市 雁塔区", ((TextView) form.findViewById(R.id.edt_area)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_area_detail)).setText("科技路20号");
        form.findViewById(R.id.btn_save_address).performClick();
        backTo(list, form);

        // rows waits again for two rows, and the condition is retried until the second row shows
        // the new detail.
        TestSupport.waitUntil("the edited row", () -> rows(list.get(), 2).get(1).contains("陕西省 西安市 雁塔区 科技路20号"));
        // Only A1's subAddress changed; its area code 610113, contact and false default flag are
        // kept, and the first address stays the default.
        assertEquals("[王小明|13800000000|610104|陕西省 西安市 莲湖区|劳动路88号|true, "
                + "王小明|13800000000|610113|陕西省 西安市 雁塔区|科技路20号|false]", serverAddresses().toString());

        // Delete it: cancelling the confirmation keeps it, confirming deletes it.
        list(list.get()).getChildAt(1).findViewById(R.id.layout_edit).performClick();
        form = openForm(list);
        form.findViewById(R.id.tv_delete_address).performClick();
        ShadowLooper.idleMainLooper();
        // getLatestDialog returns the most recently shown dialog, here the delete confirmation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling leaves the form open and both addresses on the server.
        assertFalse(form.isFinishing());
        assertEquals(2, serverAddresses().size());

        form.findViewById(R.id.tv_delete_address).performClick();
        ShadowLooper.idleMainLooper();
        // Fetched again, because the second tap shows a new confirmation.
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.dialogTexts().contains(form.getString(R.string.delete_tip)));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backTo(list, form);

        List<String> rows = rows(list.get(), 1);
        assertTrue(rows.get(0), rows.get(0).contains("劳动路88号"));
        // Only the 莲湖区 address is left, and it is still the default.
        assertEquals("[王小明|13800000000|610104|陕西省 西安市 莲湖区|劳动路88号|true]", serverAddresses().toString());
    }

    @Test
    public void pickingARowForAnOrderPostsTheMatchingEventAndCloses() {
        xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        // Each pair holds an inAddressType and the AddressEvent type a row tap must post for it;
        // type 2 is tested after the loop.
        int[][] typeToEvent = {
                {1, AddressEvent.EventType.SELECT_SERVICE_BOOK_ADDRESS},
                {3, AddressEvent.EventType.SELECT_MAIN_SERVICE_BOOK_ADDRESS},
                {4, AddressEvent.EventType.SELECT_FIRST_SERVICE_BOOK_ADDRESS},
        };
        for (int[] pair : typeToEvent) {
            Picked picked = new Picked();
            // Registered before the list opens and unregistered after the tap, so each round
            // counts only its own events.
            EventBus.getDefault().register(picked);
            UserAddressActivity screen = openList(pair[0]).get();
            rows(screen, 2);
            // The second row is A1, the non-default address, so the uid check proves the tapped
            // row's data was sent rather than the default's.
            list(screen).getChildAt(1).performClick();
            ShadowLooper.idleMainLooper();
            EventBus.getDefault().unregister(picked);

            assertTrue(screen.isFinishing());
            assertEquals(1, picked.events.size());
            assertEquals(pair[1], picked.events.get(0).resultType);
            // The address travels in the event's bundle as a Serializable under ADDRESS_DATA.
            AddressData address = (AddressData) picked.events.get(0).bundle.getSerializable(AddressEvent.Keys.ADDRESS_DATA);
            assertEquals("A1", address.getUid());
        }

        // Opened from the Mine tab (type 2), a row tap picks nothing.
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        // Same steps as the loop, but with type 2 the list must stay open and post nothing.
        UserAddressActivity screen = openList(2).get();
        rows(screen, 2);
        list(screen).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertTrue(picked.events.isEmpty());
    }
}
