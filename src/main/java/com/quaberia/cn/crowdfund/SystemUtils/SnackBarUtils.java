package com.quaberia.cn.crowdfund.SystemUtils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar 的简写。
 */
public class SnackBarUtils {

    private SnackBarUtils() {
    }

    /**
     * A short Snackbar anchored at view; the caller calls show().
     */
    public static Snackbar makeShort(View view, String text) {
        return Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
    }
}
