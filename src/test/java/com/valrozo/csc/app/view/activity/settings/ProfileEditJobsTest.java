/*
 * Drives the profile screen under Robolectric against the test server. Each test logs in as the
 * shared test user, builds the profile activity, taps a row to start a dialog-themed editor, types
 * into its field and taps save. An accepted nickname is checked in three places: the profile's
 * text view, the stored preference and a fresh login on the server. An accepted phone number is
 * checked in the view and the preference only. Refused input must raise a toast, leave the editor
 * open and keep the stored value. In setUp the reset runs before the login, and the login before
 * the build, so the screen opens with the user's data already in place.
 */
package com.valrozo.csc.app.view.activity.settings;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.view.activity.user.UserDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: the nickname and the phone number, edited from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobsTest {

    /**
     * The profile screen, built fresh for each test; open pauses it when an editor starts over it.
     */
    private ActivityController<UserDataActivity> profile;

    @Before
    public void setUp() {
        // Called before the login and the build, so the test's own login and screen come after
        // whatever it clears.
        TestSupport.reset();
        TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        // setup() drives create, start and resume, so the profile already shows the logged-in
        // user's data when a test begins.
        profile = Robolectric.buildActivity(UserDataActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Runs after every test, even one whose assertion failed, since @After always runs.
        TestSupport.settle();
    }

    /** Taps the row, and opens the dialog-themed screen it starts over the paused profile. */
    private <T extends android.app.Activity> T open(int row, Class<T> type) {
        // The click only records the intent in the shadow; getNextStartedActivity takes it off
        // that queue, and the class check fails the test if the row starts another screen.
        profile.get().findViewById(row).performClick();
        Intent next = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // A dialog on top only pauses the profile: it stays started and keeps listening.
        profile.pause();
        // The editor is launched from the very intent the row built, so any extras the row put in
        // reach it.
        return TestSupport.launch(next);
    }

    /**
     * Reads the nickname the server holds by logging in again with the test credentials and taking
     * data.nickname from the answer; no token is passed to the login call itself.
     */
    private static String serverNickname() {
        return TestSupport.call("/open/auth/loginPw", "{\"phone\":\"" + TestSupport.PHONE + "\",\"password\":\""
                + TestSupport.PASSWORD + "\"}", null).getAsJsonObject("data").get("nickname").getAsString();
    }

    @Test
    public void newNicknameIsSavedOnTheServerStoredAndShownAtOnce() {
        TextView shown = profile.get().findViewById(R.id.tv_nike_name_data);
        // The seeded nickname must show before the edit, so the later check proves the view
        // changed rather than started that way.
        assertEquals("王小明", shown.getText().toString());

        SettingNike dialog = open(R.id.layout_nike, SettingNike.class);
        EditText field = dialog.findViewById(R.id.edt_setting_content);
        // The editor opens already filled with the current nickname.
        assertEquals("王小明", field.getText().toString());
        field.setText("小明同学");
        dialog.findViewById(R.id.btn_setting_save).performClick();
        // The save goes through the server, so the test waits for the editor to finish rather than
        // idling the main looper once.
        TestSupport.waitUntil("the nickname dialog to close", dialog::isFinishing);

        // shown was captured before the edit: the profile updates its existing view in place,
        // without being rebuilt.
        assertEquals("小明同学", shown.getText().toString());
        assertEquals("小明同学", PreferenceUtils.getPrefString("nickName", ""));
        assertEquals("小明同学", serverNickname());
    }

    @Test
    public void emptyNicknameIsRefusedWithAToast() {
        SettingNike dialog = open(R.id.layout_nike, SettingNike.class);
        ((EditText) dialog.findViewById(R.id.edt_setting_content)).setText("  ");
        dialog.findViewById(R.id.btn_setting_save).performClick();
        // No wait for a server answer is needed for a refusal; idling the main looper runs what
        // the click posted, such as the toast.
        ShadowLooper.idleMainLooper();

        assertEquals(dialog.getString(R.string.setting_nike_empty), TestSupport.toast());
        assertFalse(dialog.isFinishing());
        assertEquals("王小明", PreferenceUtils.getPrefString("nickName", ""));
        assertEquals("王小明", serverNickname());
    }

    @Test
    public void newPhoneNumberIsStoredAndShownAtOnce() {
        // Turned, the screen holds one profile page, not a new one over the restored one.
        profile.recreate();
        assertEquals(1, ((android.view.ViewGroup) profile.get().findViewById(R.id.base_fragment)).getChildCount());
        assertEquals(TestSupport.PHONE, ((TextView) profile.get().findViewById(R.id.tv_phone_number)).getText().toString());
        SettingPhoneNumber dialog = open(R.id.layout_phone, SettingPhoneNumber.class);
        EditText field = dialog.findViewById(R.id.edt_setting_content);
        assertEquals(TestSupport.PHONE, field.getText().toString());
        // 13712345678 is accepted, while the invalid case uses 12345678901, also eleven digits, so
        // the check is more than a length test.
        field.setText("13712345678");
        dialog.findViewById(R.id.btn_setting_save).performClick();
        // Unlike the nickname save, the test does not wait here: after one idle the editor is
        // already finishing.
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isFinishing());
        assertEquals("13712345678", ((TextView) profile.get().findViewById(R.id.tv_phone_number)).getText().toString());
        // Only the profile text and the stored phone are checked; no server read is made for the
        // phone.
        assertEquals("13712345678", PreferenceUtils.getPrefString("phone", ""));
    }

    @Test
    public void invalidPhoneNumberIsRefusedWithLoginErrorTip1() {
        SettingPhoneNumber dialog = open(R.id.layout_phone, SettingPhoneNumber.class);
        ((EditText) dialog.findViewById(R.id.edt_setting_content)).setText("12345678901");
        dialog.findViewById(R.id.btn_setting_save).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(dialog.getString(R.string.login_error_tip1), TestSupport.toast());
        assertFalse(dialog.isFinishing());
        assertEquals(TestSupport.PHONE, PreferenceUtils.getPrefString("phone", ""));
    }
}
