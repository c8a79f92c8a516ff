// Stand-in for the ShareSDK framework class of the same name (not served by any registry).
// Written from the app's calls: Platform.getDb().getToken() / getUserId().
// Holds the account a Platform stand-in authorised on this device; mirrored to the app's
// SharedPreferences once ShareSDK.initSDK gave a context, so it survives restarts.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {

    private final String platformName;
    private String token;
    private String userId;
    private boolean loaded;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public synchronized String getToken() {
        load();
        return token;
    }

    public synchronized String getUserId() {
        load();
        return userId;
    }

    synchronized void putAccount(String token, String userId) {
        this.token = token;
        this.userId = userId;
        loaded = true;
        SharedPreferences prefs = ShareSDK.prefs();
        if (prefs != null) {
            prefs.edit()
                    .putString(platformName + ".token", token)
                    .putString(platformName + ".userId", userId)
                    .apply();
        }
    }

    synchronized void clear() {
        putAccount(null, null);
    }

    private void load() {
        if (loaded) {
            return;
        }
        SharedPreferences prefs = ShareSDK.prefs();
        if (prefs == null) {
            return;
        }
        token = prefs.getString(platformName + ".token", null);
        userId = prefs.getString(platformName + ".userId", null);
        loaded = true;
    }
}
