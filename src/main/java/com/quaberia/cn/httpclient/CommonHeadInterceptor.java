package com.quaberia.cn.httpclient;

import com.quaberia.cn.datalibrary.TokenData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头，与网页桥接（makm-cf://auth/）交给 H5 的头相同：
 * device-id、app-version，登录后再加 Authorization: Bearer access_token。
 */
public class CommonHeadInterceptor implements Interceptor {
    private final String mImeiCode; //设备号

    public CommonHeadInterceptor(String imeiCode) {
        mImeiCode = imeiCode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A missing IMEI sends no device-id header rather than an empty one.
        if (mImeiCode != null && mImeiCode.length() > 0) {
            builder.header("device-id", mImeiCode);
        }
        builder.header("app-version", "1.0");
        // The token is read for every request, so a login or sign-out applies to the next request.
        TokenData tokenData = CommonTokenData.getTokenData();
        if (tokenData != null && tokenData.getAccess_token() != null && tokenData.getAccess_token().length() > 0) {
            builder.header("Authorization", "Bearer " + tokenData.getAccess_token());
        }
        return chain.proceed(builder.build());
    }
}
