/*
 * Robolectric tests of the news tab. An article opens NewsDetailActivity, whose WebView loads the
 * server's h5 page with the article id as the URL fragment; page() fetches that URL over real HTTP
 * to inspect its content. The search screen's history lists recently read articles, most recent
 * first, and keeps them across a new AppDriver. Favourite, comment and author follow each send the
 * user to login first, then return to the same screen. Search by keyword or tag pages in tens, and
 * failures marked on AppDriver.server stop the spinner and show a message.
 */
package com.quaberia.cn.crowdfund.News;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.AppDriver;
import com.quaberia.cn.crowdfund.AppTest;
import com.quaberia.cn.crowdfund.Login.LoginActivity;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab: article, favourite, share, comment, author, search. */
public class NewsTest extends AppTest {

    /** Launches the app, opens the news tab and closes what pops up over it (update prompt, pop-up ad). */
    private void toNewsTab() {
        // launch is called before the tab is tapped; the loop below then closes anything shown
        // over the tab.
        d.launch();
        d.click("资讯");
        // Backs out until the activity's decor view is on top again.
        while (d.top() != d.current().getWindow().getDecorView()) {
            d.back();
        }
    }

    /** The message (snackbar) with that text, once shown: it slides in after the one before it has slid out. */
    private View message(String text) {
        // One second lets the previous message slide out and this one slide in.
        d.idleFor(1000);
        return d.find(text);
    }

    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    private int rows(String listId) {
        return ((CommonAdapter<?>) ((RecyclerView) d.find(listId)).getAdapter()).getData().size();
    }

    /** The page the article's WebView loaded, as the server sends it. */
    private String page() throws Exception {
        // Opens the WebView's last URL with java.net.URL and reads the whole body as UTF-8;
        // readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(shadowOf((WebView) d.find("web_view_news")).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void openArticle(String title) {
        d.click(title);
        assertTrue(d.current() instanceof NewsDetailActivity);
    }

    @Test
    public void articleOpensItsPageAndHistoryKeepsTheLastThree() throws Exception {
        toNewsTab();
        openArticle("民宿众筹：如何让古镇重新热闹起来");
        assertEquals("新闻详情", ((Toolbar) d.find("news_tool_bar")).getTitle());
        // Article 2's page is the shared news.html with "#2" as the fragment.
        assertTrue(shadowOf((WebView) d.find("web_view_news")).getLastLoadedUrl().endsWith("/h5/news.html#2"));
        assertTrue(page().contains("<section data-id=\"2\"><h2>民宿众筹：如何让古镇重新热闹起来</h2>"));
        // The page also carries a comments heading.
        assertTrue(page().contains("评论（"));
        d.back();
        ((RecyclerView) d.find("recycle_list")).scrollToPosition(4);
        d.settle();
        for (String title : new String[]{"2024年众筹行业十大趋势", "茶农的新选择：认养模式走进茶园",
                "民宿众筹：如何让古镇重新热闹起来", "众筹项目发起前必须想清楚的五件事"}) {
            openArticle(title);
            d.back();
        }
        ((RecyclerView) d.find("recycle_list")).scrollToPosition(0);
        d.settle();
        d.click("banner_search");
        // The three history slots, most recent first.
        assertEquals("众筹项目发起前必须想清楚的五件事", text("text_news_title_item_1"));
        assertEquals("茶农的新选择：认养模式走进茶园", text("text_news_title_item_2"));
        assertEquals("2024年众筹行业十大趋势", text("text_news_title_item_3"));
        d.click("text_news_title_item_2");
        assertTrue(d.current() instanceof NewsDetailActivity);
        // Opening from history passes the title as an extra and loads article 3's fragment.
        assertEquals("茶农的新选择：认养模式走进茶园", d.current().getIntent().getStringExtra("TITLE"));
        assertTrue(shadowOf((WebView) d.find("web_view_news")).getLastLoadedUrl().endsWith("#3"));
    }

    @Test
    public void historyKeepsWhatAnEarlierStartRead() {
        toNewsTab();
        openArticle("民宿众筹：如何让古镇重新热闹起来");
        d.back();
        // A new driver starts the app again; the history written in the first run must still be
        // there, below the article read second.
        d = new AppDriver();
        toNewsTab();
        openArticle("2024年众筹行业十大趋势");
        d.back();
        d.click("banner_search");
        assertEquals("2024年众筹行业十大趋势", text("text_news_title_item_1"));
        assertEquals("民宿众筹：如何让古镇重新热闹起来", text("text_news_title_item_2"));
    }

    @Test
    public void favouriteAsksLoginFirstThenToggles() {
        toNewsTab();
        openArticle("民宿众筹：如何让古镇重新热闹起来");
        d.click("action_love");
        // Favourite without a session opens login; signing up returns to the same article.
        assertTrue(d.current() instanceof LoginActivity);
        d.signUp(newPhone(), "abc123");
        assertTrue(d.current() instanceof NewsDetailActivity);
        d.click("action_love");
        // Each tap flips the state, and the toast says which way.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        d.click("action_love");
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToEachPlatform() {
        toNewsTab();
        openArticle("民宿众筹：如何让古镇重新热闹起来");
        d.click("action_share");
        assertNotNull(d.find("分享"));
        for (String to : new String[]{"微信好友", "朋友圈", "QQ"}) {
            // These three targets keep the share dialog open after a tap.
            d.click(to);
            assertNotNull(d.find("分享"));
        }
        d.click("微博");
        // The fourth target shows the success toast and closes the dialog.
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        assertNull(d.find("分享"));
    }

    @Test
    public void commentAsksLoginAndEmptyTextSendsNothing() throws Exception {
        toNewsTab();
        openArticle("民宿众筹：如何让古镇重新热闹起来");
        d.type("edit_text_write_msg", "老宅改得真好");
        d.click("image_send_msg");
        // Sending without a session also goes to login first.
        assertTrue(d.current() instanceof LoginActivity);
        d.signUp(newPhone(), "abc123");
        assertTrue(d.current() instanceof NewsDetailActivity);
        // Counts "<b>" occurrences in the page: split with -1 keeps trailing empty parts, so the
        // length is occurrences plus one, which must not change when empty text is sent.
        int before = page().split("<b>", -1).length;
        d.type("edit_text_write_msg", "");
        d.click("image_send_msg");
        assertEquals(before, page().split("<b>", -1).length);
        d.type("edit_text_write_msg", "老宅改得真好");
        d.click("image_send_msg");
        // A sent comment clears the field and brings back its hint, and the reloaded page contains
        // the text.
        assertEquals("", text("edit_text_write_msg"));
        assertEquals("我来说两句...", ((EditText) d.find("edit_text_write_msg")).getHint().toString());
        assertTrue(page().contains("老宅改得真好"));
    }

    @Test
    public void authorPageListsArticlesAndFollows() throws Exception {
        toNewsTab();
        openArticle("民宿众筹：如何让古镇重新热闹起来");
        // The author's name is tapped as a link inside the article page.
        d.click("陈一苇"); // the author's link in the page
        assertTrue(d.current() instanceof AuthorNewsActivity);
        assertEquals("陈一苇", text("text_personal_name_1111"));
        // The author page lists 5 articles.
        assertEquals(5, rows("recycle_list"));
        d.click("关注");
        assertTrue(d.current() instanceof LoginActivity);
        d.signUp(newPhone(), "abc123");
        assertTrue(d.current() instanceof AuthorNewsActivity);
        // After signing up, the same follow button works and then toggles back.
        d.click("关注");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        d.click("取消关注");
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", text("text_add_focus"));
        d.click("茶农的新选择：认养模式走进茶园");
        // The article opened from the author page passes its summary as the PAPER extra and loads
        // fragment "#3".
        assertEquals("认养一棵茶树，把山里的收成提前卖出去。", d.current().getIntent().getStringExtra("PAPER"));
        assertTrue(shadowOf((WebView) d.find("web_view_news")).getLastLoadedUrl().endsWith("#3"));
    }

    @Test
    public void searchByKeywordAndTagPageByPage() {
        toNewsTab();
        d.click("banner_search");
        // A new install has no reading history yet.
        assertEquals("您还未有浏览记录", text("text_history_detail"));
        d.type("search_text", "天安");
        // Typing offers 2 suggestions.
        assertEquals(2, ((AutoCompleteTextView) d.find("search_text")).getAdapter().getCount());
        d.type("search_text", "众筹");
        d.enter("search_text");
        assertTrue(d.current() instanceof NewSearchResultActivity);
        // The first page holds 10; one scroll brings it to 15, and the next scroll shows the
        // no-more message.
        assertEquals(10, rows("news_result_list"));
        d.scrollToEnd("news_result_list");
        assertEquals(15, rows("news_result_list"));
        d.scrollToEnd("news_result_list");
        assertNotNull(d.find("没有更多了"));
        d.back();
        d.click("创业故事");
        assertEquals("创业故事", ((Toolbar) d.find("news_result_bar")).getTitle());
        d.scrollToEnd("news_result_list");
        // The tag search reaches 11 rows after one scroll, including the row found below.
        assertEquals(11, rows("news_result_list"));
        assertNotNull(d.find("众筹项目如何写好进展更新"));
    }

    @Test
    public void searchReportsAFailureAndPagesOnAfterIt() throws Exception {
        toNewsTab();
        d.click("banner_search");
        d.type("search_text", "众筹");
        // The search endpoint is down before enter, so the first load fails.
        AppDriver.server.down.add("/api/News");
        d.enter("search_text");
        assertTrue(d.current() instanceof NewSearchResultActivity);
        // The failed first load must stop the spinner and show the network message.
        assertFalse(((SwipeRefreshLayout) d.find("news_result_refresh")).isRefreshing());
        assertNotNull(message("网络错误，请稍后重试。"));
        AppDriver.server.down.clear();
        // Once the endpoint is back, a pull loads the first 10.
        d.pull("news_result_list");
        assertEquals(10, rows("news_result_list"));
        AppDriver.server.down.add("/api/News");
        d.scrollToEnd("news_result_list");
        // The failed load-more keeps the 10 already shown.
        assertEquals(10, rows("news_result_list"));
        AppDriver.server.down.clear();
        d.pull("news_result_list");
        // After a refresh, load-more works again and reaches 15.
        d.scrollToEnd("news_result_list");
        assertEquals(15, rows("news_result_list"));
        d.back();
        // The tag endpoint is a separate path, so a tag search can fail on its own.
        AppDriver.server.down.add("/api/NewsTag/");
        d.click("创业故事");
        assertFalse(((SwipeRefreshLayout) d.find("news_result_refresh")).isRefreshing());
        assertNotNull(message("网络错误，请稍后重试。"));
    }
}
