package com.velletec.cms.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * Base router: starts screens from a Context, an Activity or a Fragment, with or without a result.
 */
public class ZRouter {
    public static final String PARAMS = "vm_router_params";

    public static void overlay(Context context, Class<?> c) {
        overlay(context, new Intent(context, c));
    }

    public static void overlay(Context context, Class<?> c, int flags) {
        Intent intent = new Intent(context, c);
        intent.addFlags(flags);
        overlay(context, intent);
    }

    /**
     * A context that is not an Activity starts the screen in a new task, as Android requires.
     */
    public static void overlay(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result goes back to the Fragment or Activity given; any other Context only starts the screen.
     */
    public static <T> void overlayResult(T actOrFra, Intent intent, int requestCode) {
        if (actOrFra instanceof Fragment) {
            ((Fragment) actOrFra).startActivityForResult(intent, requestCode);
        } else if (actOrFra instanceof Activity) {
            ((Activity) actOrFra).startActivityForResult(intent, requestCode);
        } else if (actOrFra instanceof Context) {
            overlay((Context) actOrFra, intent);
        }
    }

    public static Parcelable getParcelable(Activity activity) {
        return activity.getIntent().getParcelableExtra(PARAMS);
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    public static void goSettingDetail(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
