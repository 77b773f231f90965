/*
 * Tests, under Robolectric, how the network layer handles expired tokens and concurrent requests.
 * In the first test the server expires the logged-in token and the address list is opened from the
 * home screen's mine tab. The list must still load two rows, and the stored xtoken must change to
 * one the server accepts. In the second test the refresh token is spent before expiry, so the
 * refresh is refused: the server's message is toasted, the empty view shows and the stored xtoken
 * stays unchanged. The third test runs four threads of 50 order-detail requests and checks that
 * each thread gets only its own uid back.
 */
package com.valrozo.csc.app.assistant.network;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.view.activity.home.MainActivity;
import com.valrozo.csc.app.view.activity.user.UserAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Response;

import static com.valrozo.csc.app.TestSupport.PASSWORD;
import static com.valrozo.csc.app.TestSupport.PHONE;
import static com.valrozo.csc.app.TestSupport.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Job 4 of the account issue: an expired xtoken is refreshed and the call retried once. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /**
     * Sends the address page request with the given token and returns the reply's code field, so a
     * test can see whether the server accepts that token.
     */
    private static String code(String xtoken) {
        return TestSupport.call("/address/page", "{}", xtoken).get("code").getAsString();
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallShowsItsResult() {
        String old = TestSupport.loginAs(PHONE, PASSWORD);
        SERVER.expireTokens();
        // This confirms the old token is now refused, so a successful list load later can only
        // come from a refresh and retry.
        assertEquals("E10003", code(old));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(TestSupport.mineTab(home).findViewById(R.id.tv_address));
        UserAddressActivity list = TestSupport.launch(TestSupport.nextScreen(home));
        RecyclerView rows = list.findViewById(R.id.recycler_address);
        // The rows arrive after the screen opens, so the test waits for them; two rows means the
        // retried request returned the address data.
        TestSupport.waitUntil("the address list", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.layout_empty_address).getVisibility());

        String renewed = PreferenceUtils.getPrefString("xtoken", "");
        // A changed string alone is not enough, so the next line also checks that the server
        // answers 200 for the new token.
        assertNotEquals(old, renewed);
        assertEquals("200", code(renewed));
    }

    @Test
    public void aRefusedRefreshShowsTheServerMessage() {
        String old = TestSupport.loginAs(PHONE, PASSWORD);
        String refresh = PreferenceUtils.getPrefString("refreshToken", "");
        // The refresh token was used up elsewhere, then the xtoken expires.
        TestSupport.call("/open/auth/refreshToken", "{\"refreshToken\":\"" + refresh + "\"}", null);
        SERVER.expireTokens();

        // The screen is launched straight from an Intent rather than from the home tab; its first
        // request meets the expired token.
        UserAddressActivity list = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), UserAddressActivity.class)
                .putExtra("inAddressType", 2));
        TestSupport.waitForToast("刷新令牌无效，请重新登录");
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_empty_address).getVisibility());
        // A refused refresh must leave the stored xtoken as it was after login.
        assertEquals(old, PreferenceUtils.getPrefString("xtoken", ""));
    }

    /** The pages of the orders screen load at once, each on its own thread, as these requests do. */
    @Test
    public void requestsAtTheSameTimeEachGetTheirOwnAnswer() throws Exception {
        String xtoken = TestSupport.loginAs(PHONE, PASSWORD);
        String[] uids = {"O1", "O2", "O3", "O4"};
        // One thread per uid, so the four streams of requests overlap in time.
        ExecutorService pool = Executors.newFixedThreadPool(uids.length);
        List<Future<List<String>>> answers = new ArrayList<>();
        for (String uid : uids) {
            answers.add(pool.submit(() -> {
                List<String> got = new ArrayList<>();
                for (int i = 0; i < 50; i++) {
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_ORDER_DETAIL + uid,
                            new String[]{"xtoken", xtoken}, null);
                    got.add(NetworkUtils.convertJson(response.body().byteStream()).getJSONObject("data").getString("uid"));
                }
                return got;
            }));
        }
        for (int i = 0; i < uids.length; i++) {
            // The futures are read in submit order, and each must hold 50 copies of its own uid,
            // so a single answer routed to the wrong thread fails here; get() also rethrows any
            // exception raised inside the task.
            assertEquals(Collections.nCopies(50, uids[i]), answers.get(i).get());
        }
        pool.shutdown();
    }
}
