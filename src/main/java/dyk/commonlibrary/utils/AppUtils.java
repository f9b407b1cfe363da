/*
 * Static helpers that read device and app facts from Build, the PackageManager,
 * ConnectivityManager and ActivityManager, and that open the app's settings page. Lookups that can
 * fail fall back to an empty string, 0 or false instead of throwing.
 */
package dyk.commonlibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * Device, app-version, network and service helpers.
 */
public class AppUtils {
    public static String getDeviceModel() {
        // Build fields can be null; callers get an empty string instead.
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static boolean IS_LOLLIPOP_UP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the result is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether a service of the given class name is running in this app.
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are examined.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(100);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // This is an exact match on the fully qualified class name, so a short name such as
            // "MyService" never matches.
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void toSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
