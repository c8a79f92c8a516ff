package com.quaberia.cn.crowdfund.CommomUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView，额外提供整页内容高度，便于滚动到页面底部。
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Height in pixels of the whole laid-out page (not only the visible part); 0 before the page
     * has been laid out.
     */
    public int getViewHeight() {
        return computeVerticalScrollRange();
    }
}
