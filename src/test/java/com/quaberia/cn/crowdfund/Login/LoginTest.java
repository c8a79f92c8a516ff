/*
 * Walks registration, password login, password recovery, network failures and third-party login
 * through the app's screens. SMS codes are read back from the test server so each flow can finish.
 * Accounts are made with d.signUp. Tests that need the login page again call startApp and
 * d.launch, or openLoginGate. Success is always checked through loggedInAs: the main activity must
 * be showing, CommonPersonalData must hold the login flag, and the account phone must be the
 * expected one.
 */
package com.quaberia.cn.crowdfund.Login;

import android.content.Intent;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.AppDriver;
import com.quaberia.cn.crowdfund.AppTest;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.MainPage.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Register, log in, find password and social login, from the personal tab or a login gate. */
public class LoginTest extends AppTest {

    /** Opens the login screen the way every login gate in the app does. */
    private void openLoginGate() {
        // Gives LoginActivity the same extra the personal tab passes when it asks for a login.
        d.open(LoginActivity.class, new Intent().putExtra("login_base_activity", "login"));
    }

    private void sendSms(String timer) {
        d.click(timer);
        // 确定 confirms the send.
        d.click("确定");
    }

    private void shown(String text) {
        // Waits briefly for the message, then fails with a dump of the screen if it is missing. It
        // then idles three seconds so a later check does not run while this message is still up.
        d.idleFor(300);
        assertNotNull(text + "\n" + d.screen(), d.find(text));
        d.idleFor(3000);
    }

    private void loggedInAs(String phone) {
        assertTrue(d.screen(), d.current() instanceof MainActivity);
        assertTrue(CommonPersonalData.getLoginFlag());
        assertEquals(phone, CommonPersonalData.getAccountData().getTelPhone());
    }

    @Test
    public void registerLogsInAndReturnsToTheScreenThatAsked() {
        d.launch();
        d.click("我的");
        d.click("text_register");
        // A seven-digit number is rejected on the phone before any code is sent.
        d.type("edit_text_phone", "1381234");
        d.click("text_register_sms_code");
        shown("请输入正确的手机号码");
        String phone = newPhone();
        d.type("edit_text_phone", phone);
        sendSms("text_register_sms_code");
        String code = AppDriver.server.smsCode(phone);
        // Types a code that can never match: 111111 when the real code is 000000, otherwise
        // 000000.
        d.type("edit_text_sms", code.equals("000000") ? "111111" : "000000");
        d.click("btn_register_next");
        d.type("edit_text_set_password", "abc123");
        d.click("btn_set_password_next");
        // A wrong code is reported only after the password step, so the test goes back one page to
        // correct it.
        shown("短信验证码错误");
        d.click("image_back");
        d.type("edit_text_sms", code);
        d.click("btn_register_next");
        d.type("edit_text_set_password", "abc123");
        d.click("btn_set_password_next");
        d.idleFor(500);
        loggedInAs(phone);
        d.click("我的");
        // The default nickname is 用户 followed by the phone from its eighth character on.
        assertNotNull(d.find("用户" + phone.substring(7)));
        // A later sign-up in the same run registers its own phone, not the one retried above.
        openLoginGate();
        String other = newPhone();
        d.signUp(other, "abc123");
        loggedInAs(other);
    }

    @Test
    public void logInOpensThePersonalTab() {
        d.launch();
        String phone = newPhone();
        d.signUp(phone, "abc123");
        startApp();
        d.launch();
        d.click("我的");
        // Five characters fail the length check in the app. abc124 has a valid length and is
        // refused as a wrong password.
        d.type("edit_text_password", "abc12");
        d.click("btn_login");
        shown("密码小于6位");
        d.type("edit_text_password", "abc124");
        d.click("btn_login");
        shown("用户名或密码不正确");
        d.type("edit_text_password", "abc123");
        d.click("btn_login");
        d.idleFor(500);
        loggedInAs(phone);
        d.click("我的");
        assertNotNull(d.find("用户" + phone.substring(7)));
    }

    @Test
    public void findPasswordThenLogInWithTheNewOne() {
        d.launch();
        String phone = newPhone();
        d.signUp(phone, "abc123");
        openLoginGate();
        // A second account signs up after the first. That way the phone found filled in after the
        // reset can only come from the reset, not from the latest sign-up.
        d.signUp(newPhone(), "abc123");
        openLoginGate();
        d.click("text_find_password");
        d.type("edit_text_input_tel", phone);
        sendSms("text_find_sms_code");
        d.type("edit_input_sms_code", AppDriver.server.smsCode(phone));
        d.click("btn_find_next");
        d.type("edit_text_input_new_password", "xyz789");
        d.click("btn_find_complete");
        // Back on the login page, with the phone just reset filled in.
        assertEquals(phone, ((TextView) d.find("edit_text_phone")).getText().toString());
        d.type("edit_text_password", "xyz789");
        d.click("btn_login");
        d.idleFor(500);
        loggedInAs(phone);
    }

    /** A request lost on the network tells the user so on the screen that sent it. */
    @Test
    public void networkFailuresAreShown() {
        d.launch();
        String phone = newPhone();
        // Requests to paths in server.down fail until the path is removed. Here the token request
        // behind sign-up fails, and the message comes out as a snackbar.
        AppDriver.server.down.add("/api/Token");
        d.signUp(phone, "abc123");
        assertNotNull(d.screen(), d.find("snackbar_text"));
        AppDriver.server.down.clear();

        startApp();
        d.launch();
        d.click("我的");
        d.click("text_register");
        d.type("edit_text_phone", newPhone());
        AppDriver.server.down.add("/api/Sms");
        sendSms("text_register_sms_code");
        shown("网络错误，请稍后重试。");

        startApp();
        d.launch();
        d.click("我的");
        d.click("text_find_password");
        d.type("edit_text_input_tel", phone);
        AppDriver.server.down.add("/api/Sms");
        sendSms("text_find_sms_code");
        shown("网络错误，请稍后重试。");
        // No code was delivered, so any code is typed. The flow still reaches the new-password
        // step, where the FindPassword request is the one made to fail.
        d.type("edit_input_sms_code", "123456");
        d.click("btn_find_next");
        d.type("edit_text_input_new_password", "xyz789");
        AppDriver.server.down.add("/api/Account/FindPassword");
        d.click("btn_find_complete");
        shown("网络错误，请稍后重试。");
    }

    @Test
    public void socialLoginBindsThenLogsStraightIn() {
        d.launch();
        d.click("我的");
        d.click("image_qq");
        d.click("image_lian_title");
        d.click("iamge_wechat");
        // btn_lian_new binds the WeChat login to a new account through the same phone, SMS and
        // password steps as registration.
        d.click("btn_lian_new");
        String phone = newPhone();
        d.type("edit_text_phone", phone);
        sendSms("text_register_sms_code");
        d.type("edit_text_sms", AppDriver.server.smsCode(phone));
        d.click("btn_register_next");
        d.type("edit_text_set_password", "abc123");
        d.click("btn_set_password_next");
        d.idleFor(500);
        loggedInAs(phone);
        openLoginGate();
        // Once bound, a second WeChat tap logs straight in with no further steps.
        d.click("iamge_wechat");
        d.idleFor(500);
        loggedInAs(phone);

        openLoginGate();
        d.click("iamge_sina");
        // btn_lian_old binds the Sina login to the existing account by its password. After a new
        // start, Sina then logs straight in from the personal tab.
        d.click("btn_lian_old");
        d.type("edit_text_password", "abc123");
        d.click("btn_login");
        d.idleFor(500);
        loggedInAs(phone);
        startApp();
        d.launch();
        d.click("我的");
        d.click("iamge_sina");
        d.idleFor(500);
        loggedInAs(phone);
    }
}
