/*
 * Retrofit interface for the bank card list, add, pre-payment check and delete calls. Each returns
 * a Call backed by HttpClient's createService that sends nothing until executed.
 */
package com.quaberia.cn.httpclient;

import com.quaberia.cn.datalibrary.AddNewCardResult;
import com.quaberia.cn.datalibrary.CheckBankCardResult;
import com.quaberia.cn.datalibrary.HttpActionValue;
import com.quaberia.cn.datalibrary.ListBankCardData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 银行卡接口。bankNum 为银行卡号，cardNum 为身份证号
 */
public interface BankCardApi {
    /**
     * The reply is a bare JSON array, so Gson parses it straight into a List of ListBankCardData.
     */
    @GET("api/BankCard")
    Call<List<ListBankCardData>> getBankCardList();

    //添加银行卡，code 为短信验证码
    @FormUrlEncoded
    @POST("api/BankCard")
    Call<AddNewCardResult> addNewBankCard(@Field("bankNum") String bankNum, @Field("realName") String realName, @Field("cardNum") String cardNum
            , @Field("tel") String tel, @Field("code") String code);

    //支付前校验银行卡信息
    @FormUrlEncoded
    @POST("api/BankCard/Check")
    Call<CheckBankCardResult> getBankCardDetailInfo(@Field("bankNum") String bankNum, @Field("tel") String tel, @Field("realName") String realName
            , @Field("cardNum") String cardNum);

    /**
     * The card id goes as an int field, while AccountApi sends address ids as strings.
     */
    @FormUrlEncoded
    @POST("api/BankCard/Delete")
    Call<HttpActionValue> deleteBankCard(@Field("id") int id);
}
