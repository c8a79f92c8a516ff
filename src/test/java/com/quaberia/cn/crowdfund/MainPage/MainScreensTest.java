/*
 * Exercises the splash, home and news lists, tabs, banner, pop-up ad, update prompt and leaving
 * the app, by driving the app and then inspecting views, adapters, intents and Robolectric
 * shadows. Most tests begin by clearing the pop-ups over the home tab with closeDialogsBut,
 * keeping one when its text is about to be used. Network failures come from adding API paths to
 * AppDriver.server.down and clearing them to recover. Transient messages are looked up through
 * message, which waits first. Visible text is counted with shown, which walks the current decor
 * view and counts only shown TextViews.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.AppDriver;
import com.quaberia.cn.crowdfund.AppTest;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.Login.LoginActivity;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SubMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screens: splash, home list, tabs, banner and pop-up ad, daily update prompt, leaving the app. */
public class MainScreensTest extends AppTest {

    /** Closes what pops up over the home tab at start (update prompt, pop-up ad) except the one holding text. */
    private void closeDialogsBut(String text) {
        // Stops once the activity's own window is on top, or once the top window contains the view
        // holding text. When text is null, or nothing holds it, d.find gives nothing that isIn can
        // match, so every pop-up is closed.
        while (d.top() != d.current().getWindow().getDecorView() && (text == null || !isIn(d.top(), d.find(text)))) {
            d.back();
        }
    }

    private static boolean isIn(View root, View v) {
        // Climbs parent by parent. The walk ends at the root, whose parent is a ViewParent but not
        // a View.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == root) return true;
        }
        return false;
    }

    /** The message (snackbar) with that text, once shown: it slides in after the one before it has slid out. */
    private View message(String text) {
        // One second lets a message queued behind an earlier snackbar slide in before the lookup.
        d.idleFor(1000);
        return d.find(text);
    }

    private int shown(String text) {
        return count(d.current().getWindow().getDecorView(), text);
    }

    private static int count(View v, String text) {
        // Hidden views count 0 even when their text matches. This is how the tests tell which
        // tab's list is actually visible.
        int n = v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals(text) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += count(((ViewGroup) v).getChildAt(i), text);
            }
        }
        return n;
    }

    @Test
    public void splashShowsLogoThenHomeTab() {
        assertTrue(d.openLauncher() instanceof LogoActivity);
        assertNotNull(d.find("image_logo_1"));
        // The logo is still up after two seconds and gone by 2.6 seconds, so the switch to the
        // home tab falls in between.
        d.idleFor(2000);
        assertTrue(d.current() instanceof LogoActivity);
        d.idleFor(600);
        assertTrue(d.current() instanceof MainActivity);
        // #666666 marks the selected tab, and #999999 marks an unselected one, as the news-tab
        // checks show.
        assertEquals(Color.parseColor("#666666"), ((TextView) d.find("text_menu_item_home")).getCurrentTextColor());
        assertNotNull(d.find("home_banner_layout"));
        assertNotNull(d.find("古镇民宿改造计划"));
    }

    @Test
    public void homeListsProjectsPageByPageAndOpensOne() throws Exception {
        d.launch();
        closeDialogsBut(null);
        d.scrollToEnd("recycle_list");
        // One scroll to the end leaves 10 projects and a single 没有更多了 footer. After a pull and
        // another scroll there is still one footer and still 10 rows, so neither is doubled.
        assertEquals(10, ((MainActivity) d.current()).mCrowdFundFragment.mCommonAdapter.getData().size());
        assertEquals(1, shown("没有更多了"));
        d.pull("recycle_list");
        assertFalse(((SwipeRefreshLayout) d.find("list_swipe_refresh")).isRefreshing());
        d.scrollToEnd("recycle_list");
        assertEquals(1, shown("没有更多了"));
        assertEquals(10, ((MainActivity) d.current()).mCrowdFundFragment.mCommonAdapter.getData().size());
        d.pull("recycle_list");
        d.click("有机茶园认养");
        assertTrue(d.current() instanceof SubMainActivity);
        Bundle b = d.current().getIntent().getExtras();
        assertEquals("product", b.getString("page_index"));
        assertEquals("2", b.getString("id"));
        assertEquals("有机茶园认养", b.getString("item_title"));
        assertEquals("img/project2.png", b.getString("photo"));
        // The intent carries the project's end date under creat_time and its start date under
        // time_to_start.
        assertEquals(AppDriver.server.seed.project("2").endDateTime, b.getString("creat_time"));
        assertEquals(AppDriver.server.seed.project("2").startDateTime, b.getString("time_to_start"));
        assertEquals(3, b.getInt("state"));
        assertNotNull(d.find("有机茶园认养"));
    }

    @Test
    public void aFailedLoadMoreSaysWhyAndAPullOpensItAgain() throws Exception {
        d.launch();
        closeDialogsBut(null);
        AppDriver.server.down.add("/api/Project");
        // The failed load-more shows the network message and no footer, which leaves loading more
        // open. The pull after recovery lets the next scroll reach the footer.
        d.scrollToEnd("recycle_list");
        assertNotNull(message("网络错误，请稍后重试。"));
        assertEquals(0, shown("没有更多了"));
        AppDriver.server.down.clear();
        d.pull("recycle_list");
        d.scrollToEnd("recycle_list");
        assertEquals(1, shown("没有更多了"));
        d.click("资讯");
        AppDriver.server.down.add("/api/News");
        d.scrollToEnd("recycle_list");
        // On the news tab the first page's 10 rows stay 10 after the failure. After the pull and
        // another scroll they reach 16.
        assertEquals(10, newsRows());
        assertNotNull(message("网络错误，请稍后重试。"));
        AppDriver.server.down.clear();
        d.pull("recycle_list");
        d.scrollToEnd("recycle_list");
        assertEquals(16, newsRows());
    }

    private int newsRows() {
        return ((CommonAdapter<?>) ((RecyclerView) d.find("recycle_list")).getAdapter()).getData().size();
    }

    @Test
    public void newsTabListsNewsAndPersonalTabAsksForLogin() {
        d.launch();
        closeDialogsBut(null);
        d.click("资讯");
        assertNotNull(d.find("home_banner_layout"));
        assertNotNull(d.find("今日"));
        assertNotNull(d.find("2024年众筹行业十大趋势"));
        assertNull(d.find("古镇民宿改造计划"));
        d.click("我的");
        assertTrue(d.current() instanceof LoginActivity);
        // The personal tab opens the login screen with the same extra LoginTest's gate uses.
        assertEquals("login", d.current().getIntent().getStringExtra("login_base_activity"));
        d.back();
        assertTrue(d.current() instanceof MainActivity);
        assertNotNull(d.find("2024年众筹行业十大趋势"));
        assertEquals(Color.parseColor("#666666"), ((TextView) d.find("text_menu_item_new")).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) d.find("text_menu_item_personal")).getCurrentTextColor());
    }

    private String page() {
        // The URL the banner's WebView was last asked to load, as recorded by its shadow.
        return shadowOf((WebView) d.find("web_view_banner")).getLastLoadedUrl();
    }

    @Test
    public void bannerAndPopUpAdOpenTheirPages() {
        d.launch();
        closeDialogsBut("查看活动");
        d.click("查看活动");
        assertTrue(d.current() instanceof AdActivity);
        d.click("image_ad_pic");
        assertTrue(d.current() instanceof BannerContentActivity);
        // The ad's picture opens the message page at anchor 5, and the home banner opens anchor 1.
        assertEquals(AppDriver.server.url() + "h5/appmessage.html/#5", page());
        d.back();
        d.back();
        closeDialogsBut(null);
        CommonPersonalData.setLoginFlag(true); // logged in, a banner without an address shows the same page
        d.click("home_banner_layout");
        assertTrue(d.current() instanceof BannerContentActivity);
        assertEquals(AppDriver.server.url() + "h5/appmessage.html/#1", page());
    }

    @Test
    public void bannerShareLinkWithoutTextStillShares() {
        d.launch();
        closeDialogsBut(null);
        d.click("home_banner_layout");
        assertTrue(d.current() instanceof BannerContentActivity);
        WebView web = (WebView) d.find("web_view_banner");
        // a page's share link may carry a title and no text after it
        for (String to : new String[]{"weixin", "weixintimeline", "qq", "weibo"}) {
            // Feeds the WebView client a share link with a percent-encoded title and nothing after
            // it, once per share target. true means the client handled the link itself instead of
            // loading it.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "makm-cf://share/" + to + "/%E6%B4%BB%E5%8A%A8"));
        }
        assertTrue(d.current() instanceof BannerContentActivity);
    }

    @Test
    public void rotationKeepsTheShownTabAlone() {
        d.launch();
        closeDialogsBut(null);
        d.click("资讯");
        // Recreates the activity as a rotation would. The pop-ups are cleared again before the
        // list is checked.
        d.recreate();
        closeDialogsBut(null);
        assertEquals(1, shown("2024年众筹行业十大趋势"));
        assertEquals(0, shown("古镇民宿改造计划"));
        assertEquals(Color.parseColor("#666666"), ((TextView) d.find("text_menu_item_new")).getCurrentTextColor());
        d.click("众筹");
        assertEquals(1, shown("古镇民宿改造计划"));
        assertEquals(0, shown("2024年众筹行业十大趋势"));
    }

    @Test
    public void adPageReloadsOnPullAndReportsAFailure() throws Exception {
        d.launch();
        closeDialogsBut("查看活动");
        d.click("查看活动");
        assertTrue(d.current() instanceof AdActivity);
        int ads = ((AdActivity) d.current()).mAdData.size();
        assertTrue(ads > 0);
        // A successful pull keeps the same number of ads and stops the refresh indicator. A failed
        // one also stops it and shows the network message.
        d.pull("ad_list");
        assertFalse(((SwipeRefreshLayout) d.find("ad_refresh")).isRefreshing());
        assertEquals(ads, ((AdActivity) d.current()).mAdData.size());
        AppDriver.server.down.add("/api/appmessage");
        d.pull("ad_list");
        assertFalse(((SwipeRefreshLayout) d.find("ad_refresh")).isRefreshing());
        assertNotNull(message("网络错误，请稍后重试。"));
    }

    @Test
    public void dailyUpdateCheckOffersDownloadOnce() {
        d.launch();
        closeDialogsBut("后台下载");
        assertNotNull(d.find("发现新版本"));
        d.click("后台下载");
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Tapping 后台下载 queues exactly one request with the system DownloadManager.
        assertEquals(1, shadowOf(dm).getRequestCount());
        // the same day, a new start neither asks again nor shows the pop-up ad a second time
        d = new AppDriver();
        d.launch();
        // On a second start with a new driver, the activity's window is already on top, so neither
        // the prompt nor the ad came up.
        assertEquals(d.current().getWindow().getDecorView(), d.top());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        d.launch();
        closeDialogsBut(null);
        SecurityManager before = System.getSecurityManager();
        final int[] exit = {-1};
        // Allows every permission but turns System.exit into a SecurityException that records the
        // exit status. The app's exit then reaches the test instead of ending the JVM, and the
        // previous manager is put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            d.back();
            assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
            // Sleeping past the two-second window makes the next back count as a first press
            // again, so the app stays. The back after that falls within the window and exits with
            // status 0.
            Thread.sleep(2100); // MainActivity reads the wall clock
            d.back();
            assertFalse(d.current().isFinishing());
            try {
                d.back();
                fail("the app stayed");
            } catch (SecurityException e) {
                assertEquals(0, exit[0]);
            }
            assertTrue(d.current().isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
