/*
 * Tracks activities through lifecycle callbacks. Each created activity joins a static list in
 * creation order, and current follows the most recently created or resumed one. When the current
 * activity is destroyed, current falls back to the last entry still in the list, or to null once
 * none is left.
 */
package com.cherongyi.baselibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base that keeps the started activities and knows the current (last resumed) one.
 */
public class CheRongYiApplication extends Application {
    /**
     * Static and protected, so subclasses share and can read the same list.
     */
    protected static final List<Activity> activities = new ArrayList<>();
    private static Activity current;

    public static Activity currentActivity() {
        return current;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
                current = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (current == activity) {
                    // For example, destroying the current C of A, B, C makes B current again.
                    current = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                }
            }
        });
    }
}
