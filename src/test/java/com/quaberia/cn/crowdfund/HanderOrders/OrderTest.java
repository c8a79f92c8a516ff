/*
 * Drives the order list under the personal tab against the in-process test server, with orders
 * created at the server rather than through the app. Orders are made in one of two ways: order
 * posts them over HTTP as the signed-up user, and the paging test appends records straight to the
 * server's user store. signedUpWithMoney must run first, because order reads the access token from
 * CommonTokenData when it is called and pays with the wallet and pay password set there. The tests
 * then check the adapter's row counts and the order detail screen.
 */
package com.quaberia.cn.crowdfund.HanderOrders;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.AppDriver;
import com.quaberia.cn.crowdfund.AppTest;
import com.quaberia.cn.crowdfund.CrowdFund.MyProductCollapsingActivity;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.httpclient.CommonTokenData;
import com.quaberia.cn.stub.User;

import org.junit.Test;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order list under 我的 and an order's detail. */
public class OrderTest extends AppTest {

    /** Places a wallet order for the logged-in user at the server, as another device of theirs would. */
    private void order(String catId, int share) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server.url() + "api/Order").openConnection();
        // With output enabled and a body written, HttpURLConnection sends the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + CommonTokenData.getTokenData().getAccess_token());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Only catId and share vary. The project id is fixed at 1, and the pay password sent
        // matches the one signedUpWithMoney stores.
        c.getOutputStream().write(("cfId=1&catId=" + catId + "&share=" + share + "&payMethod=0&payPass=123456").getBytes("UTF-8"));
        // getResponseCode is what sends the request and waits for the reply, so a refused order
        // fails here rather than later at a row count.
        assertEquals(200, c.getResponseCode());
    }

    private int rows() {
        // Counts the adapter's loaded data, not the items on screen, so rows loaded but scrolled
        // out of view still count.
        return ((CommonAdapter) ((RecyclerView) d.find("recycle_list")).getAdapter()).getData().size();
    }

    /** From the home screen, signs up a new user who has 1000 in the wallet and pay password 123456. */
    private User signedUpWithMoney() {
        d.launch();
        // Backs out of every window stacked over the activity's own, such as start-up pop-ups,
        // until the activity's decor view is the top window.
        while (d.top() != d.current().getWindow().getDecorView()) {
            d.back();
        }
        String phone = newPhone();
        d.signUp(phone, "abc123");
        // The store is keyed by phone, and the User it returns is the server's own record, so the
        // wallet and pay password set here are what later orders are checked against.
        User u = AppDriver.server.store.usersByTel.get(phone);
        u.money = new BigDecimal("1000.00");
        u.payPass = "123456";
        return u;
    }

    @Test
    public void orderListRefreshesAndOpensAnOrdersProgress() throws Exception {
        signedUpWithMoney();
        order("11", 1);
        d.click("我的");
        d.click("众筹订单");
        assertEquals(1, rows());
        // This order is placed after the list has loaded, so the count stays 1 until the pull
        // refresh brings it in.
        order("11", 2);
        d.pull("recycle_list");
        assertEquals(2, rows());
        assertEquals("认筹总额：￥200.0", ((TextView) d.find("text_buy_money")).getText().toString());
        d.click("text_buy_money");
        assertTrue(d.current() instanceof MyProductCollapsingActivity);
        assertEquals("2份", ((TextView) d.find("text_my_product_number")).getText().toString());
        assertEquals(2, ((RecyclerView) d.find("order_list")).getAdapter().getItemCount());
    }

    @Test
    public void orderListLoadsTheNextPageAtItsEnd() throws Exception {
        User u = signedUpWithMoney();
        order("11", 1);
        User.Order first = u.orders.get(0);
        // Ten copies of the first order's display fields give 11 orders in all, each with a fresh
        // id from the store. Ten show on the first load, and the eleventh appears only once the
        // list is scrolled to its end.
        for (int i = 0; i < 10; i++) {
            User.Order o = new User.Order();
            o.id = Integer.toString(AppDriver.server.store.nextId());
            o.cfName = first.cfName;
            o.cfPhoto = first.cfPhoto;
            o.count = 1;
            o.orderAmount = first.orderAmount;
            o.stateName = first.stateName;
            o.createTime = first.createTime;
            u.orders.add(o);
        }
        d.click("我的");
        d.click("众筹订单");
        assertEquals(10, rows());
        d.scrollToEnd("recycle_list");
        assertEquals(11, rows());
    }
}
