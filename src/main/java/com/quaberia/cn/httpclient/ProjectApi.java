/*
 * Declares the Retrofit endpoints for app banners, recharge payments, funds flow, project lists,
 * details, FAQ and follow data, and order submission. Each method returns an unexecuted Call whose
 * request Retrofit builds from the annotations. FormUrlEncoded POSTs send their @Field or
 * @FieldMap values as a form body. Paths starting with a slash resolve from the host root, while
 * "api/appmessage" and "api/Project..." resolve relative to the base URL's path.
 */
package com.quaberia.cn.httpclient;

import com.quaberia.cn.datalibrary.AliPayData;
import com.quaberia.cn.datalibrary.BannerData;
import com.quaberia.cn.datalibrary.BuyResult;
import com.quaberia.cn.datalibrary.FundsFlowData;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.datalibrary.ListProductAskData;
import com.quaberia.cn.datalibrary.ListProjectData;
import com.quaberia.cn.datalibrary.ListProjectFollowData;
import com.quaberia.cn.datalibrary.ProjectDetailData;
import com.quaberia.cn.datalibrary.WeChatPayData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Api 接口
 */
public interface ProjectApi {
    /*******************************软件信息**********************************/
    @GET("api/appmessage")
    Call<List<BannerData>> getBannerData(@Query("infoType") int infoType);
    /*******************************用户信息**********************************/
    @FormUrlEncoded
    @POST("/api/Recharge")
    Call<WeChatPayData> weChatPayReq(@FieldMap Map<String, String > data);

    /**
     * Posts to the same "/api/Recharge" path as weChatPayReq, also with a bare field map. Only the
     * declared response type differs, so the map contents are the one thing separating the two
     * requests.
     */
    @FormUrlEncoded
    @POST("/api/Recharge")
    Call<AliPayData> aliPayReq(@FieldMap Map<String, String > data);

    /**
     * All three ints become query parameters. For example, (1, 2, 20) gives
     * /api/Fundsflow?queryType=1&page=2&size=20.
     */
    @GET("/api/Fundsflow")
    Call<FundsFlowData> getFundsFlowData(@Query("queryType") int queryType, @Query("page") int page, @Query("size") int size);
    /*******************************产品项目**********************************/
    //获取产品列表
    @GET("api/Project")
    Call<ListProjectData> getProjectData(@Query("page") int page, @Query("size") int size);
    //获取项目详情
    @GET("api/Project/{id}")
    Call<ProjectDetailData> getProjectDetail(@Path("id") String id);
    //获取问答
    @GET("api/project/{id}/faq")
    Call<ListProductAskData> getProjectAsk(@Path("id") String id, @Query("page") int page, @Query("size") int size);
    //用户提问
    @FormUrlEncoded
    @POST("/api/project/{id}/faq")
    Call<HttpReqInfo> submitProjectComment(@Path("id") String id, @Field("content") String content);
    //设置项目属性
    @FormUrlEncoded
    @POST("/api/project/follow/{id}")
    Call<HttpReqInfo> addProjectProperty(@Path("id") String id, @Field("propertyType") int propertyType, @Field("value") boolean value);
    //获取跟随列表
    @GET("/api/ProjectFollow")
    Call<ListProjectFollowData> getProjectFollowData(@Query("page") int page, @Query("size") int size);
    /*******************************产品购买**********************************/
    @FormUrlEncoded
    @POST("/api/Order")
    Call<BuyResult> submitOrder(@Field("cfId") String cfId, @Field("catId") String catId, @Field("share") int share
            , @Field("payMethod") int payMethod, @Field("couponId") int couponId, @Field("payPass") String payPass
            , @Field("addressId") String addressId);
}
