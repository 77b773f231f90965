/*
 * Robolectric tests that drive the message list and the feedback form from the Mine tab against
 * the test server in TestSupport.SERVER. fromMine is the shared entry: it builds the home screen,
 * switches to the Mine tab, taps one entry and launches whatever that tap started. The message
 * tests seed messages by changing order states on the server, then check paging, row content, the
 * empty view and the click through to an order. The feedback tests open the form logged in, feed
 * photos back as gallery results, and read what the server received.
 */
package com.valrozo.csc.app.view.activity.other;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.view.activity.home.MainActivity;
import com.valrozo.csc.app.view.activity.order.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7 of the misc part: the message list and sending feedback, both from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageFeedbackJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /** Opens the home screen, selects the Mine tab and taps the entry; returns the screen it opens. */
    private static <T extends Activity> T fromMine(int entry) {
        // The type T is fixed by the variable the caller assigns to, so a wrong entry id shows up
        // as a failed cast at that assignment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.mineTab(main);
        TestSupport.click(main.findViewById(entry));
        return TestSupport.launch(TestSupport.waitForStarted(main));
    }

    /**
     * Reads data.total, the server's count over all pages, not the number of rows on this one
     * page.
     */
    private static int messageCount(String xtoken) {
        return TestSupport.call("/msg/page", "{\"current\":1,\"size\":100}", xtoken)
                .getAsJsonObject("data").get("total").getAsInt();
    }

    @Test
    public void messagesListPagesOnAndAnOrderMessageOpensTheOrder() {
        String xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        // A provider moves order O3 on: each change writes a message, the newest comes first.
        while (messageCount(xtoken) < 24) {
            // Each state change on O3 adds one message, so the loop stops at 24. The O2 change
            // below adds one more, for 25 in all, which the paging checks split into 20 on page
            // one and 5 on page two.
            TestSupport.SERVER.setOrderState("O3", "CREATED");
        }
        TestSupport.SERVER.setOrderState("O2", "FINISH");

        MessageActivity screen = fromMine(R.id.img_msg);
        assertEquals("消息", ((TextView) screen.findViewById(R.id.base_toolbar_middle_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_msg);
        // getChildCount() > 0 is needed as well as the adapter count, because getChildAt(0) below
        // reads a laid-out row and returns null before layout.
        TestSupport.waitUntil("the first page", () -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        View first = list.getChildAt(0);
        List<String> row = TestSupport.texts(first);
        assertTrue(row.toString(), row.contains("订单状态更新"));
        // The last text in the row is the message body; the O2 FINISH change is the newest, so its
        // text leads the list.
        assertTrue(row.toString(), row.get(row.size() - 1).contains("已完成，欢迎评价"));
        ImageView icon = first.findViewById(R.id.img_icon);
        // getCreatedFromResId tells which resource the icon drawable came from, so this checks the
        // order-message icon rather than any image.
        assertEquals(R.mipmap.ic_order_msg, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_empty).getVisibility());

        // The end of the list asks for the next page, which is appended.
        list.scrollToPosition(19);
        // Scrolling to position 19, the last of the first page, is what triggers the next request;
        // 25 means the five remaining rows were appended, not that the page was replaced.
        TestSupport.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 25);

        // The newest message is about O2: its row opens that order.
        list.scrollToPosition(0);
        // Lets the scroll back to the top lay out. findViewHolderForAdapterPosition returns null
        // for a position that is not bound, which would fail the click below.
        ShadowLooper.idleMainLooper();
        TestSupport.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The order id travels to the detail screen in the orderFormUid extra.
        assertEquals("O2", next.getStringExtra("orderFormUid"));
    }

    @Test
    public void aUserWithoutMessagesSeesTheEmptyView() {
        // A new user signs up with an SMS code: nothing has been sent to them yet.
        TestSupport.loginByCode("13700000000");

        // This user has no messages, so the list answer is empty.
        MessageActivity screen = fromMine(R.id.img_msg);
        View empty = screen.findViewById(R.id.layout_empty);
        TestSupport.waitUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        // The empty layout takes the place of the refresh layout; it is not drawn over it.
        assertEquals(View.GONE, screen.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void aMessagePageTheServerFailsToGiveShowsTheEmptyView() {
        TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        // A 500 with an empty body sends the screen down its failure path, which ends on the same
        // empty view as an empty list.
        TestSupport.SERVER.answer("/msg/page", 500, "");
        View empty = fromMine(R.id.img_msg).findViewById(R.id.layout_empty);
        TestSupport.waitUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
    }

    // ---------------------------------------------------------------- feedback

    /** A small picture on the device, as the gallery holds it. */
    private static File picture(String name, int colour) throws Exception {
        // A 40 by 30 bitmap filled with one colour. PNG is lossless, so the quality value of 100
        // has no effect. A repeated name overwrites the same file in the app's files directory.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the grid's "add" cell, picks the gallery in the dialog and answers with the picture. */
    private static void addPhoto(HelpFeedbackActivity screen, File picture) {
        GridView grid = screen.findViewById(R.id.gridview);
        // The grid has to be laid out before its last child, the add cell, can be found and
        // tapped.
        ShadowLooper.idleMainLooper();
        TestSupport.click(grid.getChildAt(grid.getChildCount() - 1));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic_picture));
        // The picker request is taken from the shadow, and receiveResult answers that same intent,
        // so its request code reaches onActivityResult unchanged.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, TestSupport.galleryResult(picture));
        // Lets the grid rebuild with the new photo before the caller counts cells.
        ShadowLooper.idleMainLooper();
    }

    private static HelpFeedbackActivity openFeedback() {
        TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        // Granted before the screen opens, so the gallery path below runs without stopping at a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HelpFeedbackActivity screen = fromMine(R.id.tv_helper);
        RadioGroup types = screen.findViewById(R.id.radioGroup);
        // The four type buttons are added once the types arrive, so the test waits until they are
        // there.
        TestSupport.waitUntil("the feedback types", () -> types.getChildCount() == 4);
        return screen;
    }

    @Test
    public void feedbackWithTypeTextAndPhotoIsUploadedAndSent() throws Exception {
        HelpFeedbackActivity screen = openFeedback();
        RadioGroup types = screen.findViewById(R.id.radioGroup);
        assertEquals("体验问题", ((RadioButton) types.getChildAt(1)).getText().toString());
        TestSupport.click(types.getChildAt(1));
        ((EditText) screen.findViewById(R.id.feedback_content)).setText("预约时间选择不方便");
        addPhoto(screen, picture("shot.png", Color.RED));
        // Two cells are one photo plus the add cell. The counter reads 1/9 because nine is the
        // limit.
        assertEquals(2, ((GridView) screen.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals("1/9", ((TextView) screen.findViewById(R.id.tv_pic_count)).getText().toString());

        // A send that stops after the upload (no nickname stored), then a photo added: the next
        // send uploads both.
        PreferenceUtils.setPrefString("nickName", "");
        // The nickname is blank, so the send stops with a toast. The single feedback the server
        // holds at the end shows that this attempt recorded nothing.
        TestSupport.click(screen.findViewById(R.id.btn_get_code));
        TestSupport.waitForToast("请填写完整信息");
        PreferenceUtils.setPrefString("nickName", "王小明");
        addPhoto(screen, picture("more.png", Color.GREEN));

        TestSupport.click(screen.findViewById(R.id.btn_get_code));
        TestSupport.waitForToast("提交成功");
        assertTrue(screen.isFinishing());

        List<JsonObject> sent = TestSupport.SERVER.feedbacks();
        // One feedback only: the second send carries both photos, and the first attempt adds no
        // entry of its own.
        assertEquals(1, sent.size());
        JsonObject feedback = sent.get(0);
        assertEquals("体验问题", feedback.get("type").getAsString());
        assertEquals("预约时间选择不方便", feedback.get("note").getAsString());
        assertEquals("王小明", feedback.get("nickName").getAsString());
        assertEquals("U1", feedback.get("userUid").getAsString());
        // The photos went up as private uploads and are kept under their keys.
        String[] keys = feedback.get("imgStorageKeys").getAsString().split(",");
        // The keys are joined with commas, so two keys means both photos were sent, the one from
        // before the failed send and the one added after it.
        assertEquals(2, keys.length);
        for (String key : keys) {
            assertTrue(key, key.startsWith("private/"));
            // Fetches each key back from the server's files path. read() >= 0 means at least one
            // byte was stored.
            try (InputStream in = new URL(TestSupport.SERVER.url() + "/files/" + key).openStream()) {
                assertTrue(in.read() >= 0);
            }
        }
    }

    @Test
    public void submitNeedsATypeTextAndAPhotoAndPhotosStopAtNine() throws Exception {
        HelpFeedbackActivity screen = openFeedback();
        View submit = screen.findViewById(R.id.btn_get_code);
        RadioGroup types = screen.findViewById(R.id.radioGroup);
        EditText text = screen.findViewById(R.id.feedback_content);

        // Submit stays unclickable until a type, text and at least one photo are all present.
        assertFalse("nothing chosen yet", submit.isClickable());

        TestSupport.click(types.getChildAt(0));
        text.setText("闪退");
        assertFalse("type and text without a photo", submit.isClickable());
        File photo = picture("p.png", Color.BLUE);
        addPhoto(screen, photo);
        assertTrue("type, text and a photo", submit.isClickable());
        text.setText("");
        // Clearing the text takes the button back to unclickable, so the check runs on each edit
        // and not only once.
        assertFalse("the text removed", submit.isClickable());
        text.setText("闪退");

        // A tap on the photo, its picker closed: the add cell then adds, not replaces.
        GridView grid = screen.findViewById(R.id.gridview);
        // A tap on an existing photo opens the picker for it. Cancelling that dialog must not
        // leave the next add replacing this photo, which the count of 2/9 confirms.
        TestSupport.click(grid.getChildAt(0));
        ShadowDialog.getLatestDialog().cancel();
        addPhoto(screen, photo);
        assertEquals("2/9", ((TextView) screen.findViewById(R.id.tv_pic_count)).getText().toString());

        // Nine photos at most: the grid's add cell then refuses with feedback6.
        for (int i = 2; i < 9; i++) {
            addPhoto(screen, photo);
        }
        assertEquals("9/9", ((TextView) screen.findViewById(R.id.tv_pic_count)).getText().toString());
        ShadowLooper.idleMainLooper();
        // Counts the dialogs first, so any picker opened by the tap below would show as a rise in
        // this number.
        int dialogs = ShadowDialog.getShownDialogs().size();
        TestSupport.click(grid.getChildAt(grid.getChildCount() - 1));
        assertEquals("最多上传9张图片", TestSupport.toast());
        assertEquals("no picker", dialogs, ShadowDialog.getShownDialogs().size());
    }
}
