/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package com.quaberia.cn.common;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "CrowdFund"; //日志标签

    //调试日志
    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
