/*
 * Retrofit interface for the account endpoints: profile, passwords, real-name check, update check,
 * withdrawal, coupons, orders, delivery addresses and social account bindings.
 * HttpClient.createService turns it into an object whose methods each build a Call, and nothing is
 * sent until execute or enqueue runs. Paths are relative to HttpClient's base URL. The header
 * interceptor adds device-id, app-version and, after login, the bearer token. @FormUrlEncoded
 * methods send @Field values as a form body, @GET methods put @Query values in the URL, and Gson
 * parses replies into the declared types.
 */
package com.quaberia.cn.httpclient;

import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.datalibrary.AddressResult;
import com.quaberia.cn.datalibrary.HeaderHttpValue;
import com.quaberia.cn.datalibrary.HttpActionValue;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.datalibrary.ListAddressData;
import com.quaberia.cn.datalibrary.ListOrderData;
import com.quaberia.cn.datalibrary.OrderDetailData;
import com.quaberia.cn.datalibrary.RedCoupons;
import com.quaberia.cn.datalibrary.SocialAccountData;
import com.quaberia.cn.datalibrary.UpdateApkData;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 账户接口
 */
public interface AccountApi {
    /*******************************账户信息**********************************/
    @GET("api/Account")
    Call<AccountData> getAccountData();

    //修改用户资料，propertyType 3 为个性签名
    @FormUrlEncoded
    @POST("api/Account/Property")
    Call<HttpReqInfo> modifyUserData(@Field("propertyType") int propertyType, @Field("value") String value);

    //上传头像，part 名 uploaded_image
    @Multipart
    @POST("api/Account/HeadPortrait")
    Call<HeaderHttpValue> updataHeader(@Part MultipartBody.Part image);

    /**
     * Both passwords go as plain form fields; HttpClient's logging interceptor is set to BASIC, so
     * this body is not written to the log.
     */
    @FormUrlEncoded
    @POST("api/Account/Password")
    Call<HttpReqInfo> updatePassword(@Field("newPassword") String newPassword, @Field("oldPassword") String oldPassword);

    //设置支付密码，code 为短信验证码
    @FormUrlEncoded
    @POST("api/Account/PayPassword")
    Call<HttpReqInfo> setPayPassword(@Field("payPass") String payPass, @Field("code") String code);

    //实名认证，cardNum 为身份证号
    @FormUrlEncoded
    @POST("api/Account/RealName")
    Call<HttpReqInfo> realNameAuth(@Field("cardNum") String cardNum, @Field("realName") String realName);

    //检查更新
    @GET("api/appupdate")
    Call<UpdateApkData> getUpdate();
    /*******************************资金**********************************/
    //提现
    @FormUrlEncoded
    @POST("api/Withdraw")
    Call<HttpReqInfo> submitWithdrawReq(@Field("bankCardId") int bankCardId, @Field("amount") String amount, @Field("payPass") String payPass);

    //红包列表，available 为 true 时只要可用的
    @GET("api/Coupon")
    Call<RedCoupons> getRedListData(@Query("available") boolean available, @Query("page") int page, @Query("size") int size);
    /*******************************订单**********************************/
    @GET("api/Order")
    Call<ListOrderData> getOrderListData(@Query("state") int state, @Query("page") int page, @Query("size") int size);

    /**
     * A null id makes Retrofit throw IllegalArgumentException when the call is built, since path
     * values may not be null.
     */
    @GET("api/Order/{id}")
    Call<OrderDetailData> getOrderDetailData(@Path("id") String id);
    /*******************************收货地址**********************************/
    @GET("api/Address")
    Call<List<ListAddressData>> getAddressListData();

    /**
     * Retrofit leaves a field out of the form when its value is null, so a null remark drops the
     * remark key while an empty string sends it with no value.
     */
    @FormUrlEncoded
    @POST("api/Address")
    Call<AddressResult> addNewAddress(@Field("province") String province, @Field("city") String city, @Field("area") String area
            , @Field("street") String street, @Field("remark") String remark, @Field("name") String name, @Field("tel") String tel);

    /**
     * Deletion is a POST to its own path rather than an HTTP DELETE, with the address id as a form
     * field; setFristAddress below uses the same shape.
     */
    @FormUrlEncoded
    @POST("api/Address/Delete")
    Call<HttpActionValue> deleteAddress(@Field("id") String id);

    //设为默认地址
    @FormUrlEncoded
    @POST("api/Address/Default")
    Call<HttpActionValue> setFristAddress(@Field("id") String id);
    /*******************************第三方账号**********************************/
    @GET("api/SocialAccount")
    Call<List<SocialAccountData>> getSocialAccountData();

    //platformType：1 QQ，2 微博，3 微信
    @FormUrlEncoded
    @POST("api/SocialAccount")
    Call<HttpReqInfo> bindSocialAccount(@Field("token") String token, @Field("uid") String uid, @Field("platformType") int platformType);

    //解绑，按平台类型
    @FormUrlEncoded
    @POST("api/SocialAccount/Delete")
    Call<HttpReqInfo> deleteSocialAccount(@Field("platformType") int platformType);
}
