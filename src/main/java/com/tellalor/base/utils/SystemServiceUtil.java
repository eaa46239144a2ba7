/*
 * Gives static access to Android system services and two connectivity checks, always resolving
 * through the application context from XApp so callers need no Context of their own. Each getter
 * fetches the service afresh on every call and casts it to its manager type, passing a null from
 * getSystemService straight through. The two network checks build on getConnectivityManager and
 * read the active network's NetworkInfo.
 */
package com.tellalor.base.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.PowerManager;
import android.view.WindowManager;

import com.tellalor.XApp;

public final class SystemServiceUtil {

  public static PackageManager getPackageManager() {
    // PackageManager comes from getPackageManager rather than getSystemService, but through the
    // same application context.
    return XApp.app().getApplicationContext().getPackageManager();
  }

  public static ConnectivityManager getConnectivityManager() {
    return (ConnectivityManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE));
  }

  public static boolean isWiFiConnected() {
    NetworkInfo networkInfo;
    ConnectivityManager cm = getConnectivityManager();
    // The assignment inside the condition runs only when cm is non-null, so a missing manager and
    // no active network both end in false.
    if (cm != null && (networkInfo = cm.getActiveNetworkInfo()) != null) {
      // Being connected is not enough here: a connected mobile network returns false from this
      // method, while isNetConnected returns true for it.
      return networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
    return false;
  }

  public static boolean isNetConnected() {
    NetworkInfo networkInfo;
    ConnectivityManager cm = getConnectivityManager();
    if (cm != null && (networkInfo = cm.getActiveNetworkInfo()) != null) {
      // Any active network type counts, as long as it reports itself connected.
      return networkInfo.isConnected();
    }
    return false;
  }

  public static WifiManager getWifiManager() {
    return (WifiManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE));
  }

  public static WifiP2pManager getWifiP2pManager() {
    return (WifiP2pManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.WIFI_P2P_SERVICE));
  }

  public static WindowManager getWindowManager() {
    return (WindowManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.WINDOW_SERVICE));
  }

  public static ActivityManager getActivityManager() {
    return (ActivityManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.ACTIVITY_SERVICE));
  }

  public static ClipboardManager getClipboardManager() {
    return (ClipboardManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.CLIPBOARD_SERVICE));
  }

  public static PowerManager getPowerManager() {
    return (PowerManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.POWER_SERVICE));
  }

  public static UsageStatsManager getUsageStatsManager() {
    // Usage data read through this manager also depends on the app holding usage access, which
    // this getter does not check.
    return (UsageStatsManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.USAGE_STATS_SERVICE));
  }

  public static AudioManager getAudioManager() {
    return (AudioManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.AUDIO_SERVICE));
  }

  public static AlarmManager getAlarmManager() {
    return (AlarmManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.ALARM_SERVICE));
  }

  public static AppOpsManager getAppOpsManager() {
    return (AppOpsManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.APP_OPS_SERVICE));
  }

  public static MediaProjectionManager getMediaProjectionManager() {
    // Only the manager is returned; starting a projection still needs the user's consent through
    // the intent this manager creates.
    return (MediaProjectionManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.MEDIA_PROJECTION_SERVICE));
  }

  public static NetworkStatsManager getNetworkStatsManager() {
    return (NetworkStatsManager) (XApp.app().getApplicationContext()
        .getSystemService(Context.NETWORK_STATS_SERVICE));
  }
}
