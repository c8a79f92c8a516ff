package com.quaberia.cn.httpcore;

import android.os.Looper;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.RsaUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.AppDriver;
import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.datalibrary.BuyResult;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpclient.HttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account and money rules through the app's own HttpClientActionImpl against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HttpLayerTest {
    private static final Random RANDOM = new Random();
    private HttpClientReq mReq;

    /** What one request's callback received. */
    private static class Outcome<T> {
        boolean done;
        T data;
        String code, message;
        int calls;
    }

    @Before
    public void setUp() {
        mReq = ((BaseApplication) AppDriver.startApp()).getHttpClientReq();
        AppDriver.server.down.clear();
    }

    /** Registering with a code other than the one sent by SMS fails with the server's message. */
    @Test
    public void registerWithWrongSmsCodeFails() throws Exception {
        String tel = freshTel();
        assertTrue(this.<Void>call(cb -> mReq.sendSmsReq(tel, 0, cb)).done);
        String sent = AppDriver.server.smsCode(tel);
        String wrong = sent.substring(0, 5) + (char) ('0' + (sent.charAt(5) - '0' + 1) % 10);
        Outcome<Void> o = call(cb -> mReq.startRegister(wrong, "abc123", tel, 0, "", cb));
        assertEquals("SERVICE_DATA_ERR", o.code);
        assertEquals("短信验证码错误", o.message);
    }

    /** After login the token header makes getAccountData answer with the registered user's account. */
    @Test
    public void loginThenAccountDataIsTheRegisteredUser() throws Exception {
        String tel = freshTel();
        login(tel, "abc123");
        Outcome<AccountData> o = call(cb -> mReq.getAccountData(cb));
        assertEquals(null, o.message);
        assertEquals(tel, o.data.getTelPhone());
        assertEquals(tel.substring(0, 3) + "****" + tel.substring(7), o.data.getsTelPhone());
        assertFalse(o.data.isHasPayPass());
        assertEquals(1, o.data.getUnReadMessageCount());
        assertTrue(o.data.getCouponCount() > 0);
        assertEquals(0f, o.data.getAccountMoney(), 0f);
    }

    /** Setting an unknown address as default gets value false, which the app reports as "设置失败". */
    @Test
    public void setDefaultAddressRefusedReportsSettingFailed() throws Exception {
        login(freshTel(), "abc123");
        Outcome<Void> o = call(cb -> mReq.setDefaultAddress("999999", cb));
        assertEquals("SERVICE_DATA_ERR", o.code);
        assertEquals("设置失败", o.message);
    }

    /** A wallet order with the wrong pay password is refused with the server's message. */
    @Test
    public void submitOrderWithWrongPayPasswordIsRefused() throws Exception {
        String tel = freshTel();
        login(tel, "abc123");
        assertTrue(this.<Void>call(cb -> mReq.sendSmsReq(tel, 4, cb)).done);
        String code = AppDriver.server.smsCode(tel);
        assertTrue(this.<HttpReqInfo>call(cb -> mReq.setPayPassword("123456", code, cb)).data.isValue());
        Outcome<BuyResult> o = call(cb -> mReq.submitOrder("1", "11", 1, 0, 0, "654321", null, cb));
        assertFalse(o.data.isValue());
        assertEquals("支付密码错误", o.data.getMessage());
    }

    /** With the network gone, each request still answers its caller, with the network error. */
    @Test
    public void networkFailureReachesTheCaller() throws Exception {
        AppDriver.server.down.add("/");
        List<Consumer<HttpClientCallback<Object>>> requests = Arrays.asList(
                cb -> mReq.sendSmsReq(freshTel(), 0, (HttpClientCallback) cb),
                cb -> mReq.startRegister("123456", "abc123", freshTel(), 0, "", (HttpClientCallback) cb),
                cb -> mReq.checkPassword("abc123", (HttpClientCallback) cb),
                cb -> mReq.setPayPassword("123456", "123456", (HttpClientCallback) cb),
                cb -> mReq.addNewBankCard("6222020200112233445", "张三", "110101199001011234", freshTel(), "123456", (HttpClientCallback) cb),
                cb -> mReq.withdrawReq(1, "10", "123456", (HttpClientCallback) cb),
                cb -> mReq.submitOrder("1", "11", 1, 0, 0, "123456", null, (HttpClientCallback) cb));
        for (Consumer<HttpClientCallback<Object>> request : requests) {
            Outcome<Object> o = call(request);
            assertEquals("SERVICE_DATA_ERR", o.code);
            assertEquals("网络错误，请稍后重试。", o.message);
        }
    }

    /** A 10-character number is refused on the device with PARAM_ILLEGAL and no request is made. */
    @Test
    public void checkTelExistWithTenCharactersSendsNothing() throws Exception {
        Outcome<Void> o = new Outcome<>();
        mReq.checkTelExist("1380000000", false, listener(o));
        // The refusal comes before the method returns, and nothing was handed to OkHttp.
        assertTrue(o.done);
        assertEquals("PARAM_ILLEGAL", o.code);
        OkHttpClient client = (OkHttpClient) retrofit().callFactory();
        assertEquals(0, client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount());
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, o.calls);
    }

    /** Registers with the code the stub "sent" by SMS, then logs in the way LoginFragment does. */
    private void login(String tel, String password) throws Exception {
        assertTrue(this.<Void>call(cb -> mReq.sendSmsReq(tel, 0, cb)).done);
        String code = AppDriver.server.smsCode(tel);
        assertEquals(null, this.<Void>call(cb -> mReq.startRegister(code, password, tel, 0, "", cb)).message);
        Map<String, String> post = new HashMap<>();
        post.put("grant_type", "password");
        post.put("timestamp", DataUtils.getStringDate());
        post.put("username", tel);
        post.put("password", RsaUtils.encryptByPublic(password + DataUtils.getStringDate()));
        // The caller's onSuccess already sees the new token, as LoginFragment's next request needs.
        String[] token = new String[1];
        assertEquals(null, this.<Void>call(cb -> mReq.startLoginIn(post, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                token[0] = mReq.getTokenData().getAccess_token();
                cb.onSuccess(data);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                cb.onFail(errorCode, errorMessage);
            }
        })).message);
        assertTrue(AppDriver.server.store.tokens.get(token[0]).tel.equals(tel));
    }

    private static String freshTel() {
        String tel;
        do {
            tel = "15" + String.format("%09d", RANDOM.nextInt(1000000000));
        } while (AppDriver.server.store.usersByTel.containsKey(tel));
        return tel;
    }

    /** Runs one request and idles the main looper (where Retrofit calls back) until its callback, for up to 10 s. */
    private <T> Outcome<T> call(Consumer<HttpClientCallback<T>> request) throws Exception {
        Outcome<T> o = new Outcome<>();
        request.accept(listener(o));
        long end = System.currentTimeMillis() + 10000;
        while (!o.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", o.done);
        return o;
    }

    private static <T> HttpClientCallback<T> listener(final Outcome<T> o) {
        return new HttpClientCallback<T>() {
            @Override
            public void onSuccess(T data) {
                o.data = data;
                o.done = true;
                o.calls++;
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                o.code = errorCode;
                o.message = errorMessage;
                o.done = true;
                o.calls++;
            }
        };
    }

    private static Retrofit retrofit() throws Exception {
        Field f = HttpClient.class.getDeclaredField("mRetrofit");
        f.setAccessible(true);
        return (Retrofit) f.get(HttpClient.getInstance(null));
    }
}
