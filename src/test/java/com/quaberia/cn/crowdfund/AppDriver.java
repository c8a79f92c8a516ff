package com.quaberia.cn.crowdfund;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the start and the tests: starts the stub server, points AppContans.BASE_URL at it before
 * the Application is created, runs the manifest's launcher activity and every activity the app starts after it, and
 * reads and drives what is on screen.
 */
public class AppDriver {
    /** One stub server per JVM: HttpClient keeps the first base URL it was created with. */
    public static StubServer server;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int shots;
    private int toasts;

    /** Starts the stub server (once) and creates the Application from the manifest; needs @LazyApplication(ON). */
    public static Application startApp() {
        if (server == null) {
            server = StubServer.start();
        }
        AppContans.BASE_URL = server.url();
        AppContans.H5_BASE_URL = server.url() + "wenti/";
        AppContans.SHARE_URL = server.url() + "weixin/wx/";
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the manifest's launcher activity, then waits out the splash. */
    public Activity launch() {
        Application app = startApp();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch, -1);
        settle();
        idleFor(3000);
        return current();
    }

    /** Starts one activity of the app directly, as another activity or a notification would. */
    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        startApp();
        Intent i = intent == null ? new Intent() : intent;
        i.setClass(RuntimeEnvironment.getApplication(), cls);
        start(i, -1);
        settle();
        return cls.cast(current());
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent, int requestCode) {
        String cls = intent.getComponent().getClassName();
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), cls), 0).launchMode;
        } catch (Exception ignored) {
        }
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (mode == ActivityInfo.LAUNCH_SINGLE_TASK || clearTop) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(cls)) {
                    while (stack.size() > i + 1) {
                        pop();
                    }
                    ActivityController<? extends Activity> c = stack.get(i);
                    c.newIntent(intent);
                    c.restart().resume();
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void pop() {
        ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        Activity child = c.get();
        c.pause().stop().destroy();
        if (!stack.isEmpty() && requestCode >= 0) {
            ShadowActivity sc = shadowOf(child);
            shadowOf(current()).receiveResult(child.getIntent(), sc.getResultCode(), sc.getResultIntent());
        }
    }

    /** Runs the main looper until the app is idle: no queued work, no request in flight for a short while. */
    public void settle() {
        long deadline = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = follow();
            long now = System.currentTimeMillis();
            if (moved || server.inFlight() > 0) {
                quietSince = now;
            } else if (now - quietSince > 250) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Lets app time pass (postDelayed work, such as the splash delay), then settles. */
    public void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Starts what the app asked to start and closes what it finished; true when the screen changed. */
    private boolean follow() {
        boolean moved = false;
        ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
        while (next != null) {
            Intent intent = next.intent;
            if (intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(intent, next.requestCode);
                moved = true;
            } else {
                System.out.println("(outside the app: " + intent + ")");
            }
            next = shadowOf(current()).getNextStartedActivityForResult();
        }
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).destroy();
                requestCodes.remove(i);
                moved = true;
            }
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            pop();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
            moved = true;
        }
        return moved;
    }

    /** The view tree the user sees on top: a showing popup, else a showing dialog, else the activity. */
    public View top() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    /** The dialog shown last that still shows over the current activity (another activity's dialogs are behind it). */
    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context c = dialog.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != null) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (dialog.isShowing() && (!(c instanceof Activity) || c == current())) {
                return dialog;
            }
        }
        return null;
    }

    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        if (a == null) {
            return "(the app has closed)\n";
        }
        sb.append("== ").append(a.getClass().getSimpleName()).append(" ==\n");
        describe(a.getWindow().getDecorView(), sb);
        View top = top();
        if (top != a.getWindow().getDecorView()) {
            sb.append("-- on top --\n");
            describe(top, sb);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            sb.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return sb.toString();
    }

    private void describe(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().trim();
            String hint = t.getHint() == null ? "" : t.getHint().toString();
            if (v instanceof EditText) {
                sb.append(id.isEmpty() ? "" : "[" + id + "] ").append("<input> ").append(text)
                        .append(hint.isEmpty() ? "" : " (" + hint + ")").append('\n');
            } else if (!text.isEmpty()) {
                sb.append(id.isEmpty() ? "" : "[" + id + "] ").append(text.replace('\n', ' ')).append('\n');
            } else if (!id.isEmpty() && v.isClickable()) {
                sb.append("[").append(id).append("] (button)\n");
            }
        } else if (v instanceof ImageView && !id.isEmpty()) {
            sb.append("[").append(id).append("] (image").append(v.isClickable() ? ", clickable" : "").append(")\n");
        } else if (v instanceof ImageView && v.isClickable() && v.getGlobalVisibleRect(new Rect())) {
            // an unnamed picture to tap (a banner page): named after its nearest named parent
            View p = v;
            while (idName(p).isEmpty() && p.getParent() instanceof View) {
                p = (View) p.getParent();
            }
            sb.append("[").append(idName(p)).append("] (image, clickable)\n");
        } else if (!id.isEmpty() && v.isClickable() && !(v instanceof ViewGroup && hasText((ViewGroup) v))) {
            sb.append("[").append(id).append("] (clickable)\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), sb);
            }
        }
    }

    private static boolean hasText(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof TextView && ((TextView) c).getText().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) {
            return "";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    /** Finds a shown view by id name or by its visible text, on the top view tree first. */
    public View find(String key) {
        View v = find(top(), key);
        if (v == null && current() != null) {
            v = find(current().getWindow().getDecorView(), key);
        }
        return v;
    }

    private View find(View v, String key) {
        if (!v.isShown()) {
            return null;
        }
        if (key.equals(idName(v)) || (v instanceof TextView && key.equals(((TextView) v).getText().toString().trim()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = find(g.getChildAt(i), key);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or its nearest clickable parent (a list row), then settles. */
    public void click(String key) {
        View v = find(key);
        if (v == null) {
            throw new IllegalArgumentException("nothing shown matches '" + key + "'");
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isClickable()) {
            // nothing around it takes a tap: the picture shown inside it does (a banner's current page)
            target = clickableInside(v);
        }
        (target != null ? target : v).performClick();
        settle();
    }

    private static View clickableInside(View v) {
        if (v.isClickable() && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = clickableInside(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Pulls the list down as a user would: the spinner shows and the SwipeRefreshLayout's listener is called. */
    public void pull(String key) throws Exception {
        View v = find(key);
        while (v != null && !(v instanceof SwipeRefreshLayout)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new IllegalArgumentException("no pull-to-refresh list at '" + key + "'");
        }
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout) v).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
        settle();
    }

    /** Scrolls the list to its last row, as a user's fling to the end would, so a load-more row gets shown. */
    public void scrollToEnd(String key) {
        View v = find(key);
        if (v instanceof SwipeRefreshLayout) {
            v = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
        }
        if (!(v instanceof RecyclerView)) {
            throw new IllegalArgumentException("no list '" + key + "'");
        }
        RecyclerView list = (RecyclerView) v;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    public void type(String key, String text) {
        View v = find(key);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException("no input field '" + key + "'");
        }
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
    }

    /** The back key, as the device sends it: down then up. */
    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            Activity a = current();
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** Draws the activity, and a dialog or popup on top of it, into a PNG (needs NATIVE graphics). */
    public File shot(String path) throws Exception {
        View decor = current().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        View top = top();
        if (top != decor && top.getWidth() > 0) {
            canvas.save();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, Math.max(0, decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File f = new File(path);
        try (FileOutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }

    public String nextShotName() {
        return "target/screen-" + (++shots) + ".png";
    }
}
