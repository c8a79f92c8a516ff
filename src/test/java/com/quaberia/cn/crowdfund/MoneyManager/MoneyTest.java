/*
 * Robolectric tests that drive the money screens through AppDriver while editing the User record
 * held by the in-process server's store. A test signs a user up, sets balance, frozen amount,
 * cards, flows or pay password on that record, then opens or reopens the money screen so the app
 * loads the new values. Helpers read view text with the screen dump attached on failure, wait out
 * transient messages, read private view fields by reflection, and read the funds-flow adapter's
 * data one row at a time.
 */
package com.quaberia.cn.crowdfund.MoneyManager;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.crowdfund.AppDriver;
import com.quaberia.cn.crowdfund.AppTest;
import com.quaberia.cn.crowdfund.CustomViews.RoundPercentView;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.datalibrary.FundsFlowData;
import com.quaberia.cn.stub.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The personal tab's money entry: overview, funds flow, recharge and withdraw. */
public class MoneyTest extends AppTest {
    /**
     * Shared by giveCard and fillCard, so every card tail the tests assert ("(0123)", "尾号0123") is
     * the last four digits of CARD.
     */
    public static final String ID = "11010519491231002X", CARD = "6222021234567890123";

    /** Signs a new user up and shows the personal tab; the user as the server holds it. */
    public static User signUp(AppDriver d) {
        // The phone is also the key used below to fetch the server's record from usersByTel.
        String phone = newPhone();
        d.launch();
        d.signUp(phone, "abc123");
        d.click("我的");
        // This is the server's own object, not a snapshot; tests change it directly, and the app
        // shows the change only after it reloads the screen.
        return AppDriver.server.store.usersByTel.get(phone);
    }

    private User signUpAndOpenMoney() {
        User u = signUp(d);
        // signUp leaves the personal tab showing, so the money entry can be tapped straight away.
        d.click("layout_item_money");
        return u;
    }

    /** A verified card of the user's, as the server holds it after a card was added. */
    public static void giveCard(User u) {
        User.BankCard c = new User.BankCard();
        // Takes the id from the store's counter, so each card gets its own id.
        c.id = AppDriver.server.store.nextId();
        c.bankName = "中国工商银行";
        c.bankCode = "ICBC";
        c.bankNum = CARD;
        // As the default quick-pay card, it is the one the recharge and withdraw screens show
        // without the user picking a card.
        c.quickPay = c.isDefault = true;
        // The chained assignments give the user the same real name and ID as the card holder, so
        // the user counts as verified.
        c.holder = u.realName = "张三";
        c.idCard = u.cardNum = ID;
        c.reservedTel = u.tel;
        u.cards.add(c);
    }

    /** Fills the card form of an unverified user. */
    public static void fillCard(AppDriver d, String tel) {
        // The withdraw test passes the user's own phone; the recharge test passes a new one.
        d.type("edit_add_bankcard_input_name", "张三");
        d.type("edit_add_bankcard_input_id", ID);
        d.type("edit_add_bankcard_number", CARD);
        d.type("edit_add_bankcard_phone_number", tel);
    }

    private String text(String id) {
        View v = d.find(id);
        // If the view is missing, the failure message carries the screen dump; a view that is not
        // a TextView fails the cast instead.
        assertNotNull(id + "\n" + d.screen(), v);
        return ((TextView) v).getText().toString();
    }

    /** A message is shown; it is then left to go away. */
    private void shown(String text) {
        // The first 300 ms let the message appear; the next 2200 ms, 2.5 s in all, let it leave
        // before the next step looks for another one.
        d.idleFor(300);
        assertNotNull(text + "\n" + d.screen(), d.find(text));
        d.idleFor(2200);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so a field declared on a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
    @Test
    public void overviewShowsTheAccountRingAndCardCount() throws Exception {
        User u = signUpAndOpenMoney();
        // A new user starts with no cards.
        assertEquals("银行卡管理：0  张", text("text_bankcard_total_number"));
        // 75 available plus 25 frozen gives a total of 100.0, and ring shares of 75 and 25
        // percent.
        u.money = new BigDecimal("75.00");
        u.freeze = new BigDecimal("25.00");
        giveCard(u);
        // Leaving and reopening the screen makes it reload the edited record.
        d.back();
        d.click("layout_item_money");
        assertEquals("100.0", text("text_account_total"));
        assertEquals("75.0", text("text_account_left"));
        assertEquals("25.0", text("text_projecting_value"));
        assertEquals("0.0", text("text_project_value"));
        RoundPercentView ring = (RoundPercentView) d.find("round_percent_view");
        assertEquals("100.0", field(ring, "text"));
        assertEquals(75f, (Float) field(ring, "percentTwo"), 0.01f);
        assertEquals(25f, (Float) field(ring, "percentThree"), 0.01f);
        assertEquals("银行卡管理：1  张", text("text_bankcard_total_number"));
    }

    /** The list of the funds-flow tab shown, scrolled to its end as often as asked. */
    private RecyclerView flowList(int scrolls) {
        ViewPager pager = (ViewPager) d.find("money_view_pager");
        RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.recycle_list);
        for (int i = 0; i < scrolls; i++) {
            // Scrolling to the last row asks for the next page, and settle lets that request
            // finish; with scrolls of 0 the list is returned as loaded.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            d.settle();
        }
        return list;
    }

    /** Each record of the list: its type, after its month when its month header shows. */
    @SuppressWarnings("unchecked")
    private static List<String> records(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (FundsFlowData.DataBean b : ((CommonAdapter<FundsFlowData.DataBean>) list.getAdapter()).getData()) {
            // A row whose order is "VISIBLE" shows its month header, so it comes out as the month
            // text, a space, then the type name; other rows give the type name alone.
            rows.add(("VISIBLE".equals(b.getOrder()) ? DataUtils.covertNetDataToMonth(b.getTime()) + " " : "") + b.getTypeName());
        }
        return rows;
    }

    @Test
    public void fundsFlowListsByTypeWithMonthHeadersPageByPage() {
        User u = signUpAndOpenMoney();
        // 40 records: 15 withdrawals in March, then 25 recharges in April; the server lists the newest first, 30 a page.
        for (int i = 0; i < 40; i++) {
            User.Flow f = new User.Flow();
            // The first 15 records are outgoing type 2; the other 25 are incoming type 1.
            f.type = i < 15 ? 2 : 1;
            f.typeName = i < 15 ? "提现" : "充值";
            f.isPlus = i >= 15;
            f.price = 10;
            f.stateName = "成功";
            // The day is 1 + i % 15, so days run 1 to 15 in the first month, and 1 to 15 then 1 to
            // 10 in the second.
            f.time = String.format("2024-%02d-%02d 10:00:00", i < 15 ? 3 : 4, 1 + i % 15);
            u.flows.add(f);
        }
        d.click("text_money_detail");
        List<String> rows = records(flowList(0));
        // The first page of 30 holds all 25 newer records (rows 0 to 24) and the 5 newest of the
        // older ones (rows 25 to 29); headers appear only at rows 0 and 25.
        assertEquals(30, rows.size());
        assertEquals("2024年04月 充值", rows.get(0));
        assertEquals("充值", rows.get(24));
        assertEquals("2024年03月 提现", rows.get(25));
        // find returns the first match, so these read the top row: its month, and its amount
        // signed "+" because isPlus is set.
        assertEquals("2024年04月", text("text_month"));
        assertEquals("+ 10.0", text("deal_numbers"));
        // The first scroll brings in the last 10 (40 in all); the second finds nothing more, so
        // the count stays 40 and the no-more message shows.
        assertEquals(40, records(flowList(1)).size());
        assertEquals(40, records(flowList(1)).size());
        shown("没有更多了");
        // Switching to the withdrawal tab lists only type 2, and all 15 fit on the first page.
        d.click("提现");
        rows = records(flowList(0));
        assertEquals(15, rows.size());
        assertEquals("2024年03月 提现", rows.get(0));
        assertFalse(rows.contains("充值"));
    }

    @Test
    public void fundsFlowThatCannotBeLoadedSaysSo() throws Exception {
        User u = signUpAndOpenMoney();
        for (int i = 0; i < 40; i++) {
            User.Flow f = new User.Flow();
            f.type = 1;
            f.typeName = "充值";
            f.isPlus = true;
            f.price = 10;
            f.stateName = "成功";
            f.time = "2024-04-01 10:00:00";
            u.flows.add(f);
        }
        d.click("text_money_detail");
        // The first page loaded before the endpoint was taken down, so only later requests fail.
        AppDriver.server.down.add("/api/Fundsflow");
        // The failed load-more keeps the 30 rows already shown.
        assertEquals(30, records(flowList(1)).size());
        shown("网络错误，请稍后重试。");
        d.pull("recycle_list");
        // The list's parent is the SwipeRefreshLayout; after the failed refresh its spinner must
        // have stopped.
        assertFalse(((SwipeRefreshLayout) flowList(0).getParent()).isRefreshing());
        shown("网络错误，请稍后重试。");
    }

    @Test
    public void rechargeWithASavedCardPaysOnThePayPageAndCreditsTheBalance() throws Exception {
        // The card is added before the money screen opens, so the first load already shows it.
        giveCard(signUp(d));
        d.click("layout_item_money");
        d.click("充值");
        d.type("edit_text_input_value", "100");
        d.click("银行卡支付");
        // Bank name, card kind and the last four digits of CARD.
        assertEquals("中国工商银行 储蓄卡 (0123)", text("text_card_pay_info"));
        d.click("btn_recharge_next");
        d.payPage("pay");
        assertEquals("充值成功", text("toolbar_title"));
        assertEquals("中国工商银行 尾号0123", text("text_bank_info"));
        // The amount appears as typed, "100", unlike the "100.0" format of the balance on the
        // overview.
        assertEquals("100", text("edit_text_withdraw_value_number"));
        // Leaving the result screen and then the recharge screen gets back to the overview, which
        // reloads the balance.
        d.click("image_back_title");
        d.back();
        assertEquals("100.0", text("text_account_left"));
        d.click("充值"); // opened again, it shows the method chosen before
        assertEquals("中国工商银行 储蓄卡 (0123)", text("text_card_pay_info"));
    }

    @Test
    public void rechargeRefusesSmallAmountsAndUnpaidChannelsAndAddsACardFirstWithoutOne() throws Exception {
        signUpAndOpenMoney();
        d.click("充值");
        d.type("edit_text_input_value", "100");
        // Next is pressed before any channel is chosen; the first message refuses a channel whose
        // client is not installed.
        d.click("btn_recharge_next");
        shown("您还未安装微信客户端，不能进行微信支付");
        d.click("支付宝支付");
        d.click("btn_recharge_next");
        // The next button is still found afterwards, so this channel does not leave the recharge
        // screen.
        assertNotNull(d.find("btn_recharge_next"));
        d.click("银行卡支付");
        assertEquals("未绑定银行卡，充值时将先添加新银行卡", text("text_card_pay_info"));
        d.type("edit_text_input_value", "0.5");
        // 0.5 is below the 1-yuan minimum, so next stays disabled, and tapping the card line shows
        // the minimum instead.
        assertFalse(d.find("btn_recharge_next").isEnabled());
        d.click("text_card_pay_info");
        shown("充值金额1元起");
        // An empty amount also disables next, and it gets its own message, not the minimum one.
        d.type("edit_text_input_value", "");
        assertFalse(d.find("btn_recharge_next").isEnabled());
        d.click("text_card_pay_info");
        shown("请先填写您需要充值的金额");
        d.type("edit_text_input_value", "50");
        // With no card saved, next opens the add-card form titled for recharge, not the pay page.
        d.click("btn_recharge_next");
        assertEquals("充值", text("text_add_card_title"));
        // No SMS step comes before next here, unlike the add-card path reached from withdraw.
        fillCard(d, newPhone());
        d.click("btn_add_bankcard_next");
        d.idleFor(300);
        d.payPage("pay");
        assertEquals("充值成功", text("toolbar_title"));
        // This result line carries a generic label before the tail instead of a bank name.
        assertEquals("银行卡 尾号0123", text("text_bank_info"));
        d.click("image_back_title");
        d.back();
        // Reaching the overview takes one more back than with a saved card.
        d.back();
        assertEquals("50.0", text("text_account_left"));
        // The card added during recharge is kept, so the count is 1.
        assertEquals("银行卡管理：1  张", text("text_bankcard_total_number"));
    }

    @Test
    public void withdrawToTheCardWithThePayPasswordMovesTheBalance() {
        User u = signUp(d);
        giveCard(u);
        // Balance and pay password are set before the money screen opens, so its first load sees
        // them.
        u.money = new BigDecimal("100.00");
        u.payPass = "123456";
        d.click("layout_item_money");
        d.click("提现");
        assertEquals("中国工商银行 储蓄卡 (0123)", text("text_withdraw_bank_info"));
        d.type("edit_withdraw_value", "30");
        d.click("btn_withdraw_next");
        // A wrong password keeps the password dialog open with an error tip; the right one then
        // goes through.
        d.type("edit_grid_password", "654321");
        d.click("btn_pay_password_complete");
        assertEquals("支付密码错误", text("tips_text"));
        d.type("edit_grid_password", "123456");
        d.click("btn_pay_password_complete");
        assertEquals("转出成功", text("toolbar_title"));
        assertEquals("中国工商银行 尾号0123", text("text_bank_info"));
        assertEquals("30", text("edit_text_withdraw_value_number"));
        d.click("right_text_complete");
        // Completing the result shows the new flow: amount signed "-", state still in progress.
        assertEquals("- 30.0", text("deal_numbers"));
        assertEquals("处理中", text("deal_status"));
        d.click("money_tool_bar");
        // 100 - 30 leaves 70 available, and the 30 moves to the same field that showed the frozen
        // 25 in the overview test.
        assertEquals("70.0", text("text_account_left"));
        assertEquals("30.0", text("text_projecting_value"));
    }

    @Test
    public void withdrawNeedsABalanceAndACard() {
        User u = signUpAndOpenMoney();
        d.click("提现");
        // With a zero balance, withdraw shows a toast instead of the form.
        assertEquals("您的账户余额为0元", ShadowToast.getTextOfLatestToast());
        u.money = new BigDecimal("20.00");
        // Reopening makes the screen load the 20 just set.
        d.back();
        d.click("layout_item_money");
        d.click("提现");
        d.click("btn_withdraw_add_card");
        fillCard(d, u.tel);
        // The user's own phone gets the SMS code; after the confirm dialog, the test reads that
        // code from the server by phone.
        d.click("text_add_bankcard_sms_code");
        d.click("确定");
        d.type("edit_add_bankcard_sms_code", AppDriver.server.smsCode(u.tel));
        d.click("btn_add_bankcard_next");
        // 2.5 s gives the add-card step time to finish and return to the overview, which then
        // counts the new card.
        d.idleFor(2500);
        assertEquals("银行卡管理：1  张", text("text_bankcard_total_number"));
        d.click("提现");
        assertEquals("中国工商银行 储蓄卡 (0123)", text("text_withdraw_bank_info"));
    }
}
