/*
 * Static helpers for device, network and app details, plus lookups from a bank code to display
 * resources. getIMEI and getNetWorkType call getApp().getSystemService directly, so setApp must
 * have stored the Application before either runs; getMacAddress catches any failure and returns a
 * default instead. getChannel reads the install channel from an entry name inside the app's own
 * APK rather than from settings. getBankLogo and getBankColor map the same set of bank codes to a
 * drawable id and a parsed color int.
 */
package com.quaberia.cn.crowdfund.SystemUtils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quaberia.cn.crowdfund.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PhoneInfo {

    /**
     * Shared by every static getter; it stays null until setApp is called, and a null here makes
     * getIMEI and getNetWorkType throw NullPointerException.
     */
    private static Application app = null;

    public static Application getApp() {
        return app;
    }

    public static void setApp(Application app) {
        PhoneInfo.app = app;
    }

    /**
     * 获取IMEI
     *
     * @return
     */
    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Get GPRS/GSM, Wifi or Celluar
     *
     * @return
     */
    public static String getNetWorkType() {
        ConnectivityManager manager = (ConnectivityManager) getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo thisNetworkInfo = manager.getActiveNetworkInfo();
        // Only a connected active network counts; no active network, a disconnected one, or a type
        // other than Wi-Fi or mobile all fall through to the string "NULL", never a null
        // reference.
        if (thisNetworkInfo != null && thisNetworkInfo.isConnected()) {
            if (thisNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (thisNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "Celluar";
            }
        }
        return "NULL";

    }

    public static String getMacAddress() {
        // Twelve zeros are returned when the Wi-Fi manager, its connection info or its MAC address
        // is missing or empty, or when anything in the try block throws, including a null
        // Application.
        String macAddress = "000000000000";
        try {
            WifiManager wifiMgr = (WifiManager) getApp().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress()))
                macAddress = wifiInfo.getMacAddress();
        } catch (Exception e) {
            // none-handling
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Opens the installed APK at sourceDir as a zip, takes the first entry whose name starts with
     * META-INF/channel_, and returns everything after its first underscore. For
     * META-INF/channel_store_a, split gives ["META-INF/channel", "store", "a"], so the substring
     * starts at 16 + 1 and yields "store_a". With no matching entry, an IOException, or a bare
     * META-INF/channel_ entry, the split has one element and "official" is returned. The
     * annotation covers the unchecked cast of entries().
     */
    @SuppressWarnings("unchecked")
    public static String getChannel(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel_")) {
                    ret = entryName;
                    // Only the first match in zip entry order is used; any later channel entries
                    // are ignored.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] split = ret.split("_");
        if (split != null && split.length >= 2) {
            return ret.substring(split[0].length() + 1);
        } else {
            return "official";
        }
    }

    // 用于获取默认的字符集
    public static Charset getDefaultCharset() {
        // US-ASCII is the fallback when the file.encoding property is unset; an unsupported
        // charset name is replaced with UTF-8.
        String encoding = System.getProperty("file.encoding", "US-ASCII");
        Charset charset = null;
        try
        {
            charset = Charset.forName(encoding);
        }
        catch (UnsupportedCharsetException e)
        {
            // Recover from this somehow
            charset = Charset.forName("UTF-8");
        }

        return charset;
    }

    public static int getBankLogo(String code) {
        // Unknown codes keep the ICBC drawable as the default; a null code makes the string switch
        // throw NullPointerException.
        int logo = R.drawable.icbc;
        switch (code) {
            case "ICBC":
                logo = R.drawable.icbc;
                break;
            case "BOCSH":
                logo = R.drawable.bocsh;
                break;
            case "ABC":
                logo = R.drawable.abc;
                break;
            case "CCB":
                logo = R.drawable.ccb;
                break;
            case "CNCB":
                logo = R.drawable.cncb;
                break;
            case "HXB":
                logo = R.drawable.hxb;
                break;
            case "CMB":
                logo = R.drawable.cmb;
                break;
            case "CIB":
                logo = R.drawable.cib;
                break;
            case "CEB":
                logo = R.drawable.ceb;
                break;
            case "SPDB":
                logo = R.drawable.spdb;
                break;
            case "PSBC":
                logo = R.drawable.psbc;
                break;
            case "CMBC":
                logo = R.drawable.cmbc;
                break;
            case "GDB":
                logo = R.drawable.gdb;
                break;
            case "PAB":
                logo = R.drawable.pab;
                break;
            case "BOCOM":
                logo = R.drawable.bocom;
                break;
            case "HZCB":
                logo = R.drawable.hzcb;
                break;
            case "BOS":
                logo = R.drawable.bos;
                break;
        }
        return logo;
    }

    public static int getBankColor(String code) {
        // Unknown codes fall back to #AD1627, the same value as CMB; Color.parseColor turns these
        // six-digit hex strings into ARGB ints with full alpha.
        String color = "#AD1627";
        switch (code) {
            case "ICBC":
                color = "#C7000A";
                break;
            case "BOCSH":
                color = "#9E2036";
                break;
            case "ABC":
                color = "#009882";
                break;
            case "CCB":
                color = "#0059AD";
                break;
            case "CNCB":
                color = "#FD0301";
                break;
            case "HXB":
                color = "#E41220";
                break;
            case "CMB":
                color = "#AD1627";
                break;
            case "CIB":
                color = "#004196";
                break;
            case "CEB":
                color = "#751487";
                break;
            case "SPDB":
                color = "#003473";
                break;
            case "PSBC":
                color = "#00754B";
                break;
            case "CMBC":
                color = "#0070BF";
                break;
            case "GDB":
                color = "#9B010D";
                break;
            case "PAB":
                color = "#FD0301";
                break;
            case "BOCOM":
                color = "#003979";
                break;
            case "HZCB":
                color = "#0071bb";
                break;
            case "BOS":
                color = "#ffb300";
                break;
        }
        return Color.parseColor(color);
    }

}
