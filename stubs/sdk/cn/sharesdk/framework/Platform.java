// Stand-in for the ShareSDK framework class of the same name (not served by any registry).
// Written from the app's calls (LoginFragment, SetPasswordFragment, SskAuthorFragment,
// ShareActivity, NewsDetailActivity, BannerContentActivity). There is no vendor app or server:
// - authorize() / showUser(null) make an account on this device: a user id that is stable per
//   platform on this device (derived from a random device id kept in SharedPreferences, or in
//   memory before initSDK) and a fresh random token, stored in getDb(); then onComplete.
// - share(ShareParams) always completes.
// Callbacks are posted to the main looper.
package cn.sharesdk.framework;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

public class Platform {

    /** Share type for a link with title, text and thumbnail (the app also passes the literal 4). */
    public static final int SHARE_WEBPAGE = 4;

    /** Action codes passed to PlatformActionListener (the app does not read them). */
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final String DEVICE_ID_KEY = "device_id";
    private static String sMemoryDeviceId;

    private final String name;
    private final PlatformDb db;
    private volatile PlatformActionListener listener;
    private volatile boolean ssoDisabled;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Only remembered: there is no client app to sign in through either way. */
    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public void authorize() {
        ShareSDK.postToMain(new Runnable() {
            @Override
            public void run() {
                makeAccount();
                complete(ACTION_AUTHORIZING, new HashMap<String, Object>());
            }
        });
    }

    /** Authorises first when needed, then reports the user's info. */
    public void showUser(String account) {
        ShareSDK.postToMain(new Runnable() {
            @Override
            public void run() {
                if (!isAuthValid()) {
                    makeAccount();
                }
                HashMap<String, Object> info = new HashMap<String, Object>();
                info.put("id", db.getUserId());
                complete(ACTION_USER_INFOR, info);
            }
        });
    }

    public boolean isAuthValid() {
        String token = db.getToken();
        return token != null && token.length() > 0 && db.getUserId() != null;
    }

    public void removeAccount() {
        db.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void share(ShareParams params) {
        ShareSDK.postToMain(new Runnable() {
            @Override
            public void run() {
                complete(ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    private void complete(int action, HashMap<String, Object> result) {
        PlatformActionListener l = listener;
        if (l != null) {
            l.onComplete(this, action, result);
        }
    }

    private void makeAccount() {
        String userId = UUID.nameUUIDFromBytes((deviceId() + "/" + name).getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
        String token = UUID.randomUUID().toString().replace("-", "");
        db.putAccount(token, userId);
    }

    private static synchronized String deviceId() {
        SharedPreferences prefs = ShareSDK.prefs();
        if (prefs == null) {
            if (sMemoryDeviceId == null) {
                sMemoryDeviceId = UUID.randomUUID().toString();
            }
            return sMemoryDeviceId;
        }
        String id = prefs.getString(DEVICE_ID_KEY, null);
        if (id == null) {
            id = sMemoryDeviceId != null ? sMemoryDeviceId : UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID_KEY, id).apply();
        }
        return id;
    }

    /** What to share; only kept, since nothing is sent anywhere. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private Bitmap imageData;
        private String imagePath;
        private int shareType;

        public ShareParams() {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
