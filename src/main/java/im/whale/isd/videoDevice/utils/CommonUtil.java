/*
 * Static helpers with no shared state, callable in any order: hashing, comma joining, URL and
 * token shaping, stack-trace text, a time-zone and clock check, network state, list comparison,
 * opening the dialer and finding the Activity behind a Context.
 */
package im.whale.isd.videoDevice.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.widget.TintContextWrapper;

import com.tellalor.XApp;

import im.whale.isd.common.utils.PermissionsUtil;
import im.whale.isd.common.utils.XLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;

public class CommonUtil {

    /**
     * Hashes the string's bytes in the platform default charset and renders the 16-byte digest as
     * 32 lowercase hex digits; NoSuchAlgorithmException gives an empty string instead.
     */
    public static String md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                String h = Integer.toHexString(0xFF & b);
                // Integer.toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to
                // "0a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Prefixes every element with a comma and then cuts the single leading one: {"a","b"} builds
     * ",a,b" and returns "a,b"; an empty array returns an empty string.
     */
    public static String toJSArray(String[] stringArray) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String string : stringArray) {
            stringBuilder.append(",").append(string);
        }
        String localSting = stringBuilder.toString();
        if (localSting.startsWith(",")) {
            localSting = localSting.substring(1);
        }
        return localSting;
    }

    /**
     * Null gives ""; otherwise returns the full printStackTrace text, causes included, captured
     * through a StringWriter.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        Throwable word = tr;
        while (word != null) {
            word = word.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        pw.close();
        return sw.toString();
    }

    /**
     * True only when the default Calendar's zone ID is one of the three listed and its year and
     * month are at or past the cutoff in the code; Calendar.MONTH is zero-based, so 3 is the
     * fourth month. Any other zone logs its ID and returns false.
     */
    public static boolean isTimeOkay() {
        Calendar calendar = Calendar.getInstance();
        String tzId = calendar.getTimeZone().getID();
        if (TextUtils.equals(tzId, "Asia/Shanghai")
                || TextUtils.equals(tzId, "Asia/Hong_Kong")
                || TextUtils.equals(tzId, "Asia/Singapore")) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            return year > 2020 || (year == 2020 && month >= 3);
        }
        XLog.d("invalid TimeZone.........." + tzId);
        return false;
    }

    /**
     * No active network gives false, and a network still connecting already counts as connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null) && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Ordered, element-wise equality where two null elements match; a null list on either side,
     * even both, gives false.
     */
    public static boolean isSameContent(final List<String> o, final List<String> o2) {

        if (o == null || o2 == null) return false;

        if (o.size() != o2.size()) return false;

        int i = 0, n = o.size();
        while (i < n) {
            final String s = o.get(i), s2 = o2.get(i);
            if (s == null) {
                if (s2 != null) return false;
            } else if (!s.equals(s2)) return false;
            ++i;
        }

        return true;
    }

    public static String getUrl(String url) {
        if (url == null) {
            return null;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }


    /**
     * Opens the dialer with the number filled in, without placing the call. A collected Activity
     * gives false; a missing READ_PHONE_STATE grant triggers a request and returns false, so the
     * caller must call again after the grant. The intent starts from the application context,
     * which needs FLAG_ACTIVITY_NEW_TASK; a failed start returns false.
     */
    public static boolean dialCall(WeakReference<Activity> weakReference, String phone) {
        Activity activity = weakReference.get();
        if (activity == null) {
            return false;
        }
        if (!PermissionsUtil.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE)) {
            PermissionsUtil.checkAndRequestMutilPermission(activity,
                    Manifest.permission.READ_PHONE_STATE);
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            XApp.app().startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity turns up; null or a
     * non-wrapper Context gives null.
     */
    public static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof TintContextWrapper)
            return scanForActivity(((TintContextWrapper) cont).getBaseContext());
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    /**
     * 获取国标流地址
     */
    public static String getGBRtspUrl(String rtspUrl, String token) {
        // Appends the token with & when the URL already has a query and ? otherwise; a null or
        // empty URL or token returns the URL unchanged.
        if (!TextUtils.isEmpty(rtspUrl) && !TextUtils.isEmpty(token)) {
            if (rtspUrl.contains("?")) {
                return rtspUrl + "&token=" + token;
            } else {
                return rtspUrl + "?token=" + token;
            }
        }
        return rtspUrl;
    }
}
