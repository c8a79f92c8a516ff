/*
 * Retrofit interface for message list, read and delete calls; page and size go in the query
 * string, read and delete in a form body.
 */
package com.quaberia.cn.httpclient;

import com.quaberia.cn.datalibrary.HttpActionValue;
import com.quaberia.cn.datalibrary.MessageData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息接口
 */
public interface MessageApi {
    @GET("api/Message")
    Call<MessageData> getMessageData(@Query("page") int page, @Query("size") int size);

    //标为已读，ids 为逗号分隔的消息 id（可能以逗号结尾）
    @FormUrlEncoded
    @POST("api/Message/Read")
    Call<HttpActionValue> readMessage(@Field("ids") String ids);

    /**
     * Deletes one message by its int id, so several messages need one call each.
     */
    @FormUrlEncoded
    @POST("api/Message/Delete")
    Call<HttpActionValue> deleteMessage(@Field("id") int id);
}
