/*
 * Gets the user to allow the app to autostart or run in the background on phones from vendors that
 * restrict this. Build.BRAND is mapped to a PhoneConstant key, and that key picks both a tip text
 * and the vendor settings screen to launch. showWhiteListDialog is the entry point: its confirm
 * button opens the screen through gotoWhiteListSetting, or just calls the cancel listener on
 * HarmonyOS or an unlisted brand. If every launch attempt fails, the listener is called as well.
 * queryBatteryOptimizeStatus separately reports whether the app is exempt from Android battery
 * optimizations.
 */
package com.velletec.cms.utils.protect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.widgets.dialog.ZPDialog;

public class AppProtectUtils {

    /**
     * This callback is notified when the user declines or no settings screen opens. Pass a
     * non-null listener: the confirm and launch-failure paths call it without checking for null.
     */
    public interface CancelListener {
        void cancelClick();
    }

    /**
     * Starts a package's default launch intent. If the package is absent, the intent is null and
     * startActivity throws, which lets the callers' nested catches move on to the next candidate.
     */
    private static void showActivity(String packageName, Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        activity.startActivity(intent);
    }

    /**
     * Starts a named vendor activity explicitly. It throws when that component does not exist or
     * cannot be started, and this drives the fallbacks in gotoWhiteListSetting.
     */
    private static void showActivity(String packageName, String activityDir, Activity context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityDir));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns a PhoneConstant key for the device brand, compared in lowercase so that "HUAWEI" and
     * "Huawei" both match. Honor maps to the Huawei key and Redmi to the Xiaomi key. A blank or
     * unlisted brand returns an empty string, never null, which callers read as having no known
     * settings screen.
     */
    public static String checkPhoneFirm() {
        if (TextUtils.isEmpty(Build.BRAND)) {
            return "";
        }
        String phoneState = Build.BRAND.toLowerCase();
        if (phoneState.equals("huawei") || phoneState.equals("honor")) {
            return PhoneConstant.IS_HUAWEI;
        } else if (phoneState.equals("xiaomi") || phoneState.equals("redmi")) {
            return PhoneConstant.IS_XIAOMI;
        } else if (phoneState.equals("oppo")) {
            return PhoneConstant.IS_OPPO;
        } else if (phoneState.equals("vivo")) {
            return PhoneConstant.IS_VIVO;
        } else if (phoneState.equals("meizu")) {
            return PhoneConstant.IS_MEIZU;
        } else if (phoneState.equals("samsung")) {
            return PhoneConstant.IS_SAMSUNG;
        } else if (phoneState.equals("letv")) {
            return PhoneConstant.IS_LETV;
        } else if (phoneState.equals("smartisan")) {
            return PhoneConstant.IS_SMARTISAN;
        } else {
            return "";
        }
    }

    /**
     * Detects HarmonyOS by reflectively calling the static getOsBrand on a Huawei system class.
     * Any failure, including that class being absent on other phones, yields false.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            Log.e("AppProtect", osBrand.toString());
            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }

    /**
     * Opens the autostart or background-management screen for the current brand. Nested try/catch
     * blocks try alternatives in order; on OPPO, for example, four packages are tried until one
     * launches. Only the last attempt's failure reaches the outer catch, which calls the cancel
     * listener. For an unlisted brand nothing happens and the listener is not called.
     */
    public static void gotoWhiteListSetting(final Activity activity, final CancelListener cancelListener) {
        try {
            if (checkPhoneFirm().equals(PhoneConstant.IS_HUAWEI)) {
                try {
                    showActivity("com.huawei.systemmanager",
                            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                            activity);
                } catch (Exception e) {
                    showActivity("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.bootstart.BootStartActivity",
                            activity);
                }
            } else if (checkPhoneFirm().equals(PhoneConstant.IS_XIAOMI)) {
                showActivity("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity",
                        activity);
            } else if (checkPhoneFirm().equals(PhoneConstant.IS_OPPO)) {
                try {
                    showActivity("com.coloros.phonemanager", activity);
                } catch (Exception e1) {
                    try {
                        showActivity("com.oppo.safe", activity);
                    } catch (Exception e2) {
                        try {
                            showActivity("com.coloros.oppoguardelf", activity);
                        } catch (Exception e3) {
                            showActivity("com.coloros.safecenter", activity);
                        }
                    }
                }
            } else if (checkPhoneFirm().equals(PhoneConstant.IS_VIVO)) {
                showActivity("com.iqoo.secure", activity);
            } else if (checkPhoneFirm().equals(PhoneConstant.IS_MEIZU)) {
                showActivity("com.meizu.safe", activity);
            } else if (checkPhoneFirm().equals(PhoneConstant.IS_SAMSUNG)) {
                // The sm_cn package is tried first; sm is used only if launching sm_cn throws.
                try {
                    showActivity("com.samsung.android.sm_cn", activity);
                } catch (Exception e) {
                    showActivity("com.samsung.android.sm", activity);
                }
            } else if (checkPhoneFirm().equals(PhoneConstant.IS_LETV)) {
                showActivity("com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity", activity);
            } else if (checkPhoneFirm().equals(PhoneConstant.IS_SMARTISAN)) {
                showActivity("com.smartisanos.security", activity);
            }
        } catch (Exception e) {
            cancelListener.cancelClick();
        }
    }

    /**
     * Returns the settings path the user should follow on the current brand, or an empty string
     * for unlisted brands. The String switch relies on checkPhoneFirm never returning null. The
     * empty result is what turns the dialog into a single-button alert with a generic message.
     */
    public static String getTipContent() {
        String tipContent = "";

        String brandStr = AppProtectUtils.checkPhoneFirm();
        switch (brandStr) {
            case PhoneConstant.IS_HUAWEI:
                tipContent = "打开手机管家：应用启动管理 -> 关闭应用开关 -> 打开允许自启动";
                break;
            case PhoneConstant.IS_XIAOMI:
                tipContent = "手机管家：授权管理 -> 自启动管理 -> 允许应用自启动";
                break;
            case PhoneConstant.IS_OPPO:
                tipContent = "权限隐私 -> 自启动管理 -> 允许应用自启动";
                break;
            case PhoneConstant.IS_VIVO:
                tipContent = "权限管理 -> 自启动 -> 允许应用自启动";
                break;
            case PhoneConstant.IS_MEIZU:
                tipContent = "权限管理 -> 后台管理 -> 点击应用 -> 允许后台运行";
                break;
            case PhoneConstant.IS_SAMSUNG:
                tipContent = "自动运行应用程序 -> 打开应用开关 -> 电池管理 -> 未监视的应用程序 -> 添加应用";
                break;
            case PhoneConstant.IS_LETV:
                tipContent = "自启动管理 -> 允许应用自启动";
                break;
            case PhoneConstant.IS_SMARTISAN:
                tipContent = "权限管理 -> 自启动权限管理 -> 点击应用 -> 允许被系统启动";
                break;
        }
        return tipContent;
    }

    /**
     * Shows the autostart guidance dialog. It is a two-button select dialog only when a settings
     * screen can be opened, meaning the brand is listed and the OS is not HarmonyOS. Otherwise it
     * is a single-button alert with its confirm label replaced.
     */
    public static void showWhiteListDialog(final Activity activity, final CancelListener cancelListener) {
        ZPDialog zpDialog;
        if (!isHarmonyOs() && !TextUtils.isEmpty(getTipContent())) {
            zpDialog = new ZPDialog(activity, ZPDialog.Type.SELECT);
        } else {
            zpDialog = new ZPDialog(activity, ZPDialog.Type.ALERT);
            zpDialog.getConfirmTV().setText("知道了");
        }

        // HarmonyOS phones of a listed brand still see the vendor tip; only the dialog type and
        // the confirm action differ.
        if (!TextUtils.isEmpty(getTipContent())) {
            zpDialog.setMessage(getTipContent());
        } else {
            zpDialog.setMessage("请到设置页面:自启动管理 -> 允许应用自启动");
        }
        // This check repeats the one that chose the dialog type, so a select dialog opens settings
        // while an alert only reports cancellation.
        zpDialog.setConfirmClick(v -> {
            if (!isHarmonyOs() && !TextUtils.isEmpty(getTipContent())) {
                gotoWhiteListSetting(activity, cancelListener);
            } else {
                cancelListener.cancelClick();
            }
        });
        ZPDialog finalZpDialog = zpDialog;
        // Cancel dismisses the dialog before notifying the listener, and only here is a null
        // listener tolerated.
        zpDialog.setCancelClick(v -> {
            finalZpDialog.dismiss();
            if (cancelListener != null) {
                cancelListener.cancelClick();
            }
        });

        // The shown flag is stored before the dialog is displayed, whatever the user then chooses.
        PreferenceUtils.setPrefBoolean(activity, "isHasShowBatteryDialog", true);

        zpDialog.show();
    }

    /**
     * 查询应用是否在电池使用白名单中
     */
    public static Boolean queryBatteryOptimizeStatus(Activity activity) {
        // Battery optimizations arrived in Android 6.0 (API 23). Before that the method returns
        // true, as if the app were already exempt.
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        boolean b = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            b = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
        return b;
    }

}
