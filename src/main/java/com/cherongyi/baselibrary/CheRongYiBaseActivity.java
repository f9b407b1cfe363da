/*
 * Base activity that subscribes to EventBus for its lifetime, so token-error events reach
 * onReceiveTokenError. It also offers a status-bar colour setter and wraps runtime permission
 * checks. checkPremission stores the pending action and requests only the permissions not yet
 * held. onRequestPermissionsResult matches the result by request code and calls that action once.
 */
package com.cherongyi.baselibrary;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.anthonycr.grant.PermissionsResultAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import dyk.httplibrary.TokenErrorEvent;

/**
 * Activity base: EventBus registration with the token-error hook, status-bar colour and runtime
 * permission requests.
 */
public class CheRongYiBaseActivity extends AppCompatActivity {
    /**
     * Marks the results of checkPremission; results of other requests made by the activity are
     * ignored here.
     */
    private static final int REQUEST_CHECK_PERMISSION = 0x4352;
    private PermissionsResultAction permissionAction;
    private String firstMissingPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so the check keeps the
        // activity from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread when a reply says the login is no longer valid; screens that react override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTokenError(TokenErrorEvent event) {
    }

    public void setWindowStatusBarColor(int color) {
        // The status-bar colour setter exists from Lollipop on; earlier versions keep their bar.
        // Clearing the translucent flag and asking to draw system bar backgrounds are needed for
        // the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Calls action.onGranted() when every permission is held, at once or after the system dialog;
     * otherwise onDenied(first refused permission).
     */
    public void checkPremission(String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also lands here and counts as granted.
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        permissionAction = action;
        // Kept for results that carry no entries, as when the request is interrupted.
        firstMissingPermission = missing.get(0);
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CHECK_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CHECK_PERMISSION || permissionAction == null) {
            return;
        }
        PermissionsResultAction action = permissionAction;
        // Cleared before the callback so the action runs only once, and a new checkPremission made
        // from inside the callback keeps its own action.
        permissionAction = null;
        if (permissions.length == 0 || grantResults.length == 0) {
            action.onDenied(firstMissingPermission);
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // A result shorter than permissions counts as a refusal for the entries it lacks.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                action.onDenied(permissions[i]);
                return;
            }
        }
        action.onGranted();
    }
}
