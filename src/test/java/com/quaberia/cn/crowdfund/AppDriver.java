package com.quaberia.cn.crowdfund;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    /** The last picker (ACTION_GET_CONTENT) the app opened, which {@link #pick} answers. */
    private ShadowActivity.IntentForResult picker;

    /** Starts the stub server (once) and creates the Application from the manifest; needs @LazyApplication(ON). */
    public static Application startApp() {
        if (server == null) {
            server = StubServer.start();
        }
        AppContans.BASE_URL = server.url();
        AppContans.H5_BASE_URL = server.url() + "wenti/";
        AppContans.SHARE_URL = server.url() + "weixin/wx/";
        Application app = RuntimeEnvironment.getApplication();
        // The device's identity, as a phone reports it (the app sends it with every login).
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        return app;
    }

    /** Runs the manifest's launcher activity, then waits out the splash. */
    public Activity launch() {
        openLauncher();
        idleFor(3000);
        return current();
    }

    /** Runs the manifest's launcher activity and stays on its first screen (the splash). */
    public Activity openLauncher() {
        Application app = startApp();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch, -1);
        settle();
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
                    c.restart().resume().windowFocusChanged(true);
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
            controller.setup().windowFocusChanged(true);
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
            if (moved || server.inFlight() > 0 || appCalls() > 0) {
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

    /** Requests the app's HTTP clients have started and not yet handed back (the server may not have them yet). */
    private static int appCalls() {
        int n = 0;
        for (Class<?> c : new Class<?>[]{com.quaberia.cn.httpclient.HttpClient.class, com.quaberia.cn.httpclient.WebHttp.class}) {
            try {
                Field instance = c.getDeclaredField("mInstance");
                instance.setAccessible(true);
                Object client = instance.get(null);
                if (client != null) {
                    Field retrofit = c.getDeclaredField("mRetrofit");
                    retrofit.setAccessible(true);
                    okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(client)).callFactory()).dispatcher();
                    n += dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return n;
    }

    /** Recreates the activity in front as a screen rotation does: its state is saved and handed to the new instance. */
    public void recreate() {
        stack.get(stack.size() - 1).recreate().windowFocusChanged(true);
        settle();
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
                if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
                    picker = next;
                }
                System.out.println("(outside the app: " + intent + ")");
            }
            next = shadowOf(current()).getNextStartedActivityForResult();
        }
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        for (long id = 0; shadowOf(dm).getRequest(id) != null; id++) {
            ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(id));
            if (r.getStatus() != DownloadManager.STATUS_SUCCESSFUL && r.getStatus() != DownloadManager.STATUS_FAILED) {
                r.setStatus(download(r.getUri()) ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
            }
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
                stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
            }
            moved = true;
        }
        return moved;
    }

    /** Carries out a download the app queued, as the system's DownloadManager would; the file goes under target/. */
    private static boolean download(Uri uri) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
            if (c.getResponseCode() != 200) {
                System.out.println("[download] " + uri + " HTTP " + c.getResponseCode());
                return false;
            }
            byte[] body;
            try (java.io.InputStream in = c.getInputStream()) {
                body = in.readAllBytes();
            }
            Files.write(new File("target", uri.getLastPathSegment()).toPath(), body);
            System.out.println("[download] " + uri.getLastPathSegment() + " " + body.length + " bytes");
            return true;
        } catch (IOException e) {
            System.out.println("[download] " + uri + " " + e);
            return false;
        }
    }

    /** The view tree the user sees on top: a showing popup, else a showing dialog, else the activity. */
    public View top() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView().getContext() == current()) {
            // (another activity's popup stays behind the activity started over it)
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
        } else if (v instanceof WebView) {
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
            sb.append(id.isEmpty() ? "" : "[" + id + "] ").append("(web page ").append(url).append(")\n");
            // a page given as data (loadDataWithBaseURL) shows that data
            for (String line : pageText(url == null && data != null ? data.data : shownHtml(url))) {
                sb.append("  | ").append(line).append('\n');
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
        if (v == null && clickPageLink(key)) {
            return;
        }
        if (v == null) {
            throw new IllegalArgumentException("nothing shown matches '" + key + "'");
        }
        if (v instanceof TextView && ((TextView) v).getText() instanceof android.text.Spanned) {
            // a link inside a text (a ClickableSpan shown through LinkMovementMethod) takes the tap
            android.text.Spanned text = (android.text.Spanned) ((TextView) v).getText();
            android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(v);
                settle();
                return;
            }
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                // a row of a ListView or GridView: the list reports the tap on that row
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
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

    /** A long press on the view, or on its nearest parent that takes one (a list row), then settles. */
    public void longClick(String key) {
        View v = find(key);
        if (v == null) {
            throw new IllegalArgumentException("nothing shown matches '" + key + "'");
        }
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        settle();
    }

    /** Answers the last picker the app opened (ACTION_GET_CONTENT) with the file, as a phone's picker would. */
    public void pick(File file) {
        if (picker == null) {
            throw new IllegalStateException("the app opened no picker");
        }
        shadowOf(current()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        picker = null;
        settle();
    }

    /** A swipe to the next page of the ViewPager at (or inside) the view. */
    public void swipe(String key) {
        ViewPager pager = inside(find(key), ViewPager.class);
        if (pager == null) {
            throw new IllegalArgumentException("no pages to swipe at '" + key + "'");
        }
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        settle();
    }

    /**
     * Pulls the list down from its top as a user would: the list is scrolled to its first row, the spinner shows and
     * the SwipeRefreshLayout's listener is called.
     */
    public void pull(String key) throws Exception {
        View v = find(key);
        while (v != null && !(v instanceof SwipeRefreshLayout)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new IllegalArgumentException("no pull-to-refresh list at '" + key + "'");
        }
        RecyclerView list = inside(v, RecyclerView.class);
        if (list != null) {
            list.scrollToPosition(0);
            settle();
        }
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout) v).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
        settle();
    }

    /** Scrolls the list to its last row, as a user's fling to the end would, so a load-more row gets shown. */
    public void scrollToEnd(String key) {
        RecyclerView list = inside(find(key), RecyclerView.class);
        if (list == null) {
            throw new IllegalArgumentException("no list '" + key + "'");
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** The view itself when it is of that type, else the first of that type inside it (the list a SwipeRefreshLayout holds). */
    private static <T extends View> T inside(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = inside(((ViewGroup) v).getChildAt(i), type);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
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

    /** The keyboard's action key (search, send, done...) pressed in an input field. */
    public void enter(String key) {
        View v = find(key);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException("no input field '" + key + "'");
        }
        EditText e = (EditText) v;
        e.onEditorAction(e.getImeOptions() & EditorInfo.IME_MASK_ACTION);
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

    /** Registers a new user through the UI (from MainActivity or an open login screen) and ends logged in where login was asked. */
    public void signUp(String phone, String password) {
        toLoginScreen();
        click("text_register");
        type("edit_text_phone", phone);
        click("text_register_sms_code");
        click("确定");
        type("edit_text_sms", server.smsCode(phone));
        click("btn_register_next");
        type("edit_text_set_password", password);
        click("btn_set_password_next");
        idleFor(500);
    }

    /** Logs in through the UI (from MainActivity or an open login screen) and ends where login was asked. */
    public void logIn(String phone, String password) {
        toLoginScreen();
        type("edit_text_phone", phone);
        type("edit_text_password", password);
        click("btn_login");
        idleFor(500);
    }

    private void toLoginScreen() {
        if (!current().getClass().getSimpleName().equals("LoginActivity")) {
            click("我的");
        }
    }

    /**
     * Plays PayNetActivity's bank-card pay page (Robolectric's WebView loads no page) as its user would: submits the
     * page's form with the button of that value ("pay", "cancel") to the server, then hands the address the server
     * sends the browser on to (its redirect, or the page's refresh) to the activity's WebViewClient.
     */
    public void payPage(String button) throws Exception {
        WebView web = (WebView) find("web_view_pay_net");
        String html = current().getIntent().getStringExtra("pay_data");
        URL base = new URL(server.url());
        String next;
        Matcher form = Pattern.compile("<form[^>]*action=\"([^\"]*)\"").matcher(html);
        if (form.find()) {
            StringBuilder body = new StringBuilder();
            Matcher in = Pattern.compile("<input[^>]*name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"").matcher(html);
            while (in.find()) {
                body.append(in.group(1)).append('=').append(URLEncoder.encode(in.group(2), "UTF-8")).append('&');
            }
            Matcher b = Pattern.compile("<button[^>]*name=\"([^\"]*)\"[^>]*value=\"" + button + "\"").matcher(html);
            if (b.find()) {
                body.append(b.group(1)).append('=').append(button);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(base, form.group(1)).openConnection();
            c.setInstanceFollowRedirects(false);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            c.getResponseCode();
            next = c.getHeaderField("Location");
        } else {
            Matcher refresh = Pattern.compile("url=([^\"]*)\"").matcher(html);
            next = refresh.find() ? refresh.group(1) : null;
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new URL(base, next).toString());
        settle();
    }

    /** The text of a web page (Robolectric's WebView draws none): one block of text a line, links as "[link] text". */
    private static List<String> pageText(String html) {
        List<String> lines = new ArrayList<>();
        html = html.replaceAll("(?s)<head>.*?</head>|<script>.*?</script>", "");
        for (String block : html.replaceAll("<a [^>]*>(.*?)</a>", "[link] $1").split("<(p|h\\d|br|div|section|img|form)[^>]*>")) {
            String text = block.replaceAll("<[^>]+>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&amp;", "&").trim();
            if (!text.isEmpty()) {
                lines.add(text);
            }
        }
        return lines;
    }

    /**
     * The shown part of a web page, read from the server (Robolectric's WebView loads none). A page holding several items
     * shows the one whose data-id follows '#', as its script does.
     */
    private static String shownHtml(String url) {
        if (url == null || !url.startsWith("http")) {
            return "";
        }
        String html;
        try (java.io.InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
        int hash = url.indexOf('#');
        if (hash >= 0) {
            Matcher m = Pattern.compile("(?s)<section data-id=\"" + Pattern.quote(url.substring(hash + 1).split(",")[0])
                    + "\">(.*?)</section>").matcher(html);
            if (m.find()) {
                html = m.group(1);
            }
        }
        return html;
    }

    /** A tap on a link shown in a web page: the WebView hands its address to the app's WebViewClient. */
    private boolean clickPageLink(String text) {
        List<View> webs = new ArrayList<>();
        collectWebViews(current().getWindow().getDecorView(), webs);
        for (View v : webs) {
            WebView web = (WebView) v;
            Matcher a = Pattern.compile("<a href=\"([^\"]*)\"[^>]*>" + Pattern.quote(text) + "</a>")
                    .matcher(shownHtml(shadowOf(web).getLastLoadedUrl()));
            if (a.find()) {
                if (shadowOf(web).getWebViewClient() == null
                        || !shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, a.group(1))) {
                    web.loadUrl(a.group(1));
                }
                settle();
                return true;
            }
        }
        return false;
    }

    private static void collectWebViews(View v, List<View> out) {
        if (v instanceof WebView && v.isShown()) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWebViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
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
