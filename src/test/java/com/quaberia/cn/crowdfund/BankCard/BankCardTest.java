/*
 * Tests the bank card pages reached from the money overview, using MoneyTest's sign-up and form
 * helpers and the stub server's SMS codes. The first test walks the add-card form through its
 * refusals one field at a time, then adds two cards and deletes one. It checks both the screen and
 * the User the server holds. The second test makes the recharge request fail and expects the
 * network error message.
 */
package com.quaberia.cn.crowdfund.BankCard;

import com.quaberia.cn.crowdfund.AppDriver;
import com.quaberia.cn.crowdfund.AppTest;
import com.quaberia.cn.crowdfund.MoneyManager.MoneyTest;
import com.quaberia.cn.stub.User;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Bank cards from the money overview: list, add with an SMS code, delete. */
public class BankCardTest extends AppTest {

    /**
     * Waits 300 ms so the refusal is on screen, asserts it with the whole screen as the failure
     * text, then lets 2.2 s more pass before the next step checks its own message.
     */
    private void next(String refusal) {
        d.click("btn_add_bankcard_next");
        d.idleFor(300);
        assertNotNull(refusal + "\n" + d.screen(), d.find(refusal));
        d.idleFor(2200);
    }

    /**
     * The code is read from the stub server only after the request in the dialog was confirmed,
     * and the same phone is used for both.
     */
    private void addCard(User u, String card) {
        d.type("edit_add_bankcard_number", card);
        d.type("edit_add_bankcard_phone_number", u.tel);
        d.click("text_add_bankcard_sms_code");
        d.click("确定");
        d.type("edit_add_bankcard_sms_code", AppDriver.server.smsCode(u.tel));
        next("添加成功");
    }

    @Test
    public void addListAndDeleteCards() {
        User u = MoneyTest.signUp(d);
        d.click("layout_item_money");
        d.click("layout_bankcard");
        d.click("+ 添加银行卡");
        // 1380013800 has ten digits, one short of the eleven that AppTest's phone rule needs, so
        // once the earlier fields pass, the phone is the field refused further down.
        MoneyTest.fillCard(d, "1380013800");
        d.type("edit_add_bankcard_number", "6222 0212 3456");
        // Each tap on next shows one refusal, so the fields are fixed in the order the form checks
        // them: number, name, ID, phone, SMS code.
        next("银行卡号长度不正确");
        d.type("edit_add_bankcard_number", MoneyTest.CARD);
        d.type("edit_add_bankcard_input_name", "张");
        next("请输入真实姓名");
        d.type("edit_add_bankcard_input_name", "张三");
        d.type("edit_add_bankcard_input_id", "11010519491231");
        next("请输入正确的身份证号码");
        d.type("edit_add_bankcard_input_id", MoneyTest.ID);
        next("请输入正确的手机号码");
        d.type("edit_add_bankcard_phone_number", u.tel);
        d.type("edit_add_bankcard_sms_code", "12");
        next("短信验证码长度不正确");
        addCard(u, MoneyTest.CARD);
        // The list shows only the last four digits of the new card.
        assertEquals("**** **** **** 0123", ((android.widget.TextView) d.find("text_bankcard_number")).getText().toString());
        assertNotNull(d.find("（提现银行卡）"));
        // A later visit: the holder and ID number now come from the verified account.
        d.click("image_back_bankcard");
        d.click("layout_bankcard");
        d.click("+ 添加银行卡");
        assertEquals("张三", ((android.widget.TextView) d.find("text_add_bankcard_user_name")).getText().toString());
        addCard(u, "6228480000000000001");
        assertNotNull(d.find("中国农业银行"));
        // The server-side user is checked as well as the screen, so a card shown but not stored
        // would fail here.
        assertEquals(2, u.cards.size());
        d.click("设置");
        d.click("删除");
        assertNull(d.find("中国农业银行"));
        assertEquals(1, u.cards.size());
        // Splitting on the label gives two pieces only when it appears exactly once, so a second
        // add row would make three.
        assertEquals("one add-card row", 2, d.screen().split("添加银行卡").length);
        d.click("image_back_bankcard");
        // The overview row counts one card after the delete.
        assertNotNull(d.find("银行卡管理：1  张"));
    }

    @Test
    public void aNewCardRechargeThatCannotBeSentSaysSo() {
        MoneyTest.signUp(d);
        d.click("layout_item_money");
        d.click("充值");
        d.type("edit_text_input_value", "50");
        d.click("银行卡支付");
        d.click("btn_recharge_next");
        // A valid new phone lets the form pass its checks, so the refusal can only come from the
        // request.
        MoneyTest.fillCard(d, newPhone());
        // A path in down makes the stub server fail requests to it until the set is cleared;
        // AppTest's startApp clears it before each test.
        AppDriver.server.down.add("/api/Recharge");
        d.click("btn_add_bankcard_next");
        d.idleFor(300);
        assertNotNull(d.screen(), d.find("网络错误，请稍后重试。"));
    }
}
