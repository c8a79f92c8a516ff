/*
 * Gson fills it from the getUpdate reply; download_url keeps the JSON key's spelling, and its
 * getter does too.
 */
package com.quaberia.cn.datalibrary;

/**
 * Latest app version info.
 */
public class UpdateApkData {
    private String version;
    private String msg;
    private String download_url;

    public String getVersion() {
        return version;
    }

    public String getMsg() {
        return msg;
    }

    public String getDownload_url() {
        return download_url;
    }
}
