/*
 * Robolectric tests for logout and for the profile's birthday, each with a success case and a case
 * where the server refuses. loginAnswer logs in again directly, with no token, to read one field
 * of the server's answer. That answer is what the stored preferences and the server's current
 * birthday are compared with. The refusal cases first end the session on the server with
 * /auth/loginOut, then check that the screen shows the server's message and keeps its state.
 */
package com.valrozo.csc.app.view.activity.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.view.activity.home.MainActivity;
import com.valrozo.csc.app.view.activity.user.UserDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.valrozo.csc.app.TestSupport.PASSWORD;
import static com.valrozo.csc.app.TestSupport.PHONE;
import static com.valrozo.csc.app.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 5 and 6 of the account issue: logout, and the profile with its birthday. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    private static String loginAnswer(String key) {
        // The JSON is built by concatenation, so PHONE and PASSWORD must contain no quotes. Each
        // call is a fresh login on the server.
        return TestSupport.call("/open/auth/loginPw", "{\"phone\":\"" + PHONE + "\",\"password\":\"" + PASSWORD + "\"}", null)
                .getAsJsonObject("data").get(key).getAsString();
    }

    @Test
    public void job5_logoutFromSettings() {
        String xtoken = TestSupport.loginAs(PHONE, PASSWORD);
        // Only a marker that a password is set is stored, not what the server sent for it.
        assertNotEquals(loginAnswer("password"), PreferenceUtils.getPrefString("password", ""));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = TestSupport.mineTab(home);
        assertEquals("王小明", text(mine, R.id.tv_user_name));
        TestSupport.click(mine.findViewById(R.id.img_setting));

        // The screen's class is passed to waitForStarted, so the wait is for the settings screen
        // in particular.
        SettingsActivity settings = TestSupport.launch(TestSupport.waitForStarted(home, SettingsActivity.class));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_pwd).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_quit).getVisibility());
        TestSupport.click(settings.findViewById(R.id.tv_quit));
        // The dialog's texts must include logout_tip before its positive button is pressed.
        assertTrue(TestSupport.dialogTexts().contains(settings.getString(R.string.logout_tip)));
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        TestSupport.waitForToast(settings.getString(R.string.logout_success));
        assertEquals(View.GONE, settings.findViewById(R.id.layout_pwd).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_quit).getVisibility());
        // Tokens and nickname are set to empty strings, so the default "" passed here cannot hide
        // a value that was left behind.
        assertEquals("", PreferenceUtils.getPrefString("xtoken", ""));
        assertEquals("", PreferenceUtils.getPrefString("refreshToken", ""));
        assertEquals("", PreferenceUtils.getPrefString("nickName", ""));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login_now).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.layout_info).getVisibility());
        // The server now refuses the old token with E401, so logout ended the session on the
        // server too and not only on the device.
        assertEquals("E401", TestSupport.call("/address/page", "{}", xtoken).get("code").getAsString());
    }

    @Test
    public void job5_rules_cancelKeepsTheSessionAndARefusedLogoutShowsTheMessage() {
        String xtoken = TestSupport.loginAs(PHONE, PASSWORD);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestSupport.click(settings.findViewById(R.id.tv_quit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE));
        // Cancelling changes nothing: the stored token is the same one, and the server still
        // accepts it with 200.
        assertEquals(xtoken, PreferenceUtils.getPrefString("xtoken", ""));
        assertEquals("200", TestSupport.call("/address/page", "{}", xtoken).get("code").getAsString());

        // Signed out elsewhere: the server refuses the token, and the user sees why.
        TestSupport.call("/auth/loginOut", "{}", xtoken);
        // The token is already dead on the server, so this logout is refused. The toast shows the
        // server's message and the quit row stays visible.
        TestSupport.click(settings.findViewById(R.id.tv_quit));
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.waitForToast("登录已失效，请重新登录");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_quit).getVisibility());
    }

    @Test
    public void job6_profileShowsTheUserAndSavesANewBirthday() {
        TestSupport.loginAs(PHONE, PASSWORD);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(TestSupport.mineTab(home).findViewById(R.id.layout_user));

        UserDataActivity profile = TestSupport.launch(TestSupport.waitForStarted(home, UserDataActivity.class));
        View page = profile.getWindow().getDecorView();
        assertEquals("王小明", text(page, R.id.tv_nike_name_data));
        // The fixed millisecond value is formatted with the default time zone and pattern
        // yyyy-MM-dd, the same form the screen shows.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(631152000000L)), text(page, R.id.tv_birthday));

        TestSupport.click(profile.findViewById(R.id.layout_birthday));
        // The picker opens on the saved birthday.
        assertEquals(text(page, R.id.tv_birthday).substring(0, 4), String.valueOf(TestSupport.wheels().get(0).getValue()));
        // pick takes a month counted from 1, as the displayed 1995-06-15 shows, while Calendar
        // months count from 0, hence Calendar.JUNE below.
        TestSupport.pick(1995, 6, 15);
        TestSupport.waitUntil("the saved birthday", () -> "1995-06-15".equals(text(page, R.id.tv_birthday)));

        Calendar chosen = Calendar.getInstance();
        // clear() zeroes every field, so the millis are midnight of that day in the default time
        // zone. Both the stored preference and the server must hold exactly that string.
        chosen.clear();
        chosen.set(1995, Calendar.JUNE, 15);
        String millis = String.valueOf(chosen.getTimeInMillis());
        assertEquals(millis, PreferenceUtils.getPrefString("birthday", ""));
        assertEquals(millis, loginAnswer("birthday"));
    }

    @Test
    public void job6_rules_aRefusedSaveShowsTheMessageAndKeepsTheBirthday() {
        String xtoken = TestSupport.loginAs(PHONE, PASSWORD);
        UserDataActivity profile = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), UserDataActivity.class));
        String shown = text(profile, R.id.tv_birthday);

        TestSupport.call("/auth/loginOut", "{}", xtoken);
        TestSupport.click(profile.findViewById(R.id.layout_birthday));
        TestSupport.pick(1995, 6, 15);
        TestSupport.waitForToast("登录已失效，请重新登录");
        // After the refused save, the screen, the preference and the server all still hold the old
        // birthday, the same value as in the previous test.
        assertEquals(shown, text(profile, R.id.tv_birthday));
        assertEquals("631152000000", PreferenceUtils.getPrefString("birthday", ""));
        assertEquals("631152000000", loginAnswer("birthday"));
    }
}
