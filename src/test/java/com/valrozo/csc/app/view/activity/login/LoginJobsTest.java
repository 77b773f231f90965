/*
 * Tests the login-by-SMS-code, login-by-password and password-change screens under Robolectric,
 * checking what each screen starts, what lands in preferences and what SERVER accepts. Screens are
 * chained by taking the Intent one screen started with waitForStarted and launching it with
 * TestSupport.launch, so each hop also checks the extras passed along. SMS codes are read back
 * from SERVER.lastSmsCode by phone and purpose (LOGIN or CHANGE_PW), and only after waiting for
 * SERVER to record one. Each test begins with TestSupport.reset() and ends with settle().
 */
package com.valrozo.csc.app.view.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.view.activity.home.MainActivity;
import com.valrozo.csc.app.view.activity.settings.SettingsActivity;
import com.valrozo.csc.app.view.activity.user.UserAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import static com.valrozo.csc.app.TestSupport.PASSWORD;
import static com.valrozo.csc.app.TestSupport.PHONE;
import static com.valrozo.csc.app.TestSupport.SERVER;
import static com.valrozo.csc.app.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3 of the account issue: login by SMS code, login by password, change or forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        // Each test expects to start logged out: the rules tests assert the stored xtoken is still
        // empty after a failed login, which holds only if nothing from an earlier test remains.
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails midway, so work a test left pending is handled
        // here before the next test's reset.
        TestSupport.settle();
    }

    /** MainActivity with the Mine tab showing; returns the Mine fragment's view. */
    private static View mineTab(MainActivity home) {
        View mine = TestSupport.mineTab(home);
        // The fragment is looked up by the tag "mine", so the test fails here if MainActivity did
        // not switch to the Mine tab, rather than later on a view that is not shown.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("mine").isVisible());
        return mine;
    }

    /**
     * The Activity overload searches the whole window; the View overload below limits the search
     * to one subtree, such as the Mine fragment's view.
     */
    private static void click(Activity activity, int id) {
        TestSupport.click(activity.findViewById(id));
    }

    private static void click(View root, int id) {
        TestSupport.click(root.findViewById(id));
    }

    /**
     * setText fires any TextWatcher on the field with no key events or focus, and that is what
     * makes the get-code button's clickability follow the typed number in the rules test.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the first EditText among the code widget's direct children; an EditText nested
     * deeper is not found and the AssertionError is thrown.
     */
    private static EditText codeInput(Activity activity) {
        ViewGroup widget = activity.findViewById(R.id.widget_examined_code);
        for (int i = 0; i < widget.getChildCount(); i++) {
            if (widget.getChildAt(i) instanceof EditText) {
                return (EditText) widget.getChildAt(i);
            }
        }
        throw new AssertionError("no code input");
    }

    @Test
    public void job1_smsCodeLoginShowsNicknameAndReplaysTheEntry() {
        // setup() takes MainActivity through create, start, resume and visible, so its fragments
        // exist before mineTab looks for them.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(home);
        // The same mine view is checked again after login, so the tab must update the views it
        // already has.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login_now).getVisibility());

        // "My addresses" needs a login: the login opens instead.
        click(mine, R.id.tv_address);
        // The address tap starts LoginByCodeActivity from home while logged out; that Intent is
        // taken from home's started queue and launched as a real activity.
        LoginByCodeActivity login = TestSupport.launch(TestSupport.waitForStarted(home, LoginByCodeActivity.class));
        type(login, R.id.edt_phone_number, PHONE);
        click(login, R.id.btn_get_code);
        Intent toCode = TestSupport.waitForStarted(login, GetSmsCodeActivity.class);
        assertEquals(PHONE, toCode.getStringExtra("phone"));
        // The code screen replaces the login screen instead of stacking on it, so the login
        // activity is already finishing.
        assertTrue(login.isFinishing());

        GetSmsCodeActivity codeScreen = TestSupport.launch(toCode);
        // The code screen requests a LOGIN code by itself when it opens; no button is tapped, so
        // the test polls SERVER until a code for PHONE exists.
        TestSupport.waitUntil("the LOGIN code", () -> SERVER.lastSmsCode(PHONE, "LOGIN") != null);
        assertEquals(PHONE, text(codeScreen, R.id.tv_phone_number));
        // While the resend countdown runs, the timer layout is shown and the get-new link stays
        // hidden.
        assertEquals(View.VISIBLE, codeScreen.findViewById(R.id.layout_timer).getVisibility());
        assertEquals(View.GONE, codeScreen.findViewById(R.id.tv_get_new).getVisibility());

        // Only the code text is set, with no confirm tap, so the screen submits by itself once the
        // full code is entered; the wait ends when the screen finishes.
        codeInput(codeScreen).setText(SERVER.lastSmsCode(PHONE, "LOGIN"));
        TestSupport.waitUntil("the login", codeScreen::isFinishing);

        // Login stores nickname, phone, refresh token and xtoken; the xtoken is then proven usable
        // on /address/page, which needs a login and must answer code 200.
        assertEquals("王小明", PreferenceUtils.getPrefString("nickName", ""));
        assertEquals(PHONE, PreferenceUtils.getPrefString("phone", ""));
        assertFalse(PreferenceUtils.getPrefString("refreshToken", "").isEmpty());
        String xtoken = PreferenceUtils.getPrefString("xtoken", "");
        assertEquals("200", TestSupport.call("/address/page", "{}", xtoken).get("code").getAsString());

        // The Mine tab shows the user and opens the address list that asked for the login.
        assertEquals("王小明", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login_now).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_info).getVisibility());
        // The address tap that asked for the login is replayed afterwards: UserAddressActivity
        // starts from home with inAddressType 2, while 0 is only the default returned when the
        // extra is absent.
        Intent replay = TestSupport.waitForStarted(home, UserAddressActivity.class);
        assertEquals(2, replay.getIntExtra("inAddressType", 0));
    }

    @Test
    public void job1_rules_getCodeAt11DigitsOnly_invalidNumber_wrongCode() {
        // Launched directly with no extras, since only the phone field's rules are checked first.
        LoginByCodeActivity login = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LoginByCodeActivity.class));
        View getCode = login.findViewById(R.id.btn_get_code);
        // Clickability follows the length: not clickable when empty or at 10 digits, clickable at
        // exactly 11, and not clickable again once a digit is removed, so the rule is re-checked
        // on every change.
        assertFalse(getCode.isClickable());
        type(login, R.id.edt_phone_number, "1380000000");
        assertFalse(getCode.isClickable());
        type(login, R.id.edt_phone_number, "12345678901");
        assertTrue(getCode.isClickable());
        type(login, R.id.edt_phone_number, "1234567890");
        assertFalse(getCode.isClickable());
        type(login, R.id.edt_phone_number, "12345678901");
        // This number passes the 11-digit rule but the screen rejects it: the first error tip is
        // toasted and nothing is started from the login screen.
        click(login, R.id.btn_get_code);
        assertEquals(login.getString(R.string.login_error_tip1), TestSupport.toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The phone goes in as the same "phone" extra the login screen passes in job1.
        GetSmsCodeActivity codeScreen = TestSupport.launch(new Intent(login, GetSmsCodeActivity.class).putExtra("phone", PHONE));
        TestSupport.waitUntil("the LOGIN code", () -> SERVER.lastSmsCode(PHONE, "LOGIN") != null);
        // Makes the typed code surely differ from the real one: if SERVER issued 111111, 222222 is
        // typed, otherwise 111111.
        String wrong = "111111".equals(SERVER.lastSmsCode(PHONE, "LOGIN")) ? "222222" : "111111";
        codeInput(codeScreen).setText(wrong);
        // A wrong code gives the third error tip, the screen stays open and no xtoken is stored.
        TestSupport.waitForToast(codeScreen.getString(R.string.login_error_tip3));
        assertFalse(codeScreen.isFinishing());
        assertEquals("", PreferenceUtils.getPrefString("xtoken", ""));
    }

    @Test
    public void job2_passwordLoginFromTheUserArea() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(home);
        click(mine, R.id.layout_user);
        // The user area opens the code login first; the password login is only reached from it
        // through tv_login_pwd.
        LoginByCodeActivity byCode = TestSupport.launch(TestSupport.waitForStarted(home, LoginByCodeActivity.class));
        click(byCode, R.id.tv_login_pwd);
        // Switching to the password login finishes the code screen, so back does not return to it.
        assertTrue(byCode.isFinishing());

        LoginByPwdActivity byPwd = TestSupport.launch(TestSupport.waitForStarted(byCode, LoginByPwdActivity.class));
        type(byPwd, R.id.edt_phone_number, PHONE);
        type(byPwd, R.id.edt_pwd, PASSWORD);
        click(byPwd, R.id.btn_login);
        // The wait ends when the password screen finishes, which it does only after a successful
        // login.
        TestSupport.waitUntil("the login", byPwd::isFinishing);

        String xtoken = PreferenceUtils.getPrefString("xtoken", "");
        assertEquals("200", TestSupport.call("/address/page", "{}", xtoken).get("code").getAsString());
        assertEquals("王小明", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login_now).getVisibility());
        // The user area asked with no pending entry, so nothing is replayed.
        assertNull(TestSupport.nextScreen(home));
    }

    @Test
    public void job2_rules_emptyOrInvalidFieldsAndAWrongPassword() {
        // Every local failure below gives the same second error tip: missing phone, empty
        // password, or an 11-digit number the screen rejects. Fields keep their text between
        // steps, so each step changes only the field it tests.
        LoginByPwdActivity byPwd = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LoginByPwdActivity.class));
        String tip2 = byPwd.getString(R.string.login_error_tip2);

        type(byPwd, R.id.edt_pwd, PASSWORD);
        click(byPwd, R.id.btn_login);
        assertEquals(tip2, TestSupport.toast());

        type(byPwd, R.id.edt_phone_number, PHONE);
        type(byPwd, R.id.edt_pwd, "");
        click(byPwd, R.id.btn_login);
        assertEquals(tip2, TestSupport.toast());

        type(byPwd, R.id.edt_phone_number, "12345678901");
        type(byPwd, R.id.edt_pwd, PASSWORD);
        click(byPwd, R.id.btn_login);
        assertEquals(tip2, TestSupport.toast());

        // A well-formed phone with a wrong password passes the local checks and reaches SERVER;
        // its refusal comes back as a toast, the screen stays and no xtoken is stored.
        type(byPwd, R.id.edt_phone_number, PHONE);
        type(byPwd, R.id.edt_pwd, "wrong12345");
        click(byPwd, R.id.btn_login);
        TestSupport.waitForToast("手机号或密码错误");
        assertFalse(byPwd.isFinishing());
        assertEquals("", PreferenceUtils.getPrefString("xtoken", ""));
    }

    @Test
    public void job3_forgottenPasswordFromThePasswordLogin() {
        LoginByPwdActivity byPwd = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LoginByPwdActivity.class));
        // With an empty phone, forgot-password only asks for the number in a toast; once a phone
        // is typed it starts ChangePwdActivity carrying it as the "phone" extra.
        click(byPwd, R.id.tv_forget_pwd);
        assertEquals(byPwd.getString(R.string.input_phone_tip), TestSupport.toast());

        type(byPwd, R.id.edt_phone_number, PHONE);
        click(byPwd, R.id.tv_forget_pwd);
        Intent toChange = TestSupport.waitForStarted(byPwd, ChangePwdActivity.class);
        assertEquals(PHONE, toChange.getStringExtra("phone"));

        ChangePwdActivity change = TestSupport.launch(toChange);
        assertEquals(PHONE, text(change, R.id.tv_phone_number));
        // The get-code tap asks SERVER for a code with the CHANGE_PW purpose, kept apart from
        // LOGIN codes, and shows the countdown.
        click(change, R.id.tv_get_code);
        TestSupport.waitUntil("the CHANGE_PW code", () -> SERVER.lastSmsCode(PHONE, "CHANGE_PW") != null);
        assertEquals(View.VISIBLE, change.findViewById(R.id.tv_timer).getVisibility());

        type(change, R.id.edt_new_pwd, "newpass123");
        type(change, R.id.edt_pwd_again, "newpass123");
        // A code the server rejects (its codes have six digits) is told, and the screen stays.
        type(change, R.id.edt_code, "1");
        // btn_login is this screen's submit button too; the one-digit code passes the local checks
        // and is refused by SERVER.
        click(change, R.id.btn_login);
        TestSupport.waitForToast("验证码错误或已过期");
        assertFalse(change.isFinishing());

        // With the real code the change succeeds: the success tip shows, the screen finishes and a
        // password value is stored in preferences.
        type(change, R.id.edt_code, SERVER.lastSmsCode(PHONE, "CHANGE_PW"));
        click(change, R.id.btn_login);
        TestSupport.waitForToast(change.getString(R.string.pwd6));
        assertTrue(change.isFinishing());
        assertFalse(PreferenceUtils.getPrefString("password", "").isEmpty());

        // The old password is refused by loginPw with E5002, and loginAs is then run with the new
        // one, showing that the change reached SERVER and not only local storage.
        JsonObject oldPwd = TestSupport.call("/open/auth/loginPw", "{\"phone\":\"" + PHONE + "\",\"password\":\"" + PASSWORD + "\"}", null);
        assertEquals("E5002", oldPwd.get("code").getAsString());
        TestSupport.loginAs(PHONE, "newpass123");
    }

    @Test
    public void job3_rules_localChecksFromTheSettingsRow() {
        // Logging in first lets the settings row open ChangePwdActivity with no phone extra, the
        // case where the number comes from the stored user.
        TestSupport.loginAs(PHONE, PASSWORD);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.layout_pwd);
        Intent toChange = TestSupport.waitForStarted(settings, ChangePwdActivity.class);
        assertNull(toChange.getStringExtra("phone"));
        ChangePwdActivity change = TestSupport.launch(toChange);
        // No extra: the number comes from the stored user.
        assertEquals(PHONE, text(change, R.id.tv_phone_number));

        TextView check = change.findViewById(R.id.tv_pwd_verification);
        // The local checks run on tap in a fixed order and show the first failure in
        // tv_pwd_verification, with no request: an empty code gives pwd7.
        click(change, R.id.btn_login);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(change.getString(R.string.pwd7), check.getText().toString());

        type(change, R.id.edt_code, "123456");
        // Editing any field hides the previous message (INVISIBLE, not GONE), so each tap shows a
        // fresh result.
        assertEquals(View.INVISIBLE, check.getVisibility());
        click(change, R.id.btn_login);
        // With a code but no passwords the message is pwd4; with the passwords 12345678 it is
        // pwd5.
        assertEquals(change.getString(R.string.pwd4), check.getText().toString());

        type(change, R.id.edt_new_pwd, "12345678");
        type(change, R.id.edt_pwd_again, "12345678");
        click(change, R.id.btn_login);
        assertEquals(change.getString(R.string.pwd5), check.getText().toString());

        // The confirm field is filled first here; the mismatch is still caught, because the
        // passwords are compared on tap and not while typing.
        type(change, R.id.edt_pwd_again, "abcd12345");
        type(change, R.id.edt_new_pwd, "abcd12346");
        click(change, R.id.btn_login);
        assertEquals(change.getString(R.string.login_tiph), check.getText().toString());
        assertFalse(change.isFinishing());
    }

    /** A screen left while its request is on the way: the answer comes to no view, and nothing fails. */
    @Test
    public void jobs1to3_screenLeftWhileItsRequestIsOnTheWay() {
        // Each of the three screens sends a request and is destroyed before the answer arrives;
        // assertNothingThrows fails the test if any late answer throws.
        TestSupport.assertNothingThrows(() -> {
            ActivityController<LoginByPwdActivity> byPwd = Robolectric.buildActivity(LoginByPwdActivity.class).setup();
            type(byPwd.get(), R.id.edt_phone_number, PHONE);
            type(byPwd.get(), R.id.edt_pwd, PASSWORD);
            leaveDuringRequest(byPwd, R.id.btn_login);

            ActivityController<GetSmsCodeActivity> byCode = Robolectric.buildActivity(GetSmsCodeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GetSmsCodeActivity.class).putExtra("phone", PHONE)).setup();
            TestSupport.waitUntil("the LOGIN code", () -> SERVER.lastSmsCode(PHONE, "LOGIN") != null);
            // Same pattern as leaveDuringRequest, but here the request is triggered by entering
            // the code, not by a button, so the steps are written out.
            synchronized (SERVER) {
                codeInput(byCode.get()).setText(SERVER.lastSmsCode(PHONE, "LOGIN"));
                byCode.pause().stop().destroy();
            }
            // The lock is released first, then the test waits for outstanding requests, so their
            // answers reach a destroyed screen within this test.
            TestSupport.waitForRequests();

            ActivityController<ChangePwdActivity> change = Robolectric.buildActivity(ChangePwdActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ChangePwdActivity.class).putExtra("phone", PHONE)).setup();
            // All three fields are filled so the local checks pass and a request is really sent.
            type(change.get(), R.id.edt_code, "123456");
            type(change.get(), R.id.edt_new_pwd, "newpass123");
            type(change.get(), R.id.edt_pwd_again, "newpass123");
            leaveDuringRequest(change, R.id.btn_login);
        });
    }

    /** Taps the button and destroys the screen while the server stand-in holds the request. */
    private static void leaveDuringRequest(ActivityController<?> screen, int button) {
        // The click and the destroy both run inside the synchronized block, so the screen is gone
        // before this thread releases SERVER; the answer is awaited only after the block.
        synchronized (SERVER) {
            click(screen.get(), button);
            screen.pause().stop().destroy();
        }
        TestSupport.waitForRequests();
    }
}
