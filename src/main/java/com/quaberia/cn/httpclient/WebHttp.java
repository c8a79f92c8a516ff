/*
 * Builds one shared Retrofit instance on an OkHttp client that logs requests at BASIC level and
 * adds common headers through CommonHeadInterceptor, then hands out service proxies from it.
 * getInstance creates the singleton lazily with a null check inside a lock, so only the first
 * caller's imeiCode is used.
 */
package com.quaberia.cn.httpclient;

import com.quaberia.cn.crowdfund.SystemUtils.AppContans;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * 网络请求
 */
public class WebHttp {
    private static WebHttp         mInstance; //网络请求对象
    private        Retrofit        mRetrofit; //retrofit

    //获取单例
    public static WebHttp getInstance(String imeiCode) {
        if (mInstance == null) {
            synchronized (HttpClient.class) {
                if (mInstance == null)
                    mInstance = new WebHttp(imeiCode);
            }
        }
        return mInstance;
    }

    //构造
    public WebHttp(String imeiCode) {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        //只记录请求行和响应状态，不记录包含密码的请求体
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Added after the logging interceptor, so OkHttp runs logging first and it sees each
        // request before these headers are attached.
        CommonHeadInterceptor headInterceptor = new CommonHeadInterceptor(imeiCode);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .addInterceptor(headInterceptor)
                .build();
        // validateEagerly makes create() check every method of a service up front, so a malformed
        // declaration fails in createService rather than on its first call.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppContans.BASE_URL)
                .addConverterFactory(StringConverterFactory.create())
                .client(client)
                .validateEagerly(true)
                .build();
    }

    //创建服务类
    public <T> T createService(Class<T> clz) {
        return mRetrofit.create(clz);
    }
}
