/*
 * Reads and writes simple values in named private preference files, using one application context
 * that is set at startup. init must run before any other method, because getSp uses the stored
 * context. Each call looks up its file by name, and each getter falls back to a fixed default when
 * the key is missing.
 */
package com.quaberia.cn.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具。每个方法的第一个参数是文件名，第二个是键名。
 */
public class SharedPreferencesUtils {
    private static Context mContext; //应用上下文

    //初始化，在 Application.onCreate 中调用
    public static void init(Context context) {
        // Only the application context is kept, so an activity passed in is not held beyond its
        // life by this static field.
        mContext = context.getApplicationContext();
    }

    private static SharedPreferences getSp(String file) {
        return mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * 按值的运行时类型保存：String、Integer、Boolean、Float、Long。Double 按 float 保存，
     * 读取时用 getFloat（金额字段就是这样读的）。null 会删除该键，其他类型按 toString 保存。
     */
    public static void put(String file, String key, Object value) {
        // A new editor is made for each call, so each put writes a single key.
        SharedPreferences.Editor editor = getSp(file).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // A float keeps about seven significant digits, so a Double of 1234567.89 reads back
            // as 1234567.9.
            editor.putFloat(key, ((Double) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        editor.apply();
    }

    //未保存时返回 ""
    public static String getString(String file, String key) {
        return getSp(file).getString(key, "");
    }

    //未保存时返回 0
    public static int getInt(String file, String key) {
        return getSp(file).getInt(key, 0);
    }

    //未保存时返回 false
    public static boolean getBoolean(String file, String key) {
        return getSp(file).getBoolean(key, false);
    }

    //未保存时返回 0
    public static float getFloat(String file, String key) {
        return getSp(file).getFloat(key, 0f);
    }
}
