/*
 * Sets up process-wide services when the app starts: it stores the application in PhoneInfo,
 * starts the HTTP client with the device IMEI, creates the single HttpClientReq that fragments
 * fetch through getHttpClientReq, saves the channel in AppContans.CHANNEL and initialises
 * SharedPreferencesUtils.
 */
package com.quaberia.cn.crowdfund.AppBase;

import android.app.Application;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.httpclient.HttpClient;
import com.quaberia.cn.httpcore.HttpClientActionImpl;
import com.quaberia.cn.httpcore.HttpClientReq;

public class BaseApplication extends Application {

    private HttpClientReq mHttpClientReq;
    @Override
    public void onCreate() {
        super.onCreate();

        PhoneInfo.setApp(this);

        HttpClient.getInstance(PhoneInfo.getIMEI());

        mHttpClientReq = new HttpClientActionImpl();

        AppContans.CHANNEL = PhoneInfo.getChannel(this);
        LogUtils.d("渠道号是：" + AppContans.CHANNEL);

        SharedPreferencesUtils.init(this);
    }

    /**
     * Returns the instance made in onCreate, or null if called before onCreate has run.
     */
    public HttpClientReq getHttpClientReq() {
        return mHttpClientReq;
    }
}
