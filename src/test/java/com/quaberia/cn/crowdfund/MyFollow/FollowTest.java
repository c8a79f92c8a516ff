/*
 * Robolectric tests of the follows page (SubMainActivity page "follow") with its three tabs:
 * projects, news and users. Follows are seeded by calling the app's own HttpClientReq with a
 * callback that ignores the result, then settling so the requests reach the server before the page
 * opens. The seeded follows are project 1 through addProjectProperty, news through addProperty
 * with type 2, and an author through addProperty with type 3. The tests check opening each kind,
 * news paging in tens, failed first loads, failed load-more and refresh marked down on
 * AppDriver.server, and a refresh after unfollowing.
 */
package com.quaberia.cn.crowdfund.MyFollow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.AppDriver;
import com.quaberia.cn.crowdfund.AppTest;
import com.quaberia.cn.crowdfund.News.AuthorNewsActivity;
import com.quaberia.cn.crowdfund.News.NewsDetailActivity;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SubMainActivity;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "我的关注" (SubMainActivity page "follow"): followed projects, favourite news (page by page) and followed authors. */
public class FollowTest extends AppTest {

    /**
     * The tests check outcomes through the UI, so the request callbacks are left empty.
     */
    private static final HttpClientCallback<HttpReqInfo> IGNORE = new HttpClientCallback<HttpReqInfo>() {
        @Override
        public void onSuccess(HttpReqInfo result) {
        }

        @Override
        public void onFail(String code, String message) {
        }
    };

    @Test
    public void myFollowsListEachKindAndOpenTheirDetail() {
        signedUp();
        HttpClientReq req = ((BaseApplication) d.current().getApplication()).getHttpClientReq();
        // Follows project 1, the one shown with the restored-old-town title in the projects tab.
        req.addProjectProperty("1", true, IGNORE);
        for (String id : new String[]{"1", "4", "5", "6", "7", "9", "10", "12", "13", "15", "16"}) { // none by 陈一苇
            // Type 2 entries appear under the news tab; 11 are seeded, one more than a first page
            // holds.
            req.addProperty(id, 2, true, IGNORE);
        }
        req.addProperty("2", 3, true, IGNORE);
        // Lets the follow requests finish before the page loads its lists.
        d.settle();
        d.click("我的");
        d.click("我的关注");
        assertTrue(d.current() instanceof SubMainActivity);
        d.click("古镇民宿改造计划");
        // A project row opens the "product" page with the project id as an extra.
        assertEquals("product", d.current().getIntent().getStringExtra("page_index"));
        assertEquals("1", d.current().getIntent().getStringExtra("id"));
        d.back();
        d.click("视野");
        View row = d.find("2024年众筹行业十大趋势");
        // Climbs from the row's text view up to the list that holds it.
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView visions = (RecyclerView) row;
        // Scrolling to the end loads the second page, so the adapter ends with all 11 news.
        visions.scrollToPosition(visions.getAdapter().getItemCount() - 1);
        d.settle();
        assertEquals(11, ((CommonAdapter<?>) visions.getAdapter()).getData().size());
        visions.scrollToPosition(0);
        d.settle();
        d.click("2024年众筹行业十大趋势");
        assertTrue(d.current() instanceof NewsDetailActivity);
        // A favourited news item opens with LIKE set, and the page URL ends in its id, "#1".
        assertTrue(d.current().getIntent().getBooleanExtra("LIKE", false));
        assertTrue(shadowOf((WebView) d.find("web_view_news")).getLastLoadedUrl().endsWith("#1"));
        d.back();
        d.click("用户");
        d.click("陈一苇");
        assertTrue(d.current() instanceof AuthorNewsActivity);
        // The author is already followed, so the follow button shows the unfollow label.
        assertEquals("取消关注", ((TextView) d.find("text_add_focus")).getText().toString());
    }

    private void signedUp() {
        d.launch();
        // Backs out until the top window is the activity's own decor view, closing anything shown
        // over it, before signing up.
        while (d.top() != d.current().getWindow().getDecorView()) {
            d.back();
        }
        d.signUp(newPhone(), "abc123");
    }

    private static void spinners(View v, List<SwipeRefreshLayout> found) {
        // Depth-first walk that collects every SwipeRefreshLayout under v, including v itself.
        if (v instanceof SwipeRefreshLayout) {
            found.add((SwipeRefreshLayout) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                spinners(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** The message (snackbar) with that text, once shown: it slides in after the one before it has slid out. */
    private View message(String text) {
        // One second lets the previous message slide out and this one slide in.
        d.idleFor(1000);
        return d.find(text);
    }

    private static RecyclerView listOf(View row) {
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return (RecyclerView) row;
    }

    @Test
    public void failedFirstLoadsStopTheSpinnerAndSayWhy() {
        signedUp();
        d.click("我的");
        // All three list endpoints are down before the page opens, so each first load fails.
        AppDriver.server.down.add("/api/ProjectFollow");
        AppDriver.server.down.add("/api/NewsFollow");
        AppDriver.server.down.add("/api/AuthorFollow");
        d.click("我的关注");
        // After switching to the users tab, three SwipeRefreshLayouts are found in the window, one
        // for each tab, and none may still be spinning.
        d.click("用户");
        List<SwipeRefreshLayout> lists = new ArrayList<>();
        spinners(d.current().getWindow().getDecorView(), lists);
        assertEquals(3, lists.size());
        for (SwipeRefreshLayout list : lists) {
            assertFalse(list.isRefreshing());
        }
        assertNotNull(message("网络错误，请稍后重试。"));
    }

    @Test
    public void failedLoadMoreAndRefreshSayWhyAndStop() throws Exception {
        signedUp();
        HttpClientReq req = ((BaseApplication) d.current().getApplication()).getHttpClientReq();
        for (String id : new String[]{"1", "4", "5", "6", "7", "9", "10", "12", "13", "15", "16"}) {
            req.addProperty(id, 2, true, IGNORE);
        }
        d.settle();
        d.click("我的");
        d.click("我的关注");
        d.click("视野");
        RecyclerView visions = listOf(d.find("2024年众筹行业十大趋势"));
        // Eleven news are seeded, so the first page shows 10 and one is left for load-more.
        assertEquals(10, ((CommonAdapter<?>) visions.getAdapter()).getData().size());
        // Taken down only after the first page, so only the load-more fails.
        AppDriver.server.down.add("/api/NewsFollow");
        visions.scrollToPosition(visions.getAdapter().getItemCount() - 1);
        d.settle();
        assertEquals(10, ((CommonAdapter<?>) visions.getAdapter()).getData().size());
        assertNotNull(message("网络错误，请稍后重试。"));
        visions.scrollToPosition(0);
        d.settle();
        // The refresh also hits the down endpoint; its spinner must stop.
        d.pull("2024年众筹行业十大趋势");
        assertFalse(((SwipeRefreshLayout) visions.getParent()).isRefreshing());
    }

    @Test
    public void refreshAfterUnfollowingEverythingShowsNoRows() throws Exception {
        signedUp();
        HttpClientReq req = ((BaseApplication) d.current().getApplication()).getHttpClientReq();
        req.addProjectProperty("1", true, IGNORE);
        req.addProperty("1", 2, true, IGNORE);
        req.addProperty("2", 3, true, IGNORE);
        d.settle();
        d.click("我的");
        d.click("我的关注");
        d.click("视野");
        // The unfollows come after the page loaded, so the lists still show the old rows until
        // each is refreshed.
        req.addProjectProperty("1", false, IGNORE);
        req.addProperty("1", 2, false, IGNORE);
        req.addProperty("2", 3, false, IGNORE);
        d.settle();
        // Each row is found through its own list, then a pull must leave that list empty and the
        // row text gone.
        for (String row : new String[]{"古镇民宿改造计划", "2024年众筹行业十大趋势", "陈一苇"}) {
            RecyclerView list = listOf(d.find(row));
            d.pull(row);
            assertEquals(0, ((CommonAdapter<?>) list.getAdapter()).getData().size());
            assertNull(d.find(row));
        }
    }
}
