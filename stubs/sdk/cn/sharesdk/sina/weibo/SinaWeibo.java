// Stand-in for the ShareSDK platform class of the same name (not served by any registry).
// The app only uses NAME, as the key for ShareSDK.getPlatform(String).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
