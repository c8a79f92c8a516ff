// Stand-in for the ShareSDK framework class of the same name (not served by any registry).
// Written from the app's calls: initSDK(Context), stopSDK(Context), getPlatform(String).
// No network and no vendor apps: platforms are local objects (see Platform).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final String PREFS_NAME = "sharesdk_standin";

    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();
    private static volatile Context sAppContext;
    private static Handler sMainHandler;

    private ShareSDK() {
    }

    /** Remembers the application context; platform accounts are then kept in SharedPreferences. */
    public static void initSDK(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Nothing to release here. The context is kept so platforms fetched after a stop (the app
     * shares from screens that never call initSDK) still see the stored accounts.
     */
    public static void stopSDK(Context context) {
    }

    /** One instance per name for the life of the process. */
    public static Platform getPlatform(String name) {
        synchronized (PLATFORMS) {
            Platform platform = PLATFORMS.get(name);
            if (platform == null) {
                platform = new Platform(name);
                PLATFORMS.put(name, platform);
            }
            return platform;
        }
    }

    /** Null until initSDK was called; callers then keep data in memory only. */
    static SharedPreferences prefs() {
        Context context = sAppContext;
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Listener callbacks run on the main thread, since the app touches views in them. */
    static void postToMain(Runnable runnable) {
        synchronized (ShareSDK.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(runnable);
    }
}
