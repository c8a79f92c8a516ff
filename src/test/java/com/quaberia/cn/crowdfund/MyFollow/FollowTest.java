package com.quaberia.cn.crowdfund.MyFollow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.AppTest;
import com.quaberia.cn.crowdfund.News.AuthorNewsActivity;
import com.quaberia.cn.crowdfund.News.NewsDetailActivity;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SubMainActivity;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "我的关注" (SubMainActivity page "follow"): followed projects, favourite news (page by page) and followed authors. */
public class FollowTest extends AppTest {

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
        d.launch();
        while (d.top() != d.current().getWindow().getDecorView()) {
            d.back();
        }
        d.signUp(newPhone(), "abc123");
        HttpClientReq req = ((BaseApplication) d.current().getApplication()).getHttpClientReq();
        req.addProjectProperty("1", true, IGNORE);
        for (String id : new String[]{"1", "4", "5", "6", "7", "9", "10", "12", "13", "15", "16"}) { // none by 陈一苇
            req.addProperty(id, 2, true, IGNORE);
        }
        req.addProperty("2", 3, true, IGNORE);
        d.settle();
        d.click("我的");
        d.click("我的关注");
        assertTrue(d.current() instanceof SubMainActivity);
        d.click("古镇民宿改造计划");
        assertEquals("product", d.current().getIntent().getStringExtra("page_index"));
        assertEquals("1", d.current().getIntent().getStringExtra("id"));
        d.back();
        d.click("视野");
        View row = d.find("2024年众筹行业十大趋势");
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView visions = (RecyclerView) row;
        visions.scrollToPosition(visions.getAdapter().getItemCount() - 1);
        d.settle();
        assertEquals(11, ((CommonAdapter<?>) visions.getAdapter()).getData().size());
        visions.scrollToPosition(0);
        d.settle();
        d.click("2024年众筹行业十大趋势");
        assertTrue(d.current() instanceof NewsDetailActivity);
        assertTrue(d.current().getIntent().getBooleanExtra("LIKE", false));
        assertTrue(shadowOf((WebView) d.find("web_view_news")).getLastLoadedUrl().endsWith("#1"));
        d.back();
        d.click("用户");
        d.click("陈一苇");
        assertTrue(d.current() instanceof AuthorNewsActivity);
        assertEquals("取消关注", ((TextView) d.find("text_add_focus")).getText().toString());
    }
}
