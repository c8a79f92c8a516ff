package com.quaberia.cn.httpclient;

import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.datalibrary.ListFollowData;
import com.quaberia.cn.datalibrary.ListNewsAuthorData;
import com.quaberia.cn.datalibrary.ListNewsData;
import com.quaberia.cn.datalibrary.ListNewsFollowData;
import com.quaberia.cn.datalibrary.ListNewsTagData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 资讯接口
 */
public interface NewsApi {
    //资讯列表，key 为搜索关键字，为 null 时不带该参数（全部资讯）
    @GET("api/News")
    Call<ListNewsData> getNewsListData(@Query("key") String key, @Query("page") int page, @Query("size") int size);

    //标签列表
    @GET("api/NewsTag")
    Call<List<ListNewsTagData>> getNewsTagDirListData();

    //某标签下的资讯
    @GET("api/NewsTag/{id}")
    Call<ListNewsData> getTagNewsListData(@Path("id") String tagId, @Query("page") int page, @Query("size") int size);

    //作者信息及其资讯
    @GET("api/NewsAuthor/{id}")
    Call<ListNewsAuthorData> getNewsAuthorListData(@Path("id") String authorId, @Query("page") int page, @Query("size") int size);

    //收藏的资讯
    @GET("api/NewsFollow")
    Call<ListNewsFollowData> getMyFollowNewsListData(@Query("page") int page, @Query("size") int size);

    //关注的作者
    @GET("api/AuthorFollow")
    Call<ListFollowData> getMyFollowListData(@Query("page") int page, @Query("size") int size);

    //设置属性：propertyType 2 收藏资讯（id 为资讯 id），3 关注作者（id 为作者 id）；value true 设置，false 取消
    @FormUrlEncoded
    @POST("api/News/Follow/{id}")
    Call<HttpReqInfo> addProperty(@Path("id") String id, @Field("propertyType") int propertyType, @Field("value") boolean value);

    //评论资讯，parentId 为回复的评论（客户端现在传 " "）
    @FormUrlEncoded
    @POST("api/News/{id}/Comment")
    Call<HttpReqInfo> submitNewsComment(@Path("id") String newsId, @Field("parentId") String parentId, @Field("content") String content);
}
