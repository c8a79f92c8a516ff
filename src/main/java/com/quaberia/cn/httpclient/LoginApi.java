package com.quaberia.cn.httpclient;

import com.quaberia.cn.datalibrary.HttpActionValue;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.datalibrary.TokenData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录注册接口
 */
public interface LoginApi {
    //登录（grant_type=password，password 为 RSA 加密的 密码+timestamp），返回令牌
    @FormUrlEncoded
    @POST("api/Token")
    Call<TokenData> login(@FieldMap Map<String, String> data);

    //退出登录
    @FormUrlEncoded
    @POST("api/Account/Logout")
    Call<Void> signOut(@Field("device_id") String deviceId);

    //注册，表单：coder（短信验证码）、password、tel、fromSource、expandNum（推荐码）
    @FormUrlEncoded
    @POST("api/Account/Register")
    Call<HttpReqInfo> register(@FieldMap Map<String, String> data);

    //发送短信验证码，表单：tel、type
    @FormUrlEncoded
    @POST("api/Sms")
    Call<HttpReqInfo> sendSms(@FieldMap Map<String, String> data);

    //校验短信验证码
    @FormUrlEncoded
    @POST("api/Sms/Check")
    Call<HttpActionValue> checkSmsCode(@Field("tel") String tel, @Field("type") int type, @Field("code") String code);

    //表单：tel、checkResult；号码是否已注册与 checkResult 相同时 value 为 true
    @FormUrlEncoded
    @POST("api/Account/CheckTel")
    Call<HttpReqInfo> checkTel(@FieldMap Map<String, String> data);

    //校验登录密码
    @FormUrlEncoded
    @POST("api/Account/CheckPassword")
    Call<HttpActionValue> checkPassword(@Field("password") String password);

    //找回密码
    @FormUrlEncoded
    @POST("api/Account/FindPassword")
    Call<HttpReqInfo> findPassword(@Field("code") String code, @Field("password") String password, @Field("tel") String tel);

    //绑定新手机号
    @FormUrlEncoded
    @POST("api/Account/BindTel")
    Call<HttpReqInfo> bindTel(@Field("code") String code, @Field("tel") String tel, @Field("password") String password);
}
