/*
 * Implements the app's request interface by turning each call into an asynchronous Retrofit
 * request and reporting the outcome through an HttpClientCallback. The request methods follow one
 * path: get a service interface from HttpClient (or from WebHttp for recharge), build the Call
 * from the method's arguments, enqueue it, then map the response to onSuccess or onFail with an
 * ErrorEvent code and a message. The only shared state touched here is the token store in
 * CommonTokenData, which login fills, sign-out resets and getTokenData reads. A few methods check
 * their input locally and fail before any request is sent.
 */
package com.quaberia.cn.httpcore;

import android.text.TextUtils;
import android.util.Log;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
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
import com.quaberia.cn.httpclient.AccountApi;
import com.quaberia.cn.httpclient.BankCardApi;
import com.quaberia.cn.httpclient.CommonTokenData;
import com.quaberia.cn.httpclient.HttpClient;
import com.quaberia.cn.httpclient.LoginApi;
import com.quaberia.cn.httpclient.MessageApi;
import com.quaberia.cn.httpclient.NewsApi;
import com.quaberia.cn.httpclient.ProjectApi;
import com.quaberia.cn.httpclient.RechargeApi;
import com.quaberia.cn.httpclient.WebHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class holds no instance fields, so each request's state lives only in its Call and in the
 * anonymous Callback that captures the listener.
 */
public class HttpClientActionImpl implements HttpClientReq {

    /** The message most requests hand their caller when they did not get through. */
    private static final String NETWORK_ERROR = "网络错误，请稍后重试。";

    /**
     * Reads the token from CommonTokenData, the same store that startLoginIn writes on success and
     * signOut replaces with a new empty TokenData, so the result depends on which of those ran
     * last.
     */
    @Override
    public TokenData getTokenData() {
        return CommonTokenData.getTokenData();
    }

    @Override
    public void cancelReq() {

    }

    /**
     * Sends the address id and turns the server's boolean verdict into success or a fixed failure
     * message; success carries null, so within this class the new default can only be seen by
     * fetching the list again through getAddressList.
     */
    @Override
    public void setDefaultAddress(String id, final HttpClientCallback<Void> listener) {
        Call<HttpActionValue> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .setFristAddress(id);
        call.enqueue(new Callback<HttpActionValue>() {
            @Override
            public void onResponse(Call<HttpActionValue> call, Response<HttpActionValue> response) {
                // A 2xx status is only the first check; the body's isValue flag then chooses
                // between onSuccess and onFail. With any other status neither listener method is
                // called.
                if (response.isSuccessful()) {
                    if (response.body().isValue())
                        listener.onSuccess(null);
                    else
                        listener.onFail(ErrorEvent.SERVICE_DATA_ERR, "设置失败");
                }
            }

            @Override
            public void onFailure(Call<HttpActionValue> call, Throwable t) {
                // Transport errors such as no connection or a timeout end up here and are reported
                // with the same SERVICE_DATA_ERR code as a refused request, so callers cannot tell
                // the two apart by code alone.
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Follows the same steps as setDefaultAddress: the id is sent, isValue chooses success or a
     * fixed failure message, and success passes null rather than the body.
     */
    @Override
    public void deleteAddress(String id, final HttpClientCallback<Void> listener) {
        Call<HttpActionValue> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .deleteAddress(id);
        call.enqueue(new Callback<HttpActionValue>() {
            @Override
            public void onResponse(Call<HttpActionValue> call, Response<HttpActionValue> response) {
                if (response.isSuccessful()) {
                    if (response.body().isValue())
                        listener.onSuccess(null);
                    else
                        listener.onFail(ErrorEvent.SERVICE_DATA_ERR, "操作失败");
                }
            }

            @Override
            public void onFailure(Call<HttpActionValue> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Sends the seven address fields in the order the AccountApi method takes them. Unlike the
     * other address calls, it hands the whole AddressResult to onSuccess, so the caller receives
     * whatever the server returns for the new entry.
     */
    @Override
    public void addNewAddress(String province, String city, String area, String street, String remark, String name, String tel, final HttpClientCallback<AddressResult> listener) {
        Call<AddressResult> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .addNewAddress(province, city, area, street, remark, name, tel);
        call.enqueue(new Callback<AddressResult>() {
            @Override
            public void onResponse(Call<AddressResult> call, Response<AddressResult> response) {
                // Both branches use SERVICE_DATA_NO rather than SERVICE_DATA_ERR, and a refusal
                // forwards the server's own message from the body instead of a fixed text.
                if (response.isSuccessful()) {
                    if (response.body().isValue())
                        listener.onSuccess(response.body());
                    else
                        listener.onFail(ErrorEvent.SERVICE_DATA_NO, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<AddressResult> call, Throwable t) {
                // SERVICE_DATA_NO is used here as well, so every failure of this call carries one
                // code.
                listener.onFail(ErrorEvent.SERVICE_DATA_NO, NETWORK_ERROR);
            }
        });
    }

    /**
     * Fetches the whole address list in one request with no paging and passes the parsed list
     * straight through; an empty list from the server reaches onSuccess, not onFail.
     */
    @Override
    public void getAddressList(final HttpClientCallback<List<ListAddressData>> listener) {
        Call<List<ListAddressData>> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .getAddressListData();
        call.enqueue(new Callback<List<ListAddressData>>() {
            @Override
            public void onResponse(Call<List<ListAddressData>> call, Response<List<ListAddressData>> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<List<ListAddressData>> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Removes a bound social account by its integer id. The raw HttpReqInfo goes to onSuccess, so
     * reading the server's verdict is left to the caller, whereas deleteAddress checks isValue
     * itself.
     */
    @Override
    public void deleteSocialAccount(final int id, final HttpClientCallback<HttpReqInfo> listener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .deleteSocialAccount(id);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                // The transport error text goes to the debug log before the listener is told,
                // because the listener receives only the fixed message.
                LogUtils.d("deleteSocialAccount " + t.getMessage());
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Forwards the third-party token, uid and integer type unchanged, with no local check, and
     * passes the server's HttpReqInfo through for the caller to read.
     */
    @Override
    public void bindSocialAccount(String token, String uid, int type, final HttpClientCallback<HttpReqInfo> listener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .bindSocialAccount(token, uid, type);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Lists the social accounts bound to the current user in one unpaged request and passes the
     * parsed list through on a 2xx status.
     */
    @Override
    public void getSocialAccountData(final HttpClientCallback<List<SocialAccountData>> listener) {
        Call<List<SocialAccountData>> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .getSocialAccountData();
        call.enqueue(new Callback<List<SocialAccountData>>() {
            @Override
            public void onResponse(Call<List<SocialAccountData>> call, Response<List<SocialAccountData>> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<List<SocialAccountData>> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Deletes one message by its integer id and reports success, with null, only when the body's
     * isValue is true.
     */
    @Override
    public void deleteMessage(int id, final HttpClientCallback<Void> listener) {
        Call<HttpActionValue> call = HttpClient.getInstance(null).createService(MessageApi.class)
                .deleteMessage(id);
        call.enqueue(new Callback<HttpActionValue>() {
            @Override
            public void onResponse(Call<HttpActionValue> call, Response<HttpActionValue> response) {
                if (response.isSuccessful()) {
                    // There is no else branch, so when isValue is false the listener receives no
                    // call at all for this request.
                    if (response.body().isValue())
                        listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<HttpActionValue> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Marks a message as read by a string id, while deleteMessage takes an int, and hands the
     * whole HttpActionValue to the caller, who decides what a false verdict means.
     */
    @Override
    public void readMessage(String id, final HttpClientCallback<HttpActionValue> listener) {
        Call<HttpActionValue> call = HttpClient.getInstance(null).createService(MessageApi.class)
                .readMessage(id);
        call.enqueue(new Callback<HttpActionValue>() {
            @Override
            public void onResponse(Call<HttpActionValue> call, Response<HttpActionValue> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpActionValue> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Requests one page of messages. The page size comes from AppContans.PAGE_SIZE, so the caller
     * chooses only the page number, and every list here that uses that constant shares one size.
     */
    @Override
    public void getMessageData(int page, final HttpClientCallback<MessageData> listener) {
        Call<MessageData> call = HttpClient.getInstance(null).createService(MessageApi.class)
                .getMessageData(page, AppContans.PAGE_SIZE);
        call.enqueue(new Callback<MessageData>() {
            @Override
            public void onResponse(Call<MessageData> call, Response<MessageData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<MessageData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Loads the banners of the given type from ProjectApi and passes the list through unchanged.
     */
    @Override
    public void getBannerData(int type, final HttpClientCallback<List<BannerData>> linstener) {
        Call<List<BannerData>> call = HttpClient.getInstance(null).createService(ProjectApi.class)
                .getBannerData(type);
        call.enqueue(new Callback<List<BannerData>>() {
            @Override
            public void onResponse(Call<List<BannerData>> call, Response<List<BannerData>> response) {
                if (response.isSuccessful())
                    linstener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<List<BannerData>> call, Throwable t) {
                linstener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Asks AccountApi for update information and returns the UpdateApkData as parsed, with no
     * check on its contents.
     */
    @Override
    public void getUpdateData(final HttpClientCallback<UpdateApkData> listener) {
        Call<UpdateApkData> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .getUpdate();
        call.enqueue(new Callback<UpdateApkData>() {
            @Override
            public void onResponse(Call<UpdateApkData> call, Response<UpdateApkData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<UpdateApkData> call, Throwable t) {
                // The transport error's text is logged before the fixed message is delivered.
                LogUtils.d(" onResponse = " + t.getMessage());
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Uploads raw image bytes as one multipart part. The bytes are wrapped in a RequestBody and
     * then in a Part whose form field is uploaded_image and whose file name is always
     * header_image.png, whatever the real format of the bytes.
     */
    @Override
    public void updataPersonalHeaderImage(byte[] image_data, final HttpClientCallback<HeaderHttpValue> listener) {
        // The media type given to the part's body is multipart/form-data, not an image type.
        RequestBody requestData = RequestBody.create(MediaType.parse("multipart/form-data"), image_data);
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploaded_image", "header_image.png", requestData);

        Call<HeaderHttpValue> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .updataHeader(body);
        call.enqueue(new Callback<HeaderHttpValue>() {
            @Override
            public void onResponse(Call<HeaderHttpValue> call, Response<HeaderHttpValue> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HeaderHttpValue> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Sends a withdrawal for the chosen bank card, with the amount as a string and the payment
     * password. Neither is checked locally, and the server's HttpReqInfo is returned for the
     * caller to judge.
     */
    @Override
    public void withdrawReq(int bankcard_id, String number, String pay_pwd, final HttpClientCallback<HttpReqInfo> linstener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .submitWithdrawReq(bankcard_id, number, pay_pwd);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful())
                    linstener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                linstener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Posts the map the caller built unchanged to ProjectApi and returns the parsed WeChatPayData;
     * which keys the map must hold is settled between the caller and the server, not here.
     */
    @Override
    public void weChatPayReq(Map<String, String> post_data, final HttpClientCallback<WeChatPayData> listener) {
        Call<WeChatPayData> call = HttpClient.getInstance(null).createService(ProjectApi.class)
                .weChatPayReq(post_data);
        call.enqueue(new Callback<WeChatPayData>() {
            @Override
            public void onResponse(Call<WeChatPayData> call, Response<WeChatPayData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<WeChatPayData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Follows the same steps as weChatPayReq: the caller's map is posted unchanged and AliPayData
     * is returned.
     */
    @Override
    public void aliPayReq(Map<String, String> post_data, final HttpClientCallback<AliPayData> listener) {
        Call<AliPayData> call = HttpClient.getInstance(null).createService(ProjectApi.class)
                .aliPayReq(post_data);
        call.enqueue(new Callback<AliPayData>() {
            @Override
            public void onResponse(Call<AliPayData> call, Response<AliPayData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<AliPayData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * The only request built on WebHttp rather than HttpClient, and the only one that passes a
     * caller value, the imei, to getInstance. The reply is read as a plain String, so any parsing
     * of it is left to the caller.
     */
    @Override
    public void submitRecharge(String imei, Map<String, String> post_data, final HttpClientCallback<String> listener) {
        Call<String> call = WebHttp.getInstance(imei).createService(RechargeApi.class)
                .submitRechargeReq(post_data);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Fetches one page of fund movements of the given type with a fixed page size of 30 rather
     * than AppContans.PAGE_SIZE. A caller counting loaded records must therefore use 30 per page;
     * if pages start at 1, page 3 covers records 61 to 90.
     */
    @Override
    public void getFundsFlow(int type, int page, final HttpClientCallback<FundsFlowData> listener) {
        Call<FundsFlowData> call = HttpClient.getInstance(null).createService(ProjectApi.class)
                .getFundsFlowData(type, page, 30);
        call.enqueue(new Callback<FundsFlowData>() {
            @Override
            public void onResponse(Call<FundsFlowData> call, Response<FundsFlowData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<FundsFlowData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Places an order in one request. Item id, category id, quantity, payment type, red coupon id,
     * payment password and address id go to ProjectApi in that order, and the parsed BuyResult
     * comes back on a 2xx status. Nothing is checked locally, so a quantity of 0 is sent as it is.
     */
    @Override
    public void submitOrder(String id, String cat_id, int number, int pay_type, int red_id, String pay_password, String address_id,
                            final HttpClientCallback<BuyResult> listener) {
        Call<BuyResult> call = HttpClient.getInstance(null).createService(ProjectApi.class)
                .submitOrder(id, cat_id, number, pay_type, red_id, pay_password, address_id);
        call.enqueue(new Callback<BuyResult>() {
            @Override
            public void onResponse(Call<BuyResult> call, Response<BuyResult> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BuyResult> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Pages through the authors the user follows, PAGE_SIZE at a time.
     */
    @Override
    public void getFollowAuthors(int page, final HttpClientCallback<ListFollowData> listener) {
        Call<ListFollowData> call = HttpClient.getInstance(null).createService(NewsApi.class).
                getMyFollowListData(page, AppContans.PAGE_SIZE);
        call.enqueue(new Callback<ListFollowData>() {
            @Override
            public void onResponse(Call<ListFollowData> call, Response<ListFollowData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ListFollowData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Sets a property of a news item; both the type and the boolean value go to NewsApi unchanged,
     * so this method puts no limit on which types are sent.
     */
    @Override
    public void addProperty(String news_id, int type, boolean value, final HttpClientCallback<HttpReqInfo> listener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(NewsApi.class)
                .addProperty(news_id, type, value);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Posts a comment on a news item; parentCmt is forwarded as given, together with the news id
     * and the text.
     */
    @Override
    public void submitNewsComment(String news_id, String parentCmt, String conent, final HttpClientCallback<HttpReqInfo> listener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(NewsApi.class)
                .submitNewsComment(news_id, parentCmt, conent);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Fetches the details of one order by its string id and passes them through.
     */
    @Override
    public void getOrderDetailData(String order_id, final HttpClientCallback<OrderDetailData> listener) {
        Call<OrderDetailData> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .getOrderDetailData(order_id);
        call.enqueue(new Callback<OrderDetailData>() {
            @Override
            public void onResponse(Call<OrderDetailData> call, Response<OrderDetailData> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<OrderDetailData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Fetches one page of orders filtered by the integer state, PAGE_SIZE per page.
     */
    @Override
    public void getOrderListData(int state, int page, final HttpClientCallback<ListOrderData> listener) {
        Call<ListOrderData> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .getOrderListData(state, page, AppContans.PAGE_SIZE);
        call.enqueue(new Callback<ListOrderData>() {
            @Override
            public void onResponse(Call<ListOrderData> call, Response<ListOrderData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ListOrderData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Pages through followed projects. Both callbacks write a debug line first, so the log shows
     * which way each request ended.
     */
    @Override
    public void getProjectFollowData(int page, final HttpClientCallback<ListProjectFollowData> listener) {
        Call<ListProjectFollowData> call = HttpClient.getInstance(null).createService(ProjectApi.class)
                .getProjectFollowData(page, AppContans.PAGE_SIZE);
        call.enqueue(new Callback<ListProjectFollowData>() {
            @Override
            public void onResponse(Call<ListProjectFollowData> call, Response<ListProjectFollowData> response) {
                LogUtils.d("getProjectFollowData-----------onResponse");
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ListProjectFollowData> call, Throwable t) {
                LogUtils.d("getProjectFollowData-----------onFailure = " + t.getMessage());
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Pages through the items of one author. The log line after the Call is built runs when the
     * request is queued, not when it completes.
     */
    @Override
    public void getNewsAuthorListData(String author_id, int page, final HttpClientCallback<ListNewsAuthorData> listener) {
        Call<ListNewsAuthorData> call = HttpClient.getInstance(null).createService(NewsApi.class)
                .getNewsAuthorListData(author_id, page, AppContans.PAGE_SIZE);
        LogUtils.d("getNewsAuthorListData");
        call.enqueue(new Callback<ListNewsAuthorData>() {
            @Override
            public void onResponse(Call<ListNewsAuthorData> call, Response<ListNewsAuthorData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ListNewsAuthorData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Queries NewsApi's tag endpoint with tag_id, so the results are the news items under that
     * tag, PAGE_SIZE per page; the tag id is logged before the request is built.
     */
    @Override
    public void getSearchNewReslutData(String tag_id, int page, final HttpClientCallback<ListNewsData> listener) {
        LogUtils.d("tag_id = " + tag_id);
        Call<ListNewsData> call = HttpClient.getInstance(null).createService(NewsApi.class)
                .getTagNewsListData(tag_id, page, AppContans.PAGE_SIZE);
        call.enqueue(new Callback<ListNewsData>() {
            @Override
            public void onResponse(Call<ListNewsData> call, Response<ListNewsData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ListNewsData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Loads the full news tag list in one unpaged request.
     */
    @Override
    public void getNewsTagListData(final HttpClientCallback<List<ListNewsTagData>> listener) {
        Call<List<ListNewsTagData>> call = HttpClient.getInstance(null).createService(NewsApi.class)
                .getNewsTagDirListData();
        call.enqueue(new Callback<List<ListNewsTagData>>() {
            @Override
            public void onResponse(Call<List<ListNewsTagData>> call, Response<List<ListNewsTagData>> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<List<ListNewsTagData>> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Pages through the user's followed-news list, PAGE_SIZE per page.
     */
    @Override
    public void getMyFollowNewsListData(int page, final HttpClientCallback<ListNewsFollowData> listener) {
        Call<ListNewsFollowData> call = HttpClient.getInstance(null).createService(NewsApi.class)
                .getMyFollowNewsListData(page, AppContans.PAGE_SIZE);
        call.enqueue(new Callback<ListNewsFollowData>() {
            @Override
            public void onResponse(Call<ListNewsFollowData> call, Response<ListNewsFollowData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ListNewsFollowData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Fetches one page of news for the given key; the Call is named callReq here but is handled in
     * the same way as the others.
     */
    @Override
    public void getNewsListData(String key, int page, final HttpClientCallback<ListNewsData> listener) {
        Call<ListNewsData> callReq = HttpClient.getInstance(null).createService(NewsApi.class)
                .getNewsListData(key, page, AppContans.PAGE_SIZE);
        callReq.enqueue(new Callback<ListNewsData>() {
            @Override
            public void onResponse(Call<ListNewsData> call, Response<ListNewsData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ListNewsData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * The type argument is fixed at 1, so the caller supplies only the project id and the boolean,
     * whereas addProperty for news takes the type as a parameter.
     */
    @Override
    public void addProjectProperty(String project_id, boolean like, final HttpClientCallback<HttpReqInfo> listener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(ProjectApi.class)
                .addProjectProperty(project_id, 1, like);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Posts a question on a project through ProjectApi's comment endpoint and passes the
     * HttpReqInfo through.
     */
    @Override
    public void submitProjectFaq(String project_id, String comment, final HttpClientCallback<HttpReqInfo> listener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(ProjectApi.class)
                .submitProjectComment(project_id, comment);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Pages through the questions posted on a project, PAGE_SIZE per page.
     */
    @Override
    public void getProjectAskData(String id, int page, final HttpClientCallback<ListProductAskData> linstener) {
        Call<ListProductAskData> call = HttpClient.getInstance(null).createService(ProjectApi.class)
                .getProjectAsk(id, page, AppContans.PAGE_SIZE);
        call.enqueue(new Callback<ListProductAskData>() {
            @Override
            public void onResponse(Call<ListProductAskData> call, Response<ListProductAskData> response) {
                if (response.isSuccessful()) {
                    linstener.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ListProductAskData> call, Throwable t) {
                linstener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Fetches the full detail of one project by its id.
     */
    @Override
    public void getProjectDetailData(String id, final HttpClientCallback<ProjectDetailData> listener) {
        Call<ProjectDetailData> call = HttpClient.getInstance(null).createService(ProjectApi.class)
                .getProjectDetail(id);
        call.enqueue(new Callback<ProjectDetailData>() {
            @Override
            public void onResponse(Call<ProjectDetailData> call, Response<ProjectDetailData> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ProjectDetailData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Pages through the project list. Failures are logged with android.util.Log under the
     * CrowdFund tag rather than through LogUtils.
     */
    @Override
    public void getProjectListData(int page, final HttpClientCallback<ListProjectData> listener) {
        Call<ListProjectData> call = HttpClient.getInstance(null).createService(ProjectApi.class)
                .getProjectData(page, AppContans.PAGE_SIZE);
        call.enqueue(new Callback<ListProjectData>() {
            @Override
            public void onResponse(Call<ListProjectData> call, Response<ListProjectData> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ListProjectData> call, Throwable t) {
                Log.d("CrowdFund", "onFailure " + t.getMessage());
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Fetches red coupons with a fixed page size of 20, and the availableOnly flag is passed to
     * the server. For example, page 2 with the flag set asks for the second batch of 20.
     */
    @Override
    public void getRedListData(boolean availableOnly, int page, final HttpClientCallback<RedCoupons> listener) {
        Call<RedCoupons> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .getRedListData(availableOnly, page, 20);
        call.enqueue(new Callback<RedCoupons>() {
            @Override
            public void onResponse(Call<RedCoupons> call, Response<RedCoupons> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<RedCoupons> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Lists the user's bank cards in one unpaged request.
     */
    @Override
    public void getBankCardListData(final HttpClientCallback<List<ListBankCardData>> linstener) {
        Call<List<ListBankCardData>> call = HttpClient.getInstance(null).createService(BankCardApi.class)
                .getBankCardList();
        call.enqueue(new Callback<List<ListBankCardData>>() {
            @Override
            public void onResponse(Call<List<ListBankCardData>> call, Response<List<ListBankCardData>> response) {
                if (response.isSuccessful())
                    linstener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<List<ListBankCardData>> call, Throwable t) {
                linstener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Deletes a card by its id and returns the HttpActionValue to the caller. This method does not
     * read isValue, so the caller has to check the verdict.
     */
    @Override
    public void deleteBankCard(int card_id, final HttpClientCallback<HttpActionValue> linstener) {
        Call<HttpActionValue> call = HttpClient.getInstance(null).createService(BankCardApi.class)
                .deleteBankCard(card_id);
        call.enqueue(new Callback<HttpActionValue>() {
            @Override
            public void onResponse(Call<HttpActionValue> call, Response<HttpActionValue> response) {
                if (response.isSuccessful())
                    linstener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpActionValue> call, Throwable t) {
                linstener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Sends an identity card number and a name to AccountApi and passes the server's reply
     * through.
     */
    @Override
    public void realNameAuth(String card_num, String name, final HttpClientCallback<HttpReqInfo> listener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .realNameAuth(card_num, name);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Unlike most calls here, a non-2xx response also reaches the listener. That case and a
     * transport failure both report SERVICE_DATA_NO with the same text, so every outcome leads to
     * exactly one callback.
     */
    @Override
    public void getAccountData(final HttpClientCallback<AccountData> listener) {
        Call<AccountData> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .getAccountData();
        call.enqueue(new Callback<AccountData>() {
            @Override
            public void onResponse(Call<AccountData> call, Response<AccountData> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFail(ErrorEvent.SERVICE_DATA_NO, "您的网络连接似乎有点问题，获取个人账户信息失败。");
                }
            }

            @Override
            public void onFailure(Call<AccountData> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_NO, "您的网络连接似乎有点问题，获取个人账户信息失败。");
            }
        });
    }

    /**
     * Changes the one user field chosen by type to the new value; the value is written to the
     * debug log before the request is queued.
     */
    @Override
    public void modifyUserData(int type, String value, final HttpClientCallback<HttpReqInfo> listener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .modifyUserData(type, value);
        LogUtils.d("modifyUserData 修改值 ：" + value);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Sends the card number, holder name, ID card, phone and SMS code in one request. A non-2xx
     * reply is reported with response.message(), the reason phrase from the HTTP status line,
     * rather than a message from the body.
     */
    @Override
    public void addNewBankCard(String card_number, String real_name, String id_card,
                               String phone, String sms_code, final HttpClientCallback<AddNewCardResult> listener) {
        Call<AddNewCardResult> call = HttpClient.getInstance(null).createService(BankCardApi.class)
                .addNewBankCard(card_number, real_name, id_card, phone, sms_code);
        call.enqueue(new Callback<AddNewCardResult>() {
            @Override
            public void onResponse(Call<AddNewCardResult> call, Response<AddNewCardResult> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFail(ErrorEvent.SERVICE_DATA_ERR, response.message());
                }
            }

            @Override
            public void onFailure(Call<AddNewCardResult> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Checks the password locally and sends the request only when it passes.
     */
    @Override
    public void setPayPassword(String password, String code, final HttpClientCallback<HttpReqInfo> listener) {
        // The password must be exactly six characters, all of them digits. For example, 123456
        // passes, 12345a fails the digit test and 1234567 fails the length test; either failure
        // reports PARAM_ILLEGAL and returns without calling the server. The password must not be
        // null, because length() is called first.
        if (password.length() != 6 || !TextUtils.isDigitsOnly(password)) {
            listener.onFail(ErrorEvent.PARAM_ILLEGAL, "请设置六位数字的支付密码");
            return;
        }
        // Reached only for a six-digit password; the code is sent alongside it unchanged.
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .setPayPassword(password, code);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Asks BankCardApi to check a card number against a phone number, name and ID card, and
     * returns CheckBankCardResult for the caller to inspect.
     */
    @Override
    public void queryBankCardInfo(String card_number, String tel, String name, String id_card, final HttpClientCallback<CheckBankCardResult> listener) {
        Call<CheckBankCardResult> call = HttpClient.getInstance(null).createService(BankCardApi.class)
                .getBankCardDetailInfo(card_number, tel, name, id_card);
        call.enqueue(new Callback<CheckBankCardResult>() {
            @Override
            public void onResponse(Call<CheckBankCardResult> call, Response<CheckBankCardResult> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CheckBankCardResult> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Tells the server that this device id is signing out, then drops the local token.
     */
    @Override
    public void signOut(String device_id, final HttpClientCallback<Void> listener) {
        Call<Void> call = HttpClient.getInstance(null).createService(LoginApi.class)
                .signOut(device_id);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d("CrowdFund", "signOut onResponse = " + response.code());
                // The stored token is replaced with an empty TokenData on every response, before
                // the status check, so the user is signed out locally even when the server answers
                // with an error status. A transport failure in onFailure leaves the old token in
                // place.
                CommonTokenData.setTokenData(new TokenData());
                if (response.isSuccessful()) {
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Resets the password using the SMS code, the new password and the phone number, in that
     * order.
     */
    @Override
    public void findPassword(String code, String password, String tel, final HttpClientCallback<HttpReqInfo> listener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(LoginApi.class)
                .findPassword(code, password, tel);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Takes the new password first and the old one second; swapping the arguments would send each
     * to the other's field.
     */
    @Override
    public void setUpdatePassword(String new_password, String old_password, final HttpClientCallback<HttpReqInfo> listener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(AccountApi.class)
                .updatePassword(new_password, old_password);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Builds the registration form here from separate arguments, so the field names the server
     * expects are kept in this method rather than by the caller.
     */
    @Override
    public void startRegister(String smsCode, String password, String tel, int from_type, String rec_num, final HttpClientCallback<Void> listener) {
        Map<String, String> post_data = new HashMap<>();
        // Keys are the server's field names: the SMS code goes under coder, from_type under
        // fromSource as decimal text (type 2 becomes "2"), and rec_num under expandNum.
        post_data.put("coder", smsCode);
        post_data.put("password", password);
        post_data.put("tel", tel);
        post_data.put("fromSource", Integer.toString(from_type));
        post_data.put("expandNum", rec_num);
        Log.d("CrowdFund", "startRegister tel = " + tel);

        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(LoginApi.class)
                .register(post_data);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful()) {
                    // The body's isValue decides the outcome; a refusal forwards the server's
                    // message from the body.
                    if (response.body().isValue())
                        listener.onSuccess(null);
                    else {
                        listener.onFail(ErrorEvent.SERVICE_DATA_ERR, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                Log.d("CrowdFund", "startRegister onFailure = " + t.toString());
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Logs in with the caller's form map and, on success, stores the returned TokenData as the
     * shared token that getTokenData later returns.
     */
    @Override
    public void startLoginIn(Map<String, String> post_data, final HttpClientCallback<Void> listener) {
        // The refresh flag is raised before the request and lowered only after a successful login
        // has stored the new token. After an error status or a transport error it stays raised.
        CommonTokenData.setRefreshFlag(true);
        Call<TokenData> call = HttpClient.getInstance(null).createService(LoginApi.class)
                .login(post_data);
        call.enqueue(new Callback<TokenData>() {
            @Override
            public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                if (response.isSuccessful()) {
                    // The token is stored before the flag is cleared and before the listener runs,
                    // so code reacting to onSuccess already sees the new token through
                    // getTokenData.
                    CommonTokenData.setTokenData(response.body());
                    CommonTokenData.setRefreshFlag(false);
                    listener.onSuccess(null);
                } else {
                    // Only two status codes are mapped: 400 gives a wrong user name or password
                    // message and 500 a server error message. Any other non-2xx code, such as 401
                    // or 503, produces no callback.
                    if (response.raw().code() == 400)
                        listener.onFail(ErrorEvent.SERVICE_DATA_ERR, "用户名或密码不正确");
                    else if (response.raw().code() == 500)
                        listener.onFail(ErrorEvent.SERVICE_DATA_ERR, "服务器错误");
                }
            }

            @Override
            public void onFailure(Call<TokenData> call, Throwable t) {
                LogUtils.d("------startLoginIn---onFailure=" + t.getMessage());
                // Unlike the other calls, the throwable's own message is passed on, with
                // SERVICE_DATA_NO, and getMessage() may return null.
                listener.onFail(ErrorEvent.SERVICE_DATA_NO, t.getMessage());
            }
        });
    }

    /**
     * Checks a password with the server. Only a true isValue counts as success, and false gives a
     * fixed wrong-password message.
     */
    @Override
    public void checkPassword(String password, final HttpClientCallback<Void> listener) {
        Call<HttpActionValue> call = HttpClient.getInstance(null).createService(LoginApi.class)
                .checkPassword(password);
        call.enqueue(new Callback<HttpActionValue>() {
            @Override
            public void onResponse(Call<HttpActionValue> call, Response<HttpActionValue> response) {
                if (response.isSuccessful()) {
                    if (response.body().isValue())
                        listener.onSuccess(null);
                    else
                        listener.onFail(ErrorEvent.SERVICE_DATA_ERR, "密码错误");
                }
            }

            @Override
            public void onFailure(Call<HttpActionValue> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Checks an SMS code for a phone number, passing the type through, and returns the
     * HttpActionValue so the caller reads the verdict.
     */
    @Override
    public void vertifySmsCode(String tel, int type, String value, final HttpClientCallback<HttpActionValue> listener) {
        Call<HttpActionValue> call = HttpClient.getInstance(null).createService(LoginApi.class)
                .checkSmsCode(tel, type, value);
        call.enqueue(new Callback<HttpActionValue>() {
            @Override
            public void onResponse(Call<HttpActionValue> call, Response<HttpActionValue> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HttpActionValue> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    /**
     * Builds a two-field form holding tel and the type as decimal text, then asks for an SMS.
     * Success reports null without reading the body, so any 2xx reply counts as sent.
     */
    @Override
    public void sendSmsReq(final String phone, int type, final HttpClientCallback<Void> listener) {
        Map<String, String> post_data = new HashMap<>();
        post_data.put("tel", phone);
        post_data.put("type", Integer.toString(type));
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(LoginApi.class)
                .sendSms(post_data);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful())
                    listener.onSuccess(null);
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }

    @Override
    public void checkTelExist(final String tel, final boolean checkResult, final HttpClientCallback<Void> listener) {
        // A number must be non-empty and exactly 11 characters long. Only the length is checked,
        // not that the characters are digits, so any 11-character string goes on to the server.
        // TextUtils.isEmpty also accepts null, so a null tel fails here with PARAM_ILLEGAL rather
        // than throwing.
        if (TextUtils.isEmpty(tel) || tel.length() != 11) {
            listener.onFail(ErrorEvent.PARAM_ILLEGAL, "输入的手机号码不正确");
        } else {
            Map<String, String> post_data = new HashMap<>();
            post_data.put("tel", tel);
            // checkResult is sent as the text true or false; what it changes on the server is not
            // decided here.
            post_data.put("checkResult", Boolean.toString(checkResult));
            Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(LoginApi.class)
                    .checkTel(post_data);
            call.enqueue(new Callback<HttpReqInfo>() {
                @Override
                public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                    if (response.isSuccessful()) {
                        // Success requires isValue; otherwise the server's message from the body
                        // is forwarded.
                        if (response.body().isValue())
                            listener.onSuccess(null);
                        else
                            listener.onFail(ErrorEvent.SERVICE_DATA_ERR, response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                    listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
                }
            });
        }
    }

    /**
     * Binds a new phone number using an SMS code and the password, and passes the HttpReqInfo
     * through.
     */
    @Override
    public void bindNewTel(String code, String newTel, String password, final HttpClientCallback<HttpReqInfo> listener) {
        Call<HttpReqInfo> call = HttpClient.getInstance(null).createService(LoginApi.class)
                .bindTel(code, newTel, password);
        call.enqueue(new Callback<HttpReqInfo>() {
            @Override
            public void onResponse(Call<HttpReqInfo> call, Response<HttpReqInfo> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<HttpReqInfo> call, Throwable t) {
                listener.onFail(ErrorEvent.SERVICE_DATA_ERR, NETWORK_ERROR);
            }
        });
    }
}
