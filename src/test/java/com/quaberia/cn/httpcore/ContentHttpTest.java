/*
 * Checks content rules in the HTTP layer with no screens involved. Each test takes the app's
 * HttpClientReq from the started application and sends requests to the stub server. call turns the
 * callback API into a blocking return and fails the test on any onFail, or when no callback
 * arrives. login chains SMS, registration and token login, so later requests carry a signed-in
 * user.
 */
package com.quaberia.cn.httpcore;

import android.app.Application;
import android.os.Looper;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.RsaUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.AppDriver;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.datalibrary.ListNewsData;
import com.quaberia.cn.datalibrary.ListProjectData;
import com.quaberia.cn.datalibrary.ProjectDetailData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Content rules the screens rest on, through the app's own HttpClientActionImpl against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContentHttpTest {
    /**
     * Set fresh in each setUp from the running application.
     */
    private HttpClientReq mReq;

    @Before
    public void setUp() {
        Application app = AppDriver.startApp();
        mReq = ((BaseApplication) app).getHttpClientReq();
        // The stub server is a static shared by all tests, so paths marked down by one test would
        // otherwise leak into the next.
        AppDriver.server.down.clear();
    }

    /** The project list pages by 10 and its recordCount tells the list where it ends. */
    @Test
    public void projectListPagesEndAtRecordCount() throws Exception {
        ListProjectData first = call(cb -> mReq.getProjectListData(1, cb));
        // Record count equals the first page's size, so the whole list fits in one page of ten.
        assertEquals(first.getRecordCount(), first.getData().size());
        assertTrue(first.getRecordCount() >= 4 && first.getRecordCount() <= 10);
        assertNotNull(first.getData().get(0).getTitle());
        // The end date must parse to a positive long.
        assertTrue(DataUtils.covertNetDataToLong(first.getData().get(0).getEndDateTime()) > 0);
        ListProjectData second = call(cb -> mReq.getProjectListData(2, cb));
        assertEquals(first.getRecordCount(), second.getRecordCount());
        // Asking past the end still reports the same total with no rows, which is how the list
        // knows to stop.
        assertTrue(second.getData().isEmpty());
    }

    /** A like sent from the project page is what the detail reports for that user afterwards, and an unlike clears it. */
    @Test
    public void likeThenDetailReportsFollowed() throws Exception {
        String tel;
        do {
            // Draws 11-digit numbers starting with 139, redrawn until the stub has no user with
            // that number.
            tel = "139" + String.format("%08d", new java.util.Random().nextInt(100000000));
        } while (AppDriver.server.store.usersByTel.containsKey(tel));
        login(tel, "abc123");
        // Likes are per user, so login comes first; the first listed project is the one used.
        String id = this.<ListProjectData>call(cb -> mReq.getProjectListData(1, cb)).getData().get(0).getId();
        assertFalse(this.<ProjectDetailData>call(cb -> mReq.getProjectDetailData(id, cb)).isFollowed());
        // true likes and false unlikes, and each answer's value must be true before the detail is
        // read again.
        assertTrue(this.<HttpReqInfo>call(cb -> mReq.addProjectProperty(id, true, cb)).isValue());
        assertTrue(this.<ProjectDetailData>call(cb -> mReq.getProjectDetailData(id, cb)).isFollowed());
        assertTrue(this.<HttpReqInfo>call(cb -> mReq.addProjectProperty(id, false, cb)).isValue());
        assertFalse(this.<ProjectDetailData>call(cb -> mReq.getProjectDetailData(id, cb)).isFollowed());
    }

    /** A keyword search lists only the news whose title or abstract holds the keyword; no keyword lists all. */
    @Test
    public void newsSearchFindsOnlyMatches() throws Exception {
        ListNewsData all = call(cb -> mReq.getNewsListData(null, 1, cb));
        ListNewsData found = call(cb -> mReq.getNewsListData("茶", 1, cb));
        // The match count must lie strictly between zero and the full count, so the keyword both
        // filters and finds.
        assertTrue(found.getRecordCount() > 0 && found.getRecordCount() < all.getRecordCount());
        assertEquals(found.getRecordCount(), found.getData().size());
        for (ListNewsData.DataBean n : found.getData()) {
            assertTrue(n.getTitle().contains("茶") || n.getThePaper().contains("茶"));
        }
        // The expected total is counted over the first page of all news, which relies on every
        // news item fitting on page 1.
        int matching = 0;
        for (ListNewsData.DataBean n : all.getData()) {
            if (n.getTitle().contains("茶") || n.getThePaper().contains("茶")) matching++;
        }
        assertEquals(matching, found.getRecordCount());
    }

    /** Registers with the code the stub "sent" by SMS, then logs in the way LoginFragment does. */
    private void login(String tel, String password) throws Exception {
        this.<Void>call(cb -> mReq.sendSmsReq(tel, 0, cb));
        String code = AppDriver.server.smsCode(tel);
        // Registers with type 0 and an empty invite code, using the code read back from the stub.
        this.<Void>call(cb -> mReq.startRegister(code, password, tel, 0, "", cb));
        Map<String, String> post = new HashMap<>();
        post.put("grant_type", "password");
        post.put("timestamp", DataUtils.getStringDate());
        post.put("username", tel);
        // The password is RSA-encrypted with the current date string appended, the same form as
        // the timestamp field.
        post.put("password", RsaUtils.encryptByPublic(password + DataUtils.getStringDate()));
        post.put("app_version", "1.0");
        this.<Void>call(cb -> mReq.startLoginIn(post, cb));
        // Runs any main-looper work left by the login callback before the stored token is read.
        idle();
        assertNotNull(mReq.getTokenData().getAccess_token());
    }

    /** Runs one request and idles the main looper (where Retrofit calls back) until its callback, for up to 10 s. */
    @SuppressWarnings("unchecked")
    private <T> T call(Consumer<HttpClientCallback<T>> request) throws Exception {
        // One-element arrays give the anonymous callback somewhere to write, since captured locals
        // must be effectively final.
        final Object[] result = new Object[1];
        final String[] fail = new String[1];
        final boolean[] done = new boolean[1];
        request.accept(new HttpClientCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result[0] = data;
                done[0] = true;
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                fail[0] = errorCode + " " + errorMessage;
                done[0] = true;
            }
        });
        // Polls every 10 ms, running due main-looper tasks each time, until a callback lands or
        // 10000 ms pass.
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("no reply", done[0]);
        // Any onFail fails the test, with its code and message in the assertion text.
        assertEquals(null, fail[0]);
        return (T) result[0];
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
