package com.quaberia.cn.crowdfund;

import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.datalibrary.TokenData;
import com.quaberia.cn.httpclient.CommonTokenData;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Base of the app's tests: each test starts from a new process state (no token, not logged in) against the stub
 * server, and drives the app through AppDriver as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTest {
    protected AppDriver d;

    @Before
    public void startApp() {
        // Static state of the app outlives one test in the same sandbox; a new process would start empty.
        CommonTokenData.setTokenData(new TokenData());
        CommonPersonalData.setLoginFlag(false);
        CommonPersonalData.setAccountData(new AccountData());
        d = new AppDriver();
        AppDriver.startApp();
        AppDriver.server.down.clear();
    }

    /** The support library's snackbar queue outlives a test too: a message left showing would hold back the next ones. */
    @Before
    public void emptySnackbarQueue() throws Exception {
        Field queue = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        queue.setAccessible(true);
        queue.set(null, null);
    }

    /** A phone number no other test uses, valid for the app's rule [1][3578]\d{9}. */
    protected static String newPhone() {
        return "138" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }
}
