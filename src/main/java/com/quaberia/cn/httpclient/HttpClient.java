package com.quaberia.cn.httpclient;

import com.quaberia.cn.crowdfund.SystemUtils.AppContans;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求（JSON 接口）
 */
public class HttpClient {
    private static volatile HttpClient mInstance; //网络请求对象
    private                 Retrofit   mRetrofit; //retrofit

    /**
     * The first call creates the instance with its imeiCode (BaseApplication passes the IMEI).
     * Later calls return that instance and ignore their argument, so null is fine there.
     */
    public static HttpClient getInstance(String imeiCode) {
        if (mInstance == null) {
            synchronized (HttpClient.class) {
                if (mInstance == null)
                    mInstance = new HttpClient(imeiCode);
            }
        }
        return mInstance;
    }

    //构造
    private HttpClient(String imeiCode) {
        CommonHeadInterceptor headInterceptor = new CommonHeadInterceptor(imeiCode);
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        //只记录请求行和响应状态，不记录包含密码的请求体
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(headInterceptor)
                .addInterceptor(logInterceptor)
                .build();
        // BASE_URL is read here, once, so it must be set before the first getInstance call.
        // String bodies stay raw; every other type is parsed by Gson.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppContans.BASE_URL)
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    //创建服务类
    public <T> T createService(Class<T> clz) {
        return mRetrofit.create(clz);
    }
}
