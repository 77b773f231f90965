package com.valrozo.csc.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.util.PreferenceSaveDataUtil;
import com.valrozo.csc.app.bean.UserData;
import com.valrozo.csc.app.task.amap.AMapLocationHelper;
import com.valrozo.csc.app.view.activity.home.MainActivity;
import com.valrozo.csc.server.AppServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: the server stand-in on this machine, with the app pointed at
 * it before ServerAddress loads, and ways to wait for the app's worker threads.
 */
public final class TestSupport {

    public static final AppServer SERVER;

    static {
        try {
            SERVER = new AppServer().start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("csc.server", SERVER.url());
    }

    private TestSupport() {
    }

    /** Posts a JSON body to the server stand-in, as the app does, and returns its answer. */
    public static JsonObject call(String path, String json, String xtoken) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/csc/app" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.setRequestProperty("xtoken", xtoken == null ? "" : xtoken);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A fresh start for each test: the server holds its seed data again, and the process-wide
     * state that outlives Robolectric's application (the default EventBus with the subscribers
     * of earlier tests, the AMap helper bound to an earlier application, ButterKnife's click flag
     * that an earlier test left off) is dropped or set back.
     */
    public static void reset() {
        SERVER.reset();
        PlacedGeocoder.places = Collections.emptyList();
        enableButterKnifeClicks();
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field helper = AMapLocationHelper.class.getDeclaredField("mHelper");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the app's requests are answered and what they posted to the main thread has run.
     * Each request starts on an Rx new thread, which ends with it, before OkHttp sees the call.
     * Work on an Rx io thread counts while that thread runs.
     */
    public static void waitForRequests() {
        Dispatcher requests = NetworkUtils.getOkHttpClient().dispatcher();
        int[] quiet = {0};
        waitUntil("the app's requests", () -> {
            boolean busy = requests.runningCallsCount() + requests.queuedCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle()
                    || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("RxNewThreadScheduler")
                            || t.getName().startsWith("RxCachedThreadScheduler") && t.getState() == Thread.State.RUNNABLE);
            quiet[0] = busy ? 0 : quiet[0] + 1;
            return quiet[0] == 5;
        });
    }

    /**
     * Lets the work a test started end inside it: a late answer would otherwise land in the next
     * test, before its application exists or with its user. Glide goes last, as the test's
     * screens keep their Glide: what its loads still post is dropped with the main looper's queue
     * when the test ends.
     */
    public static void settle() {
        waitForRequests();
        Glide.tearDown();
    }

    /** Seed user with a password: 13800000000 / abc12345. */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "abc12345";

    /**
     * Signs in on the server with a password and stores the user as the app does after a login;
     * returns the xtoken.
     */
    public static String loginAs(String phone, String password) {
        return signIn("/open/auth/loginPw", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}");
    }

    /** As loginAs, by an SMS code the server sends: a phone it does not know yet signs up. */
    public static String loginByCode(String phone) {
        call("/open/auth/getSmsVCode", "{\"phone\":\"" + phone + "\",\"type\":\"LOGIN\"}", null);
        return signIn("/open/auth/login", "{\"phone\":\"" + phone + "\",\"smsVCode\":\""
                + SERVER.lastSmsCode(phone, "LOGIN") + "\"}");
    }

    private static String signIn(String path, String json) {
        JsonObject answer = call(path, json, null);
        if (!"200".equals(answer.get("code").getAsString())) {
            throw new AssertionError(answer.toString());
        }
        UserData user = new Gson().fromJson(answer.get("data"), UserData.class);
        PreferenceSaveDataUtil.saveUserData(user);
        return user.getXtoken();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(toast()));
    }

    /**
     * The next started intent that names a screen, or null. Robolectric keeps one queue for the
     * whole app, where the home tab's permission requests (intents with no component) come too.
     */
    public static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Waits until the activity starts another screen, and returns its intent. */
    public static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil("a started activity", () -> (next[0] = nextScreen(activity)) != null);
        return next[0];
    }

    /** Waits until the activity starts another screen, checks that it is this one, and returns its intent. */
    public static Intent waitForStarted(Activity activity, Class<?> screen) {
        Intent next = waitForStarted(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the view until a click starts a screen (once what the screen loads has arrived). */
    public static Intent clickUntilStarted(Activity activity, View view) {
        Intent[] next = new Intent[1];
        waitUntil("a started activity", () -> {
            click(view);
            return (next[0] = nextScreen(activity)) != null;
        });
        return next[0];
    }

    /** Chooses the Mine tab of the home screen; returns the Mine fragment's view. */
    public static View mineTab(MainActivity home) {
        click(home.findViewById(R.id.main_tab_mine));
        return home.getSupportFragmentManager().findFragmentByTag("mine").getView();
    }

    /**
     * Android's Geocoder naming every position by the addresses a test gives. (Robolectric's
     * ShadowGeocoder keeps its answer per Geocoder, and the app's location helpers make their own.)
     */
    @Implements(Geocoder.class)
    public static class PlacedGeocoder {
        static List<Address> places = Collections.emptyList();

        /** The addresses every Geocoder now answers with. */
        public static void answer(Address... addresses) {
            places = Arrays.asList(addresses);
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return places;
        }
    }

    /**
     * The device has a GPS fix, held by Android's LocationManager, that the Geocoder names by this
     * address (with {@link PlacedGeocoder} among the test's shadows).
     */
    public static void locateAt(Address address) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.2);
        fix.setLongitude(108.9);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        PlacedGeocoder.answer(address);
    }

    /**
     * Taps a view and runs what the tap posted. ButterKnife's click listeners ignore taps until
     * the re-enable they post has run, and that flag outlives a test that ended first (or a view
     * that left its window), so it is set back before the tap.
     */
    public static void click(View view) {
        enableButterKnifeClicks();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void enableButterKnifeClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the activity's TextView with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id under a view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Every text shown under a view, in layout order, visible views only. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The texts of the latest dialog that is showing, or an empty list. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    /** The views of this type under a view, in layout order (not looking inside a match). */
    public static <T> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        find(view, type, out);
        return out;
    }

    private static <T> void find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** The wheels of the picker dialog now showing. */
    public static List<NumberPicker> wheels() {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
    }

    /** Turns the wheels of the picker dialog now showing to these values, in turn, and confirms it. */
    public static void pick(int... values) {
        List<NumberPicker> wheels = wheels();
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * What the gallery answers a pick with: an Intent holding a MediaStore content Uri of the
     * picture, whose DATA column (the file path the app reads) names the file.
     */
    public static Intent galleryResult(File picture) {
        Gallery.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        return new Intent().setData(Uri.parse("content://media/external/images/media/1"));
    }

    /** The gallery's side of MediaStore: one row, the picture last handed to galleryResult. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{1, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs the steps, waits for the app's requests, and fails if a callback threw meanwhile: RxJava
     * only prints such a throw, which on a device ends the app.
     */
    public static void assertNothingThrows(Runnable steps) {
        List<Throwable> thrown = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            steps.run();
            waitForRequests();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", thrown.toString());
    }
}
