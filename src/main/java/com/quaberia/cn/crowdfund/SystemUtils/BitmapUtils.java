/*
 * Writes an Android Bitmap to disk as a PNG at quality 100, given either a File or an absolute
 * path string; the String overload wraps the path in a File and delegates to the File-based
 * method.
 */
package com.quaberia.cn.crowdfund.SystemUtils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * save bitmap to file
     *
     * @param bitmap
     * @param file
     * @return
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        // A null bitmap skips all file work and returns false, so no file is created or truncated.
        boolean result = false;
        if (bitmap != null) {
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                // Set only after compress and flush both return without throwing; any exception
                // leaves the result false.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws; a
                // failure to close is only logged and does not change the result.
                if (outStream != null)
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        return result;
    }

    /**
     * save bitmap to absFile path
     *
     * @param bitmap
     * @param absFileName
     * @return
     */
    public static boolean saveBitmap(Bitmap bitmap, String absFileName) {
        return saveBitmap(bitmap, new File(absFileName));
    }
}
