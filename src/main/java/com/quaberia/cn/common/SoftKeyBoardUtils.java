/*
 * Hides the soft keyboard for whatever window holds a given view, through the system input method
 * service.
 */
package com.quaberia.cn.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class SoftKeyBoardUtils {

    /**
     * 隐藏软键盘。view 可以是窗口中的任意控件，只用它的 window token，不需要是输入框本身。
     */
    public static void hide(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether the user opened it or it opened implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
