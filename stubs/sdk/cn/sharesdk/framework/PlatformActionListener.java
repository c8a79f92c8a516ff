// Stand-in for the ShareSDK framework interface of the same name (not served by any registry).
// Written from the app's implementations (LoginFragment, SskAuthorFragment, ShareActivity, NewsDetailActivity).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
