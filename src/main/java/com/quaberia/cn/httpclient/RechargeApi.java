/*
 * Retrofit service with a single form-encoded POST to /api/Recharge whose response is declared as
 * String.
 */
package com.quaberia.cn.httpclient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RechargeApi {
    @FormUrlEncoded
    @POST("/api/Recharge")
    Call<String> submitRechargeReq(@FieldMap Map<String, String> data);
}
