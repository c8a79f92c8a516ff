// Stand-in for the FlycoSystemBar helper class of the same name (not served by any registry).
// Written from the app's call sites: it tints / immerses the status bar through the Window API.
package com.flyco.systembar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemBarHelper {

    /** Shade laid over a fully immersive status bar when no alpha is given (0 = clear, 1 = black). */
    private static final float DEFAULT_ALPHA = 0.2f;

    private static final String TINT_VIEW_TAG = "SystemBarHelper.tint";
    /** Views already grown by setHeightAndPadding. */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<View, Boolean>();

    private SystemBarHelper() {
    }

    /** Content is drawn under a see-through status bar, shaded with DEFAULT_ALPHA black. */
    public static void immersiveStatusBar(Activity activity) {
        immersiveStatusBar(activity, DEFAULT_ALPHA);
    }

    /** Content is drawn under the status bar, which is shaded black with the given alpha (0..1). */
    public static void immersiveStatusBar(Activity activity, float alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.argb(toAlphaByte(alpha), 0, 0, 0));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setKitKatTintView(activity, Color.argb(toAlphaByte(alpha), 0, 0, 0));
        }
    }

    /**
     * Colours the status bar. alpha (0..1) darkens the colour with black; 0 keeps it as given.
     * Content stays below the status bar.
     */
    public static void tintStatusBar(Activity activity, int color, float alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int shaded = shade(color, alpha);
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(shaded);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setKitKatTintView(activity, shaded);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    /**
     * For a view (e.g. a Toolbar) drawn under an immersive status bar: grows a fixed height by
     * the status bar height and pushes the content down by the same amount. Applied once per view.
     */
    public static void setHeightAndPadding(Context context, View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || view == null
                || PADDED.containsKey(view)) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        PADDED.put(view, Boolean.TRUE);
    }

    /** True on MIUI with UI version 6 or later ("ro.miui.ui.version.name" = "V6", "V7", ...). */
    public static boolean isMIUI6Later() {
        String name = systemProperty("ro.miui.ui.version.name");
        Matcher m = Pattern.compile("^V(\\d+)").matcher(name == null ? "" : name.trim());
        return m.find() && Integer.parseInt(m.group(1)) >= 6;
    }

    /** True on Flyme 4 or later (the build display string reads like "Flyme OS 4.1.2"). */
    public static boolean isFlyme4Later() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        Matcher m = Pattern.compile("Flyme[^\\d]*(\\d+)", Pattern.CASE_INSENSITIVE).matcher(display);
        return m.find() && Integer.parseInt(m.group(1)) >= 4;
    }

    /** Dark status bar icons (for a light status bar colour). */
    public static void setStatusBarDarkMode(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (isMIUI6Later()) {
            try {
                Class<?> lpClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int flag = lpClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
                Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
                setExtraFlags.invoke(window, flag, flag);
            } catch (Exception ignored) {
                // Not a MIUI window: icons stay as they are.
            }
        } else if (isFlyme4Later()) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                meizuFlags.setInt(lp, meizuFlags.getInt(lp) | darkFlag.getInt(null));
                window.setAttributes(lp);
            } catch (Exception ignored) {
                // Not a Flyme window: icons stay as they are.
            }
        }
    }

    private static int toAlphaByte(float alpha) {
        return Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
    }

    private static int shade(int color, float alpha) {
        float keep = 1f - Math.max(0f, Math.min(1f, alpha));
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep), Math.round(Color.blue(color) * keep));
    }

    /** KitKat has no status bar colour: a view of status bar height is laid behind it instead. */
    private static void setKitKatTintView(Activity activity, int color) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View tint = decor.findViewWithTag(TINT_VIEW_TAG);
        if (tint == null) {
            tint = new View(activity);
            tint.setTag(TINT_VIEW_TAG);
            decor.addView(tint, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        tint.setBackgroundColor(color);
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return Math.round(24 * context.getResources().getDisplayMetrics().density);
    }

    private static String systemProperty(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            return (String) props.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
