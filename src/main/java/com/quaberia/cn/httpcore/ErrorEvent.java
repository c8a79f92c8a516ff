/*
 * String error codes for the request layer: illegal parameters, no data from the server, and
 * malformed server data.
 */
package com.quaberia.cn.httpcore;

/**
 * 错误事件
 */
public class ErrorEvent {
    public static final String PARAM_ILLEGAL = "PARAM_ILLEGAL"; //参数错误
    public static final String SERVICE_DATA_NO = "SERVICE_DATA_NO"; //服务器无数据
    public static final String SERVICE_DATA_ERR = "SERVICE_DATA_ERR"; //服务器数据错误
}
