/*
 * Drives the app's screens under Robolectric to check three features end to end: banner taps that
 * open VideoActivity with a video URL and title, decoding a QR code picture picked from the
 * gallery, and setting the push alias at login and then opening the orders from a notification
 * broadcast. Each test starts with TestSupport.reset in setUp and ends with TestSupport.settle in
 * tearDown. Both video tests share tapBanner, which waits for the banner's pages, clears earlier
 * started activities, then selects and clicks one page. Native graphics mode gives the QR test
 * real bitmap pixels to write and read back.
 */
package com.valrozo.csc.app.view.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.view.activity.business.BusinessMainActivity;
import com.valrozo.csc.app.view.activity.home.MainActivity;
import com.valrozo.csc.app.view.activity.login.LoginByPwdActivity;
import com.valrozo.csc.app.view.activity.order.OrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10, 12 and 13 of the misc part: playing a video, scanning a QR code, push. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaScanPushJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /** Taps page n of a banner once its pages are there; returns the intent the tap starts. */
    private static Intent tapBanner(Activity screen, int n, int pageCount) {
        // The banner view's first child is taken as the ViewPager that holds the pages.
        ViewPager pages = (ViewPager) ((ViewGroup) screen.findViewById(R.id.banner)).getChildAt(0);
        // Pages appear only after the data loads, so the tap waits until the adapter exists and
        // holds exactly pageCount pages, which is 2 on the home screen and 3 for store S1.
        TestSupport.waitUntil("the banner", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == pageCount);
        // Clearing first means the returned intent can only come from this tap, so a page that
        // starts nothing yields null rather than an older intent.
        shadowOf(screen).clearNextStartedActivities();
        pages.setCurrentItem(n);
        // Runs pending main-thread work so the page switch has settled before the click.
        ShadowLooper.idleMainLooper();
        TestSupport.click(pages.getChildAt(n));
        return shadowOf(screen).getNextStartedActivity();
    }

    private static JzvdStd player(VideoActivity screen) {
        return screen.findViewById(R.id.jz_video);
    }

    @Test
    public void aVideoBannerPlaysItsUrlUnderItsTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent video = tapBanner(main, 0, 2);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        String url = TestSupport.SERVER.url() + "/files/seed/video-intro.mp4";
        assertEquals(url, video.getStringExtra("videoUrl"));

        VideoActivity screen = TestSupport.launch(video);
        assertEquals("平台介绍视频", TestSupport.text(screen, R.id.base_toolbar_middle_title));
        assertEquals(url, player(screen).jzDataSource.getCurrentUrl().toString());
        // The player holds the URL and is still preparing; no playback happens here.
        assertEquals(Jzvd.STATE_PREPARING, player(screen).state);
    }

    @Test
    public void anMp4OfAStoreAlbumPlaysUnderTheDefaultTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessMainActivity.class)
                .putExtra("storeUid", "S1").putExtra("name", "洁家保洁服务中心")
                .putExtra("categoryCode", "C0101").putExtra("uid", "C0101");
        BusinessMainActivity store = Robolectric.buildActivity(BusinessMainActivity.class, intent).setup().get();
        // The album of S1 is a picture, a video and a picture; a picture opens nothing.
        assertEquals(null, tapBanner(store, 0, 3));
        // Index 1 is the middle item of the album, the video.
        Intent video = tapBanner(store, 1, 3);
        String url = TestSupport.SERVER.url() + "/files/seed/store-S1-2.mp4";
        assertEquals(url, video.getStringExtra("videoUrl"));

        VideoActivity screen = TestSupport.launch(video);
        // The expected title is the plain default, unlike the banner's own title in the
        // home-screen test.
        assertEquals("视频", TestSupport.text(screen, R.id.base_toolbar_middle_title));
        assertEquals(url, player(screen).jzDataSource.getCurrentUrl().toString());
    }

    @Test
    public void aScannedPictureShowsItsCodeAndVibrates() throws Exception {
        // A QR code picture in the gallery.
        BitMatrix matrix = new QRCodeWriter().encode("CSC-STORE-S1", BarcodeFormat.QR_CODE, 200, 200);
        // Each true module becomes an opaque black pixel and every other module an opaque white
        // one, giving a plain 200 by 200 QR code.
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the pixels reach the file unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.img_scan));
        // The scan icon's click starts the scan screen, which the test launches from the intent it
        // waited for.
        CscaScanActivity scan = TestSupport.launch(TestSupport.waitForStarted(main));
        TestSupport.click(scan.findViewById(R.id.tv_select_pic));
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked picture comes back under request code 103.
        assertEquals(103, pick.requestCode);
        // Answers the pick as if the gallery had returned the PNG written above.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, TestSupport.galleryResult(png));

        // Decoding runs on a worker thread and its text is posted back to the main thread, so the
        // test waits for the toast instead of checking at once.
        TestSupport.waitForToast("CSC-STORE-S1");
        Vibrator vibrator = (Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE);
        // A 200 ms vibration accompanies the decoded text.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void aLoginSetsThePushAliasAndAnOpenedNotificationShowsTheOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.mineTab(main);
        LoginByPwdActivity login = Robolectric.buildActivity(LoginByPwdActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone_number)).setText(TestSupport.PHONE);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(TestSupport.PASSWORD);
        TestSupport.click(login.findViewById(R.id.btn_login));
        // The alias is stored after the login answer arrives, so the test waits until the
        // "aliasJpush" preference reads U1.
        TestSupport.waitUntil("the alias", () -> "U1".equals(PreferenceUtils.getPrefString("aliasJpush", "")));
        assertTrue(login.isFinishing());

        // The push service reports that the user opened a notification.
        shadowOf(main).clearNextStartedActivities();
        // The receiver turns a broadcast whose "event" extra is "notificationOpened" into
        // onNotifyMessageOpened; the category and package aim the broadcast at the app.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .addCategory("com.valrozo.csc.app").setPackage("com.valrozo.csc.app")
                .putExtra("event", "notificationOpened"));
        ShadowLooper.idleMainLooper();
        // The start comes from the application context rather than an activity, so it is read from
        // the application's shadow and needs FLAG_ACTIVITY_NEW_TASK, checked below.
        Intent orders = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue((orders.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
