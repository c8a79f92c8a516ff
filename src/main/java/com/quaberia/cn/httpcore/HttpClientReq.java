/*
 * Contract for the app's network operations: SMS and login, account and passwords, payments and
 * withdrawals, bank cards, addresses, social accounts, projects, orders, news, followed authors
 * and banners. Each operation takes its inputs plus an HttpClientCallback typed to the parsed
 * result, whose onSuccess receives that result and whose onFail receives an error code and
 * message. Callbacks typed Void carry no payload on success. cancelReq and getTokenData are the
 * only members without a callback: cancelReq takes no arguments and returns nothing, and
 * getTokenData returns its value directly.
 */
package com.quaberia.cn.httpcore;

import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.datalibrary.AddNewCardResult;
import com.quaberia.cn.datalibrary.AddressResult;
import com.quaberia.cn.datalibrary.AliPayData;
import com.quaberia.cn.datalibrary.BannerData;
import com.quaberia.cn.datalibrary.BuyResult;
import com.quaberia.cn.datalibrary.CheckBankCardResult;
import com.quaberia.cn.datalibrary.FundsFlowData;
import com.quaberia.cn.datalibrary.HeaderHttpValue;
import com.quaberia.cn.datalibrary.HttpActionValue;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.datalibrary.ListAddressData;
import com.quaberia.cn.datalibrary.ListBankCardData;
import com.quaberia.cn.datalibrary.ListFollowData;
import com.quaberia.cn.datalibrary.ListNewsAuthorData;
import com.quaberia.cn.datalibrary.ListNewsData;
import com.quaberia.cn.datalibrary.ListNewsFollowData;
import com.quaberia.cn.datalibrary.ListNewsTagData;
import com.quaberia.cn.datalibrary.ListOrderData;
import com.quaberia.cn.datalibrary.ListProductAskData;
import com.quaberia.cn.datalibrary.ListProjectData;
import com.quaberia.cn.datalibrary.ListProjectFollowData;
import com.quaberia.cn.datalibrary.MessageData;
import com.quaberia.cn.datalibrary.OrderDetailData;
import com.quaberia.cn.datalibrary.ProjectDetailData;
import com.quaberia.cn.datalibrary.RedCoupons;
import com.quaberia.cn.datalibrary.SocialAccountData;
import com.quaberia.cn.datalibrary.TokenData;
import com.quaberia.cn.datalibrary.UpdateApkData;
import com.quaberia.cn.datalibrary.WeChatPayData;

import java.util.List;
import java.util.Map;

/**
 * 网络请求接口
 */
public interface HttpClientReq {
    //提交验证码请求
    void sendSmsReq(String tel, int type, HttpClientCallback<Void> callback);

    //验证验证码是否正确
    void vertifySmsCode(String tel, int type, String code, HttpClientCallback<HttpActionValue> callback);

    //校验电话号码是否存在
    void checkTelExist(String tel, boolean isExist, HttpClientCallback<Void> callback);

    //开始注册
    void startRegister(String code, String pass, String tel, int sourceType, String inviteCode, HttpClientCallback<Void> callback);

    //开始登录
    void startLoginIn(Map<String, String> data, HttpClientCallback<Void> callback);

    //退出登录
    void signOut(String deviceId, HttpClientCallback<Void> callback);

    //查询个人账户信息
    void getAccountData(HttpClientCallback<AccountData> callback);

    //提交更新用户数据
    void modifyUserData(int propertyType, String value, HttpClientCallback<HttpReqInfo> callback);

    //提交更新用户头像请求
    void updataPersonalHeaderImage(final byte[] data, HttpClientCallback<HeaderHttpValue> callback);

    //获取资金流动请求
    void getFundsFlow(int queryType, int page, HttpClientCallback<FundsFlowData> callback);

    //获取我的消息
    void getMessageData(int page, HttpClientCallback<MessageData> callback);

    //读取消息
    void readMessage(String ids, HttpClientCallback<HttpActionValue> callback);

    //删除消息
    void deleteMessage(int messageId, HttpClientCallback<Void> callback);

    //提交修改密码
    void setUpdatePassword(String newPass, String oldPass, HttpClientCallback<HttpReqInfo> callback);

    //校验登录密码
    void checkPassword(String password, HttpClientCallback<Void> callback);

    //找回密码
    void findPassword(String code, String newPass, String phoneNum, HttpClientCallback<HttpReqInfo> callback);

    //提交充值业务
    void submitRecharge(String imei, final Map<String, String> data, HttpClientCallback<String> callback);

    //微信支付请求
    void weChatPayReq(Map<String, String> data, HttpClientCallback<WeChatPayData> callback);

    //支付宝支付请求
    void aliPayReq(Map<String, String> data, HttpClientCallback<AliPayData> callback);

    //获取红包优惠券列表
    void getRedListData(boolean availableOnly, int page, HttpClientCallback<RedCoupons> callback);

    //绑定新号码
    void bindNewTel(String code, String tel, String password, HttpClientCallback<HttpReqInfo> callback);

    //获取更新包
    void getUpdateData(HttpClientCallback<UpdateApkData> callback);

    //提现请求
    void withdrawReq(int bankCardId, String amount, String payPass, HttpClientCallback<HttpReqInfo> callback);

    //设置取款密码
    void setPayPassword(String payPass, String code, HttpClientCallback<HttpReqInfo> callback);

    //实名认证
    void realNameAuth(String cardNum, String name, HttpClientCallback<HttpReqInfo> callback);

    //创建订单
    void submitOrder(String projectId, String skuId, int catCount, int payType, int couponId
            , String payPass, String userAddrId, HttpClientCallback<BuyResult> callback);

    //查询订单信息
    void getOrderDetailData(String orderId, HttpClientCallback<OrderDetailData> callback);

    //查询银行卡列表
    void getBankCardListData(HttpClientCallback<List<ListBankCardData>> callback);

    //添加新的银行卡
    void addNewBankCard(String cardNo, String realName, String idCard, String phone, String smsCode, HttpClientCallback<AddNewCardResult> callback);

    //查询银行卡信息
    void queryBankCardInfo(String cardNo, String tel, String name, String idCard, HttpClientCallback<CheckBankCardResult> callback);

    //删除银行卡
    void deleteBankCard(int cardId, HttpClientCallback<HttpActionValue> callback);

    //获得收货地址列表
    void getAddressList(HttpClientCallback<List<ListAddressData>> callback);

    //新增地址
    void addNewAddress(String province, String city, String area, String street, String remark, String name, String tel,
                       HttpClientCallback<AddressResult> callback);

    //删除地址
    void deleteAddress(String addressId, HttpClientCallback<Void> callback);

    //设置默认地址
    void setDefaultAddress(String addressId, HttpClientCallback<Void> callback);

    //取消请求
    void cancelReq();

    //绑定快捷登录
    void bindSocialAccount(String token, String uid, int platformType, HttpClientCallback<HttpReqInfo> callback);

    //查询快捷登录账户
    void getSocialAccountData(HttpClientCallback<List<SocialAccountData>> callback);

    //删除快捷登录账户
    void deleteSocialAccount(int platformType, HttpClientCallback<HttpReqInfo> callback);

    /*****************************************产品数据****************************************/
    void getProjectAskData(String projectId, int pageIndex, HttpClientCallback<ListProductAskData> callback);

    /**
     * Its id and result type line up with ProjectApi.getProjectDetail, where the id fills the {id}
     * segment of api/Project/{id} and the Call yields ProjectDetailData.
     */
    void getProjectDetailData(String projectId, HttpClientCallback<ProjectDetailData> callback);

    /**
     * Takes only a page index, while ProjectApi.getProjectFollowData also takes a size. Callers of
     * this interface therefore never choose the page size.
     */
    void getProjectFollowData(int pageIndex, HttpClientCallback<ListProjectFollowData> callback);

    /**
     * Like getProjectFollowData, it drops the size argument that ProjectApi.getProjectData
     * requires, leaving callers only the page index.
     */
    void getProjectListData(int pageIndex, HttpClientCallback<ListProjectData> callback);

    /**
     * Has no propertyType argument, unlike addProperty and ProjectApi.addProjectProperty, which
     * both take one. Callers of this method cannot choose which property the boolean value is set
     * on.
     */
    void addProjectProperty(String projectId, boolean value, HttpClientCallback<HttpReqInfo> callback);

    /**
     * Same inputs as addProjectProperty plus an explicit propertyType int.
     */
    void addProperty(String id, int propertyType, boolean value, HttpClientCallback<HttpReqInfo> callback);

    /**
     * Its project id and content match the {id} path segment and the content field of
     * ProjectApi.submitProjectComment, which posts to /api/project/{id}/faq and returns
     * HttpReqInfo.
     */
    void submitProjectFaq(String projectId, String content, HttpClientCallback<HttpReqInfo> callback);

    /*****************************************资讯数据****************************************/
    void getOrderListData(int orderStatus, int page, HttpClientCallback<ListOrderData> callback);

    /**
     * Paged by a page index alone. It returns ListNewsFollowData, a different type from the
     * ListNewsData used by the keyword and tag searches, so those list handlers cannot take this
     * result.
     */
    void getMyFollowNewsListData(int page, HttpClientCallback<ListNewsFollowData> callback);

    /**
     * Returns ListNewsData, the same type as getSearchNewReslutData, so one list handler can serve
     * both keyword results and tag results.
     */
    void getNewsListData(String key, int page, HttpClientCallback<ListNewsData> callback);

    /**
     * Takes an author id plus a page index, so results are paged, unlike getNewsTagListData.
     */
    void getNewsAuthorListData(String authorId, int page, HttpClientCallback<ListNewsAuthorData> callback);

    /**
     * Takes no page or key. The callback receives a plain List of ListNewsTagData rather than a
     * paged wrapper type like the other news queries.
     */
    void getNewsTagListData(HttpClientCallback<List<ListNewsTagData>> callback);

    /**
     * Shares its paging and result type with getNewsListData. Only the first argument differs in
     * meaning: a tag id instead of a keyword.
     */
    void getSearchNewReslutData(String tagId, int page, HttpClientCallback<ListNewsData> callback);

    /**
     * Compared with submitProjectFaq, which takes only a target id and content, this adds a
     * parentId argument alongside the news id.
     */
    void submitNewsComment(String newsId, String parentId, String content, HttpClientCallback<HttpReqInfo> callback);

    /*****************************************跟随明星数据****************************************/
    void getFollowAuthors(int pageIndex, HttpClientCallback<ListFollowData> callback);

    /**
     * Returns TokenData directly, with no callback. Callers get the value on the calling thread,
     * and there is no onFail path to report an error code or message.
     */
    TokenData getTokenData();

    /********************************************* BannerData  ***************************************************/
    void getBannerData(int type, HttpClientCallback<List<BannerData>> callback);
}
