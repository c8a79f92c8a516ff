/*
 * Tests a project's detail page and buying one of its tiers, against the stub server's seeded
 * projects and users. openProject returns to the home list from wherever the app is and scrolls it
 * until the title is bound. tiersOf signs up through the login the app asks for and sets the new
 * user's wallet on the server's own record, so later steps see that balance. Some tests add
 * questions, tiers, addresses or coupons straight into the shared seed or user; additions to the
 * seed are removed in finally so other tests start from the same data. Money, orders and cards are
 * then checked on the server's User, not only on the screen.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.AppDriver;
import com.quaberia.cn.crowdfund.AppTest;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.BankCard.ChooseBankCardListActivity;
import com.quaberia.cn.crowdfund.CustomViews.CountDownTimerText;
import com.quaberia.cn.crowdfund.Login.LoginActivity;
import com.quaberia.cn.crowdfund.PayResult.PayActivity;
import com.quaberia.cn.crowdfund.PersonalCenter.SettingActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.Recharge.PayNetActivity;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SubMainActivity;
import com.quaberia.cn.stub.Seed;
import com.quaberia.cn.stub.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project's detail, like and Q&A, then buying one of its tiers: checkout and each way to pay. */
public class PurchaseTest extends AppTest {

    /** From the launcher to the detail of the project with that title in the home list. */
    private void openProject(String title) {
        // With no current activity, for example at the start of a test, the app is launched first.
        if (d.current() == null) {
            d.launch();
        }
        // Backs out until the top window is the current activity's own decor, closing any dialog
        // or popup above it.
        while (d.top() != d.current().getWindow().getDecorView()) {
            d.back();
        }
        RecyclerView list = (RecyclerView) d.find("recycle_list");
        // Scrolls one position at a time until the title's row is bound, stopping after the last
        // item; settle lets each scroll lay out before the next find.
        for (int i = 0; d.find(title) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            d.settle();
        }
        d.click(title);
    }

    /** Signs up where the app asked for login; the new user as the server holds it. */
    private User signUp() {
        // The click before this call must have led to the login page.
        assertTrue(d.current() instanceof LoginActivity);
        String phone = newPhone();
        d.signUp(phone, "abc123");
        // The server's own record is returned, so a test can change its wallet, coupons or
        // addresses and the app sees the change.
        return AppDriver.server.store.usersByTel.get(phone);
    }

    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    private int loveIcon() {
        // Robolectric's shadow tells which drawable resource the icon was made from, which is how
        // the like state is compared.
        return shadowOf(((Toolbar) d.find("product_tool_bar")).getMenu().findItem(R.id.action_love).getIcon()).getCreatedFromResId();
    }

    /** From the card list: another card, its details typed on the add-card page, then on to the bank's page. */
    private void payWithANewCard() {
        d.click("layout_other_pay");
        d.type("edit_add_bankcard_input_name", "张三");
        d.type("edit_add_bankcard_input_id", "11010519491231002X");
        d.type("edit_add_bankcard_number", "6222021234567890123");
        d.type("edit_add_bankcard_phone_number", "13912345678");
        d.click("btn_add_bankcard_next");
        // Gives the bank's page time to open before the caller checks it.
        d.idleFor(500);
    }

    /** Picks the first usable coupon at checkout. */
    private void chooseCoupon() {
        d.click("layout_select_red");
        d.click("新手红包");
        d.idleFor(500);
    }

    /** Logged in on a project's tier list with this much in the wallet. */
    private User tiersOf(String title, String money) {
        openProject(title);
        // The first tap asks for login; after signing up, the money is set before the second tap
        // opens the tiers, so any balance fetched later already has it.
        d.click("fab");
        User u = signUp();
        u.money = new BigDecimal(money);
        d.click("fab");
        return u;
    }

    /** The minutes a countdown text shows, e.g. "剩余时间：12天3时05分". */
    private static int minutes(CharSequence text) {
        // The minutes part is optional; "12天3时05分" gives 12×1440 + 3×60 + 5 = 17465, and "2天0时"
        // gives 2880.
        Matcher m = Pattern.compile("(\\d+)天(\\d+)时(?:(\\d+)分)?").matcher(text);
        assertTrue(text.toString(), m.find());
        return Integer.parseInt(m.group(1)) * 1440 + Integer.parseInt(m.group(2)) * 60
                + (m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
    }

    /** Adds ten answered questions to the project (12 in all, two pages); the caller removes them again. */
    private static List<Seed.Faq> tenMoreQuestions(Seed.Project p) {
        List<Seed.Faq> more = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Seed.Faq f = new Seed.Faq();
            f.authorName = "赵**";
            f.question = "问题" + i;
            f.answerName = "项目方";
            f.answer = "回答" + i;
            // Every added question uses the project's start time as its creation time.
            f.createTime = p.startDateTime;
            more.add(f);
        }
        p.faq.addAll(more);
        return more;
    }

    @Test
    public void detailShowsTheProjectAndItsQuestionsPageByPage() {
        Seed.Project p = AppDriver.server.seed.project("1");
        // These questions go into the shared seed, so the finally below takes them out again even
        // when an assertion fails.
        List<Seed.Faq> more = tenMoreQuestions(p);
        try {
            openProject("古镇民宿改造计划");
            assertEquals("古镇民宿改造计划", text("text_product_name"));
            assertTrue(text("text_progress").endsWith("%"));
            assertEquals("20万", text("text_product_money"));
            assertEquals("回报众筹", text("text_product_type"));
            assertTrue(text("text_left_time").startsWith("剩余时间："));
            assertEquals(2, ((ViewPager) ((ViewGroup) d.find("banner_layout")).getChildAt(0)).getAdapter().getCount());
            d.click("提问");
            CommonAdapter asks = (CommonAdapter) ((RecyclerView) d.find("recycle_ask_list")).getAdapter();
            // The first page holds ten, scrolling to the end loads the remaining two, and a
            // further scroll finds nothing more and shows the end-of-list text.
            assertEquals(10, asks.getData().size());
            d.scrollToEnd("recycle_ask_list");
            assertEquals(12, asks.getData().size());
            d.scrollToEnd("recycle_ask_list");
            assertNotNull(d.find("没有更多了"));
        } finally {
            p.faq.removeAll(more);
        }
        d.back();
        openProject("原创绘本《小山的四季》出版");
        // A project that has not started counts down to its start instead of showing the time
        // left.
        assertTrue(text("text_left_time").startsWith("开始倒计时："));
    }

    @Test
    public void likeAsksForLoginThenFollowsTheServersState() {
        openProject("古镇民宿改造计划");
        d.click("action_love");
        // After signing up the app returns to the detail page, so the next tap reaches the like
        // action.
        signUp();
        assertTrue(d.current() instanceof SubMainActivity);
        d.click("action_love");
        assertEquals(R.drawable.icon_like, loveIcon());
        // Reopening the project shows the liked state kept from before, so the tap here removes
        // the like; the next reopen and tap brings it back.
        d.back();
        d.click("古镇民宿改造计划");
        d.click("action_love");
        assertEquals(R.drawable.icon_like_normal, loveIcon());
        d.back();
        d.click("古镇民宿改造计划");
        d.click("action_love");
        assertEquals(R.drawable.icon_like, loveIcon());
    }

    @Test
    public void askAsksForLoginAndSendsOnlyAQuestion() {
        openProject("古镇民宿改造计划");
        d.click("提问");
        d.click("image_send_ask");
        signUp();
        int toasts = ShadowToast.shownToastCount();
        d.click("image_send_ask");
        // An empty question is not sent and shows no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        d.type("edit_text_write_ask_info", "可以带宠物入住吗？");
        d.click("image_send_ask");
        assertEquals("您的问题提交成功，审核通过后可见", ShadowToast.getTextOfLatestToast());
        assertEquals("", text("edit_text_write_ask_info"));
    }

    @Test
    public void countdownsTickOnceAMinuteAfterARefreshAndStopWithTheirScreen() throws Exception {
        d.launch();
        while (d.top() != d.current().getWindow().getDecorView()) {
            d.back();
        }
        // Pulling to refresh is what starts the home list countdowns.
        d.pull("recycle_list");
        CountDownTimerText row = (CountDownTimerText) d.find("text_count_down_time");
        int left = minutes(row.getText());
        d.idleFor(60000);
        // One minute of app time takes exactly one minute off the text.
        assertEquals(left - 1, minutes(row.getText()));
        d.click("古镇民宿改造计划");
        CountDownTimerText detail = (CountDownTimerText) d.find("text_left_time");
        String shown = detail.getText().toString();
        d.back();
        d.idleFor(60000);
        // After leaving the detail page, a minute later its countdown still shows the same text.
        assertEquals(shown, detail.getText().toString());
    }

    @Test
    public void questionsShowAFailureAndLoadAgainAfterAPull() throws Exception {
        Seed.Project p = AppDriver.server.seed.project("1");
        List<Seed.Faq> more = tenMoreQuestions(p);
        try {
            AppDriver.server.down.add("/api/project/1/faq");
            openProject("古镇民宿改造计划");
            d.click("提问");
            assertNotNull(d.find("网络错误，请稍后重试。"));
            // A failed first load must not leave the refresh spinner running.
            assertFalse(((SwipeRefreshLayout) d.find("ask_swipe_refresh")).isRefreshing());
            AppDriver.server.down.clear();
            d.pull("recycle_ask_list");
            CommonAdapter asks = (CommonAdapter) ((RecyclerView) d.find("recycle_ask_list")).getAdapter();
            assertEquals(10, asks.getData().size());
            AppDriver.server.down.add("/api/project/1/faq");
            d.scrollToEnd("recycle_ask_list");
            assertNotNull(d.find("网络错误，请稍后重试。"));
            AppDriver.server.down.clear();
            d.pull("recycle_ask_list");
            d.scrollToEnd("recycle_ask_list");
            // Twelve, not twenty-two: the pull replaced the list, and scrolling then added the
            // second page once.
            assertEquals(12, asks.getData().size());
        } finally {
            p.faq.removeAll(more);
        }
    }

    @Test
    public void tiersWithPlacesLeftKeepTheirLookWhenRowsAreReused() {
        Seed.Project p = AppDriver.server.seed.project("1");
        List<Seed.Category> more = new ArrayList<>();
        // Twelve extra tiers, each with places left, make the list long enough that rows are
        // reused while scrolling.
        for (int i = 0; i < 12; i++) {
            Seed.Category c = new Seed.Category();
            c.id = "19" + i;
            c.categoryName = "档位" + i;
            c.repay = "回报" + i;
            c.eachLimit = 10;
            c.userBuyMaxNum = 1;
            c.maxNum = 10;
            more.add(c);
        }
        p.categories.addAll(more);
        try {
            tiersOf("古镇民宿改造计划", "0");
            RecyclerView list = (RecyclerView) d.find("recyclerView");
            // Ten steps of 150 px down, then ten back up, so rows are reused in both directions;
            // each visible row is checked at every step.
            for (int step = 0; step < 20; step++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    String left = ((TextView) row.findViewById(R.id.text_project_info)).getText().toString();
                    int background = shadowOf(row.findViewById(R.id.layout_support).getBackground()).getCreatedFromResId();
                    if (left.startsWith("剩余 0 位")) {
                        // A tier with no places left must use the unclickable background.
                        assertEquals(R.drawable.button_unclick_shape, background);
                    } else {
                        // The row's text is the failure message, so a wrong row can be told apart.
                        assertNotEquals(left, R.drawable.button_unclick_shape, background);
                    }
                }
                list.scrollBy(0, step < 10 ? 150 : -150);
                d.settle();
            }
        } finally {
            p.categories.removeAll(more);
        }
    }

    @Test
    public void tiersRefuseWhatCannotBeBoughtAndCheckoutKeepsItsRules() {
        openProject("城市咖啡车众筹");
        d.click("fab");
        // An ended project refuses the buy button with this message.
        assertNotNull(d.find("该项目已结束。"));
        d.back();
        d.back();
        User u = tiersOf("原创绘本《小山的四季》出版", "0");
        d.click("电子版绘本");
        // A tier of a project that has not started is refused too.
        assertNotNull(d.find("该项目还未开始。"));
        d.back();
        d.back();
        d.back();
        User.Address a = new User.Address();
        a.id = "901";
        a.name = "张三";
        a.tel = "13912345678";
        a.province = "浙江省";
        a.city = "杭州市";
        a.area = "西湖区";
        a.street = "文三路1号";
        // The address goes straight onto the server's user, so checkout shows it without anyone
        // typing it.
        u.addresses.add(a);
        openProject("古镇民宿改造计划");
        d.click("fab");
        d.click("股东席位");
        // Tapping this tier leaves the tier list open.
        assertTrue(d.current() instanceof CollapsingToolbarActivity);
        d.click("手工茶礼盒");
        assertEquals("认筹299元", text("text_buy_title"));
        assertEquals("收货地址：浙江省 杭州市 西湖区 文三路1号", text("text_detail_address"));
        assertTrue(d.find("imgage_pay").isShown());
        d.click("layout_select_red");
        // The dialog lists one usable coupon; back closes it unused before chooseCoupon picks it.
        assertEquals(1, ((ListView) d.find("dialog_select_redcoupon")).getCount());
        d.back();
        chooseCoupon();
        // The 299 tier less a 10 coupon gives 289.
        assertEquals("实付 289 元", text("btn_buy"));
        d.click("image_minus_icon");
        // The minus button stops at one.
        assertEquals("1", text("edit_select_number"));
        for (int i = 0; i < 3; i++) {
            d.click("image_add_icon");
        }
        // Changing the quantity drops the coupon, so four at 299 with no discount gives 1196,
        // shown with a thousands separator.
        assertEquals("实付 1,196 元", text("btn_buy"));
        d.click("btn_buy");
        // Four is over the tier's limit of three per person, so the buy is refused with a toast.
        assertEquals("该分类每人限购3份", ShadowToast.getTextOfLatestToast());
        d.click("layout_account_pay");
        assertEquals("0.0", text("text_account_number"));
        // With 0 in the wallet, paying from the account shows the balance and the tip.
        assertTrue(d.find("text_pay_tips").isShown());
    }

    @Test
    public void walletPayNeedsThePayPasswordThenShowsTheOrder() {
        User u = tiersOf("古镇民宿改造计划", "500.00");
        d.click("住宿体验券");
        d.click("layout_account_pay");
        d.click("btn_buy");
        // No pay password is set yet, so the submit button starts disabled.
        assertFalse(d.find("btn_pay_password_complete").isEnabled());
        d.click("tips_text");
        assertEquals("pay_password", d.current().getIntent().getStringExtra("index"));
        assertTrue(d.current() instanceof SettingActivity);
        d.click("获取验证码");
        d.click("确定");
        d.type("edit_vertify_sms_code", AppDriver.server.smsCode(u.tel));
        d.click("btn_vertify_next");
        d.type("edit_grid_password", "123456");
        // Typed twice: once to set the password and once to confirm it.
        d.type("edit_grid_password", "123456");
        d.click("btn_pay_password_complete");
        d.idleFor(2000);
        assertEquals("请输入六位数的支付密码", text("tips_text"));
        d.type("edit_grid_password", "111111");
        d.click("btn_pay_password_complete");
        // A wrong password keeps the dialog open and shows the error.
        assertEquals("支付密码错误", text("tips_text"));
        d.type("edit_grid_password", "123456");
        d.click("btn_pay_password_complete");
        assertTrue(d.current() instanceof PayActivity);
        assertEquals("认筹成功", text("toolbar_title"));
        // The 100 tier is taken from the 500 wallet, leaving 400, and the last entry in the money
        // flow is the purchase.
        assertEquals(new BigDecimal("400.00"), u.money);
        assertEquals("认筹", u.flows.get(u.flows.size() - 1).typeName);
        d.click("完成");
        assertEquals("古镇民宿改造计划 住宿体验券", text("text_my_product_name"));
        // The finished order lists the project and tier names with the amount paid.
        assertEquals("￥100.0", text("text_order_pay_value"));
    }

    @Test
    public void aRateCouponLeavesThePriceAndTwoTapsPayOnce() {
        openProject("古镇民宿改造计划");
        d.click("fab");
        User u = signUp();
        u.money = new BigDecimal("500.00");
        u.payPass = "123456";
        // what login saves for a user who has a pay password
        SharedPreferencesUtils.put("account", "hasPayPass", true);
        User.Coupon rate = new User.Coupon();
        // Type 3 is the rate coupon; state and dates are copied from the user's first coupon so it
        // is offered as usable like that one.
        rate.id = AppDriver.server.store.nextId();
        rate.couponType = 3;
        rate.couponTypeName = "加息券";
        rate.parValue = 2;
        rate.rule = "认筹收益加2%";
        rate.couponState = u.coupons.get(0).couponState;
        rate.createTime = u.coupons.get(0).createTime;
        rate.endDate = u.coupons.get(0).endDate;
        u.coupons.add(rate);
        d.click("fab");
        d.click("住宿体验券");
        d.click("layout_select_red");
        d.click("加息券");
        d.idleFor(500);
        assertEquals("+ 2%", text("text_red_number"));
        // A rate coupon adds to the return and takes nothing off the 100 price.
        assertEquals("实付 100 元", text("btn_buy"));
        d.click("layout_account_pay");
        d.click("btn_buy");
        assertEquals("0", text("text_confrim_red_number"));
        assertEquals(100.0, Double.parseDouble(text("text_confrim_pay_number")), 0);
        d.click("pay_diaolog_close");
        // a new quantity drops the coupon
        d.click("image_add_icon");
        d.click("image_minus_icon");
        d.click("btn_buy");
        d.type("edit_grid_password", "123456");
        View submit = d.find("btn_pay_password_complete");
        submit.performClick();
        // Both taps come before settle runs any response; one order and 400 left show that only
        // one payment went through.
        submit.performClick();
        d.settle();
        assertEquals(1, u.orders.size());
        assertEquals(new BigDecimal("400.00"), u.money);
    }

    @Test
    public void newCardPaysThroughTheBanksPage() throws Exception {
        User u = tiersOf("古镇民宿改造计划", "0");
        d.click("住宿体验券");
        chooseCoupon();
        d.click("image_add_icon");
        // The quantity change dropped the first coupon, so it is chosen again: two at 100 less 10
        // gives 190.
        chooseCoupon();
        d.click("layout_account_pay");
        d.click("layout_choose_bankcard");
        assertTrue(d.current() instanceof ChooseBankCardListActivity);
        // The card list receives the amount to pay, 190.
        assertEquals(190.0, d.current().getIntent().getDoubleExtra("number", 0), 0);
        payWithANewCard();
        assertTrue(d.current() instanceof PayNetActivity);
        // Approving on the bank's page completes the order for 190 and stores the new card on the
        // user.
        d.payPage("pay");
        assertEquals("认筹成功", text("toolbar_title"));
        assertEquals(1, u.orders.size());
        assertEquals(new BigDecimal("190.00"), u.orders.get(0).paid);
        assertEquals(1, u.cards.size());
    }

    @Test
    public void completeAfterABuyWhoseOrderDidNotComeOnlyCloses() throws Exception {
        tiersOf("古镇民宿改造计划", "0");
        d.click("住宿体验券");
        d.click("layout_account_pay");
        d.click("layout_choose_bankcard");
        payWithANewCard();
        // The order request fails only after the bank payment, so the success page still shows.
        AppDriver.server.down.add("/api/Order");
        d.payPage("pay");
        assertEquals("认筹成功", text("toolbar_title"));
        d.click("完成");
        // Without an order to open, tapping 完成 only closes the success page.
        assertFalse(d.current() instanceof PayActivity);
    }

    @Test
    public void weChatAndAlipayStandInsLeaveTheOrderUnpaid() {
        User u = tiersOf("古镇民宿改造计划", "0");
        d.click("住宿体验券");
        d.click("btn_buy");
        // The default WeChat choice refuses with this message when no WeChat client is installed.
        assertNotNull(d.find("您还未安装微信客户端，不能进行微信支付"));
        d.click("layout_alipay");
        d.click("btn_buy");
        d.idleFor(500);
        assertTrue(d.current() instanceof BuyProductActivity);
        // Alipay keeps checkout open and creates no order.
        assertTrue(u.orders.isEmpty());
    }
}
