/*
 * Robolectric tests for the store page (BusinessMainActivity), its full comment list
 * (CommentListActivity) and the failure callbacks of BusinessTask. setUp adds a comment through
 * the API so the label counts and comment lists include it, for example 全部(4) and 服务专业(2). label()
 * finds a tag view by its text before the count in brackets. The first test makes six store
 * endpoints answer 500 and expects every handler to get the same error message. The second test
 * goes from the loaded page to tag filtering, then to a service page and the complete comment
 * list.
 */
package com.valrozo.csc.app.view.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.bean.CommentData;
import com.valrozo.csc.app.bean.LabelData;
import com.valrozo.csc.app.bean.StoreDetailData;
import com.valrozo.csc.app.bean.StoreMiddleData;
import com.valrozo.csc.app.bean.StoreServiceData;
import com.valrozo.csc.app.bean.StoreServiceDetailData;
import com.valrozo.csc.app.task.BusinessTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store page with its comments (job 5). */
@RunWith(RobolectricTestRunner.class)
public class StorePageJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // A fourth comment on store S1 (the seed holds three), on the user's finished order O1.
        String xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        // The comment is on the user's finished order O1 and carries two labels. Its "code" is
        // compared as the string "200".
        JsonObject answer = TestSupport.call("/serviceComment/add", "{\"orderFormUid\":\"O1\",\"note\":\"第四条评价\","
                + "\"labels\":[\"服务专业\",\"准时上门\"]}", xtoken);
        assertEquals(answer.toString(), "200", answer.get("code").getAsString());
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /** The label whose text starts with name. */
    private static TextView label(Activity activity, String name) {
        // The text is matched on name + "(" so that the count is ignored: "服务专业" finds "服务专业(2)".
        // A missing label fails with the texts that were shown.
        ViewGroup labels = activity.findViewById(R.id.labels);
        for (int i = 0; i < labels.getChildCount(); i++) {
            TextView label = (TextView) labels.getChildAt(i);
            if (label.getText().toString().startsWith(name + "(")) {
                return label;
            }
        }
        throw new AssertionError("no label " + name + " in " + TestSupport.texts(labels));
    }

    @Test
    public void eachStoreRequestTheServerFailsReachesItsFailCallback() {
        for (String path : new String[]{"/open/serviceComment/tag/listByStoreUid", "/open/serviceComment/tag/list",
                "/open/serviceComment/pageByStoreUid", "/open/service/pageByStoreUid", "/open/service/get", "/open/store/get"}) {
            // An empty body with status 500 on each of the six paths behind the BusinessTask calls
            // below.
            TestSupport.SERVER.answer(path, 500, "");
        }
        List<String> heard = new ArrayList<>();
        // A single local class implements all six handler interfaces. Each failure records its
        // message and each success records "ok", so any success makes the final comparison fail.
        class Heard implements BusinessTask.GetLabelsHandler, BusinessTask.GetServiceCommentLabelsHandler,
                BusinessTask.GetCommentsHandler, BusinessTask.GetStoreServiceHandler,
                BusinessTask.GetServiceDetailHandler, BusinessTask.GetStoreDetailHandler {
            public void onGetFail(String msg) { heard.add(msg); }
            public void onGetServiceCommentFail(String msg) { heard.add(msg); }
            public void onGetLabelsSuccess(List<LabelData> datas) { heard.add("ok"); }
            public void onGetServiceCommentLabelsSuccess(List<String> datas) { heard.add("ok"); }
            public void onGetSuccess(List<CommentData> datas) { heard.add("ok"); }
            public void onGetServiceSuccess(List<StoreServiceData> datas) { heard.add("ok"); }
            public void onGetServiceDetailSuccess(StoreServiceDetailData data) { heard.add("ok"); }
            public void onGetStoreDetailSuccess(StoreDetailData data) { heard.add("ok"); }
        }
        BusinessTask task = new BusinessTask();
        task.getDiscussLabels(10, "S1", new Heard());
        task.getServiceCommentLabels(new Heard());
        task.getAllComments("", 1, 3, "S1", new Heard());
        task.getStoreServices(1, 20, "S1", new Heard());
        task.getServiceDetail("SV11", new Heard());
        task.getStoreDetail("S1", new Heard());
        // The requests run asynchronously, so the test waits for them to finish before comparing.
        TestSupport.waitForRequests();
        // Six copies of the same message, one per request, so the order in which the callbacks
        // arrive does not matter.
        assertEquals(Collections.nCopies(6, "请求出错啦"), heard);
    }

    @Test
    public void storePageShowsStoreServicesTagsAndThreeCommentsThenAllComments() {
        // The store page takes storeUid, name, categoryCode and uid as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessMainActivity.class)
                .putExtra("storeUid", "S1").putExtra("name", "洁家保洁服务中心")
                .putExtra("categoryCode", "C0101").putExtra("uid", "C0101");
        BusinessMainActivity store = TestSupport.launch(intent);
        assertEquals("洁家保洁服务中心", ((TextView) store.findViewById(R.id.base_toolbar_middle_title)).getText().toString());

        View comments = store.findViewById(R.id.recycler_discuss);
        // The four parts load separately: store name, services, labels and comments. The test
        // waits until all of them are shown, including the comment added in setUp.
        TestSupport.waitUntil("the store page", () ->
                "洁家保洁服务中心".contentEquals(((TextView) store.findViewById(R.id.tv_store_name)).getText())
                        && TestSupport.texts(store.findViewById(R.id.recycler_type)).contains("全屋深度保洁")
                        && ((ViewGroup) store.findViewById(R.id.labels)).getChildCount() > 0
                        && TestSupport.texts(comments).contains("第四条评价"));
        // The album (two pictures and a video) as a banner in place of the title picture.
        assertEquals(View.GONE, store.findViewById(R.id.img_title).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.cardView).getVisibility());
        // The banner's pager has three items, one for each entry of the album.
        assertEquals(3, TestSupport.find(store.findViewById(R.id.banner), ViewPager.class).get(0).getAdapter().getCount());
        List<String> services = TestSupport.texts(store.findViewById(R.id.recycler_type));
        assertTrue(services.toString(), services.contains("2小时钟点保洁") && services.contains("挂机空调清洗"));
        // The first label is 全部 with the total of four comments; 服务专业 counts two because the added
        // comment carries it.
        assertEquals("全部(4)", ((TextView) ((ViewGroup) store.findViewById(R.id.labels)).getChildAt(0)).getText().toString());
        assertEquals("服务专业(2)", label(store, "服务专业").getText().toString());

        // The three newest comments; a tag shows only those that carry it.
        List<String> newest = TestSupport.texts(comments);
        assertTrue(newest.toString(), newest.contains("态度很好，下次还约。") && newest.contains("准时到达，价格也合适。"));
        // The page shows three comments, and this one is not among them.
        assertFalse(newest.toString(), newest.contains("阿姨很细心，厨房打扫得很干净。"));
        TestSupport.click(label(store, "干净整洁"));
        // The 干净整洁 filter brings back the older comment and drops the added one, which lacks that
        // tag.
        TestSupport.waitUntil("the tagged comments", () -> TestSupport.texts(comments).contains("阿姨很细心，厨房打扫得很干净。")
                && !TestSupport.texts(comments).contains("第四条评价"));
        TestSupport.click(label(store, "全部"));
        TestSupport.waitUntil("all comments again", () -> TestSupport.texts(comments).contains("第四条评价"));

        // A service opens its page for this store.
        TestSupport.click(((ViewGroup) store.findViewById(R.id.recycler_type)).getChildAt(0));
        // The shadow returns the intent the tap started without launching the screen.
        Intent service = shadowOf(store).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("S1", ((StoreMiddleData) service.getSerializableExtra("storeMiddleData")).getStoreUid());

        // "More" lists every comment of the store, filtered by tag too.
        TestSupport.click(store.findViewById(R.id.tv_comment_more));
        Intent more = shadowOf(store).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("S1", more.getStringExtra("storeUid"));
        CommentListActivity list = TestSupport.launch(more);
        View all = list.findViewById(R.id.recycler_comment);
        // The full list shows all four comments and six labels, 全部 included.
        TestSupport.waitUntil("all four comments", () -> TestSupport.texts(all).contains("阿姨很细心，厨房打扫得很干净。")
                && TestSupport.texts(all).contains("第四条评价")
                && ((ViewGroup) list.findViewById(R.id.labels)).getChildCount() == 6);
        TestSupport.click(label(list, "态度热情"));
        // 态度热情 leaves only its one comment; both newer comments without that tag are gone.
        TestSupport.waitUntil("one comment", () -> TestSupport.texts(all).contains("态度很好，下次还约。")
                && !TestSupport.texts(all).contains("第四条评价") && !TestSupport.texts(all).contains("准时到达，价格也合适。"));
    }
}
