package com.quaberia.cn.crowdfund.SystemUtils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 新版本安装包下载：交给系统 DownloadManager，保存到外部存储的 Download 目录，通知栏显示进度。
 */
public class ApkDownloadManager {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final String DEFAULT_FILE_NAME = "crowdfund.apk";

    private final Context mContext;

    public ApkDownloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Queues the download and returns at once. The file is named after the last path segment of
     * url, or crowdfund.apk when it has none. Nothing is installed automatically.
     */
    public void startDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = DEFAULT_FILE_NAME;
        }

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName);
        request.setMimeType(APK_MIME_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        try {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        } catch (IllegalStateException e) {
            // External storage is not available: the system download cache is used instead.
        }

        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            downloadManager.enqueue(request);
        }
    }
}
