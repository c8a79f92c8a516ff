/*
 * Loads images from URLs into ImageViews. start tags the view, answers from the memory cache when
 * it can, and otherwise queues a download on a small thread pool. download fetches the bytes,
 * picks a power-of-two sample size for the target size, and decodes them. The worker then caches
 * the bitmap and posts to the main thread, where the view's tag decides whether the bitmap is
 * still wanted.
 */
package com.quaberia.cn.crowdfund.CommomUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.quaberia.cn.crowdfund.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络图片加载：后台线程下载并解码，主线程显示，内存中按 URL 缓存。
 *
 * The target view is tagged with its URL (View.setTag); a result is only shown if the view still
 * carries the same URL, so a recycled row never gets an older image. A failed download leaves the
 * placeholder (or nothing).
 */
public class ImageLoad {

    /**
     * Applied to both connecting and reading, so a stalled server fails a request after 15 seconds
     * in either phase.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * At most three downloads run at a time, and further requests wait in the pool's queue. Daemon
     * threads do not keep the process from exiting.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageLoad");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Up to an eighth of the heap, counted in bytes. */
    private static final LruCache<String, Bitmap> sCache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Bytes per row times rows: a 100x100 ARGB_8888 bitmap counts 400 × 100 =
                    // 40,000 bytes. With a 256 MB heap limit, the cache holds up to 32 MB.
                    return value.getRowBytes() * value.getHeight();
                }
            };

    private ImageLoad() {
    }

    /**
     * Shows a light-gray placeholder (R.color.colorLightGray) until the image arrives.
     */
    public static void load(Context context, String url, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.colorLightGray)));
        start(context, url, imageView);
    }

    /**
     * The view is cleared and stays empty until the image arrives.
     */
    public static void loadWithNoPlaceholder(Context context, String url, ImageView imageView) {
        imageView.setImageDrawable(null);
        start(context, url, imageView);
    }

    private static void start(Context context, final String url, final ImageView imageView) {
        // The tag is set before the empty check, so an empty URL also makes any earlier download
        // for this view skip it.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bitmap cached = sCache.get(url);
        if (cached != null) {
            // A cache hit is shown at once on the calling thread, with no download.
            imageView.setImageBitmap(cached);
            return;
        }
        // Decoded no larger than needed for the view (or the screen when the view is not measured
        // yet).
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        final int screen = context.getResources().getDisplayMetrics().widthPixels;
        final int reqWidth = width > 0 ? width : screen;
        // Example: a view that is not yet measured, on a screen 1080 pixels wide, asks for 1080 ×
        // 1080.
        final int reqHeight = height > 0 ? height : screen;

        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url, reqWidth, reqHeight);
                if (bitmap == null) {
                    return;
                }
                // Cached even when the view has moved on, so a later request for the same URL is a
                // cache hit.
                sCache.put(url, bitmap);
                // The ImageView is updated from the main thread, which is why the result is posted
                // there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * null on any network or decoding failure.
     */
    private static Bitmap download(String url, int reqWidth, int reqHeight) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // A non-200 status ends the request before the body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            byte[] data = readAll(connection.getInputStream());

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass reads only the image size and allocates no pixels.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            // Doubles the sample size while the halved image would still cover the requested size
            // in both directions. Example: a 2000 × 1500 image for 500 × 400 stops at 2, because
            // 2000/4 = 500 fits but 1500/4 = 375 is below 400, so it decodes to 1000 × 750.
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Reads until the end of the stream in 8 KB chunks, and the finally block closes the
            // stream even if a read fails.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
