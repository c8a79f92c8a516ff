// Stand-in for the ShareSDK platform class of the same name (not served by any registry).
// The app only uses NAME, as the key for ShareSDK.getPlatform(String).
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
