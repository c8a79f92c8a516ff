package com.quaberia.cn.httpcore;

/**
 * 网络请求回调
 */
public interface HttpClientCallback<T> {
    //请求成功回调
    void onSuccess(T data);

    //请求失败回调
    void onFail(String errorCode, String errorMessage);
}
