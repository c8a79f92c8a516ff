/*
 * Drives the personal tab end to end under Robolectric. Each test signs a fresh phone number up
 * through the UI and opens the tab, then walks one group of screens. It checks both the widgets
 * and the stub server's record of that user. The User that personalTab returns is the server-side
 * object itself, so its fields show what the app actually sent. Some tests mark one stub endpoint
 * as down and then pull a list to refresh, checking that the spinner stops and the network error
 * snackbar appears.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.AppDriver;
import com.quaberia.cn.crowdfund.AppTest;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.MoneyManager.MoneyTest;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.stub.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab and the screens its entries open, for a user signed up through the app. */
public class PersonalTest extends AppTest {
    /**
     * Login password used at sign-up, and entered again when the phone-binding flow asks to
     * confirm it.
     */
    private static final String PWD = "abc12345";
    /**
     * Set by personalTab and kept so later steps can ask the stub for the SMS code sent to this
     * number.
     */
    private String phone;

    /** Signs up through the UI and opens the personal tab; returns the stub's record of the user. */
    private User personalTab() {
        // A new number for each test keeps users from colliding in the stub's shared store.
        phone = newPhone();
        d.launch();
        d.signUp(phone, PWD);
        d.click("我的");
        // This is the stub's own record looked up by the number just signed up, not a copy, so
        // later assertions on its fields see server-side changes.
        return AppDriver.server.store.usersByTel.get(phone);
    }

    /**
     * Reads the text of the view found by key and casts it to TextView; when the lookup comes back
     * null it fails with the current screen dump in the message.
     */
    private String text(String key) {
        View v = d.find(key);
        assertNotNull(key + "\n" + d.screen(), v);
        return ((TextView) v).getText().toString();
    }

    /** The list row showing the text. */
    private View row(String text) {
        // Climbs from the matched view to the child sitting directly under the RecyclerView, the
        // item whose buttons are then found by id. The text must lie inside a RecyclerView item,
        // or the climb runs out of View parents.
        View v = d.find(text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void overviewShowsTheAccount() {
        User u = personalTab();
        assertEquals(u.nickName, text("text_personal_name"));
        // A newly signed-up user holds two coupons, one of them not yet activated.
        assertEquals("2 个", text("text_red_coupon_num"));
        assertEquals("（您有1个未激活红包）", text("text_red_coupon_tips"));
        // The welcome message is unread.
        ImageView bell = (ImageView) d.find("image_notify");
        // Read state shows only through the drawable resource the bell was built from.
        assertEquals(R.drawable.icon_aa, shadowOf(bell.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void userDataChangesSignatureAndAvatar() throws Exception {
        User u = personalTab();
        d.click("layout_header");
        d.click("layout_user_signature");
        // An empty signature is not sent.
        d.click("text_save");
        assertNotNull(d.find("edit_text_signature"));
        assertNull(d.find("snackbar_text"));
        d.type("edit_text_signature", "天天向上");
        d.click("text_save");
        // Waiting here lets the save request and its screen update finish before both the label
        // and the stub record are read.
        d.idleFor(2000);
        assertEquals("天天向上", text("text_user_signature"));
        assertEquals("天天向上", u.signature);

        // The system picker answers with a small PNG.
        d.click("layout_user_header");
        // The image is written to the app cache as an 8 by 8 PNG and passed to pick as the
        // picker's result.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream os = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        d.pick(png);
        assertEquals("头像修改成功", text("snackbar_text"));

        // Back on the personal tab, both come from the account fetched again.
        d.click("image_back_user_data");
        assertEquals("天天向上", text("text_signature"));
        // The header image carries its loaded address as a tag: the stub's stored path joined to
        // BASE_URL.
        assertEquals(AppContans.BASE_URL + u.headPortrait, d.find("image_personal_header").getTag());
    }

    @Test
    public void settingsRealNameAndPayPassword() {
        User u = personalTab();
        d.click("系统设置");
        d.click("实名认证");
        d.type("edit_text_name", "张三");
        d.type("real_name_id", "11010519491231002X");
        d.click("btn_real_name");
        d.idleFor(2000);
        assertEquals("已认证", text("text_setting_real_name"));
        assertEquals("张三", u.realName);
        // The bank card page reads the in-memory account.
        assertTrue(CommonPersonalData.getAccountData().isIsVerified());
        assertEquals("张三", CommonPersonalData.getAccountData().getRealName());

        d.click("支付密码");
        d.click("text_vertify_sms_code");
        d.click("确定");
        d.type("edit_vertify_sms_code", AppDriver.server.smsCode(phone));
        d.click("btn_vertify_next");
        // Two different six-digit entries trip the mismatch tip; the reset link starts the entry
        // over.
        d.type("edit_grid_password", "123456");
        d.type("edit_grid_password", "654321");
        assertEquals("抱歉，您输入的密码前后不一致", text("text_tips"));
        d.click("重新设置支付密码");
        d.type("edit_grid_password", "123456");
        d.type("edit_grid_password", "123456");
        d.click("btn_pay_password_complete");
        d.idleFor(2000);
        assertEquals("已设置", text("text_setting_pay_password"));
        assertEquals("123456", u.payPass);
    }

    @Test
    public void settingsPhoneAndLinkedAccounts() {
        User u = personalTab();
        d.click("系统设置");
        d.click("手机绑定");
        d.type("edit_login_pwd", PWD);
        d.click("btn_next_aaa");
        String tel = newPhone();
        d.type("edit_new_tel", tel);
        d.click("text_get_sms_code_bbb");
        d.click("确定");
        d.type("edit_input_sms_code_bbb", AppDriver.server.smsCode(tel));
        d.click("btn_next_bbb");
        d.idleFor(2000);
        // The setting row masks the middle of the number, keeping the first three digits and
        // everything from index 7, so 13912345678 would show as 139****5678.
        assertEquals(tel.substring(0, 3) + "****" + tel.substring(7), text("text_setting_tel"));
        assertEquals(tel, u.tel);

        d.click("关联账号");
        assertEquals("未绑定", text("text_qq_info"));
        d.click("layout_qq_login");
        assertEquals("已绑定", text("text_qq_info"));
        // Binding QQ is stored under key 1 of the user's social map; unbinding asks for
        // confirmation and then removes that key.
        assertTrue(u.social.containsKey(1));
        d.click("layout_qq_login");
        d.click("确定");
        assertEquals("未绑定", text("text_qq_info"));
        assertFalse(u.social.containsKey(1));
    }

    @Test
    public void messagesOpenMarksReadAndDelete() {
        User u = personalTab();
        d.click("image_notify");
        assertEquals("未读", text("text_message_unread"));
        d.click("欢迎加入");
        WebView page = (WebView) d.find("web_view_message");
        // Opening a message loads the H5 messages page with the message id as fragment and marks
        // it read on the server; back on the list the unread badge is gone.
        assertEquals(AppContans.BASE_URL + "h5/messages.html#" + u.messages.get(0).id, page.getUrl());
        assertTrue(u.messages.get(0).readed);
        d.back();
        assertNull(d.find("text_message_unread"));

        // A long press offers deletion, which removes both the row and the stub's message.
        d.longClick("欢迎加入");
        d.click("删除");
        assertNull(d.find("欢迎加入"));
        assertTrue(u.messages.isEmpty());
    }

    @Test
    public void addressesAddSetDefaultDeleteAndPickForAnOrder() {
        User u = personalTab();
        // The checkout of a tier that is shipped is where the address list opens.
        d.click("众筹");
        d.click("古镇民宿改造计划");
        d.click("fab");
        d.click("手工茶礼盒");
        d.click("您还未添加收货地址，点击添加");
        // Each entry holds a name and a street, then the four area labels clicked in turn in the
        // area picker.
        String[][] add = {{"王五", "文三路1号", "浙江省", "杭州市", "西湖区", "北山街道"},
                {"赵六", "长江路2号", "江苏省", "南京市", "玄武区", "梅园新村街道"}};
        for (String[] a : add) {
            d.click("添加收货地址");
            d.type("edit_address_name", a[0]);
            d.type("edit_address_tel", "13900001111");
            d.click("layout_address_area");
            // Starts at index 2 so only the area levels are clicked, skipping name and street.
            for (int i = 2; i < a.length; i++) {
                d.click(a[i]);
            }
            d.type("edit_address_street", a[1]);
            d.click("btn_address_save");
            d.idleFor(2000);
        }
        // Addresses keep the order they were added in, and the picker's first three levels land in
        // province, city and area.
        assertEquals("浙江省 杭州市 西湖区", u.addresses.get(0).province + " " + u.addresses.get(0).city + " " + u.addresses.get(0).area);
        // The default and delete buttons are found inside each address's own row, because every
        // row has views with the same ids.
        row("赵六").findViewById(R.id.text_address_default).performClick();
        d.settle();
        assertTrue(u.addresses.get(1).isDefault);
        assertEquals("默认地址", ((TextView) row("赵六").findViewById(R.id.text_address_default)).getText().toString());

        row("王五").findViewById(R.id.text_address_delete).performClick();
        d.settle();
        // Deletion happens only after the confirm dialog.
        d.click("确定");
        assertNull(d.find("王五"));
        assertEquals(1, u.addresses.size());

        // Tapping an address picks it for the order; checkout shows province, city, area and
        // street, without the fourth area level.
        d.click("赵六");
        assertEquals("收货地址：江苏省 南京市 玄武区 长江路2号", text("text_detail_address"));
    }

    @Test
    public void couponsInactiveOneLeadsToAddingABankCard() {
        personalTab();
        d.click("我的红包");
        assertNotNull(d.find("绑卡红包"));
        // An active coupon opens nothing.
        d.click("新手红包");
        assertNull(d.find("text_add_card_title"));
        d.click("未激活，点击绑定银行卡激活");
        assertEquals("添加银行卡", text("text_add_card_title"));
    }

    @Test
    public void couponsShowTheStateAfterACardIsBoundAndSayWhenTheyCannotLoad() throws Exception {
        User u = personalTab();
        d.click("我的红包");
        d.click("未激活，点击绑定银行卡激活");
        MoneyTest.fillCard(d, u.tel);
        d.click("text_add_bankcard_sms_code");
        d.click("确定");
        d.type("edit_add_bankcard_sms_code", AppDriver.server.smsCode(u.tel));
        d.click("btn_add_bankcard_next");
        d.idleFor(2500);
        // Back on the list the coupon is active: a tap on it opens nothing.
        assertNull(d.find("未激活，点击绑定银行卡激活"));
        d.click("绑卡红包");
        assertNull(d.find("text_add_card_title"));
        // Marking the coupon path down makes only that request fail; the pull must still stop the
        // spinner and show the network error.
        AppDriver.server.down.add("/api/Coupon");
        d.pull("red_list");
        assertFalse(((SwipeRefreshLayout) d.find("list_swipe_refresh")).isRefreshing());
        assertEquals("网络错误，请稍后重试。", text("snackbar_text"));
    }

    @Test
    public void messagesAndAddressesSayWhenTheyCannotLoad() throws Exception {
        personalTab();
        d.click("image_notify");
        AppDriver.server.down.add("/api/Message");
        d.pull("message_list");
        assertFalse(((SwipeRefreshLayout) d.find("message_swipe_refresh")).isRefreshing());
        assertEquals("网络错误，请稍后重试。", text("snackbar_text"));
        d.back();
        d.click("众筹");
        d.click("古镇民宿改造计划");
        d.click("fab");
        d.click("手工茶礼盒");
        d.click("您还未添加收货地址，点击添加");
        AppDriver.server.down.add("/api/Address");
        d.pull("address_recycle_list");
        assertFalse(((SwipeRefreshLayout) d.find("list_swipe_refresh")).isRefreshing());
        assertEquals("网络错误，请稍后重试。", text("snackbar_text"));
    }

    @Test
    public void aSignatureLeftUnsavedIsNotKept() {
        personalTab();
        d.click("layout_header");
        d.click("layout_user_signature");
        d.type("edit_text_signature", "草稿");
        d.click("image_back_signature");
        d.click("layout_user_signature");
        // The hint shows again because the field is empty, so the draft was dropped when leaving
        // without saving.
        assertEquals("设置个性签名", ((EditText) d.find("edit_text_signature")).getHint().toString());
    }

    @Test
    public void shareShowsInviteAndSettingsOpenHelpAndAbout() {
        User u = personalTab();
        d.click("邀请好友");
        WebView page = (WebView) d.find("web_view_share");
        // The share page URL must end with the invite code as fragment; the URL itself is the
        // failure message.
        assertTrue(page.getUrl(), page.getUrl().endsWith("/h5/tuijian/#" + u.inviteCode));
        d.click("新浪微博");
        // ShadowToast gives the latest toast text, the only place sharing reports success.
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        d.back();

        d.click("系统设置");
        d.click("常见问题");
        assertNotNull(d.find("常见问题"));
        // Help and about load fixed pages under H5_BASE_URL, not BASE_URL.
        assertEquals(AppContans.H5_BASE_URL + "wenti.html", ((WebView) d.find("web_view_content")).getUrl());
        d.back();
        d.click("关于我们");
        assertNotNull(d.find("关于我们"));
        assertEquals(AppContans.H5_BASE_URL + "index.html", ((WebView) d.find("web_view_content")).getUrl());
    }
}
