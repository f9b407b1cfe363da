package com.velletec.cms.base;

import android.app.Activity;
import android.widget.Toast;

import com.alsalix.integral.IntegralBuilder.IintegralModule;
import com.cherongyi.baselibrary.CheRongYiApplication;
import com.cherongyi.baselibrary.LibraryManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.integral.IntegralModel;
import com.velletec.cms.utils.UmengUtils;

import dyk.commonlibrary.utils.CommToast;

import java.util.ArrayList;

/**
 * The app's Application: start-up of the local database, toasts, analytics, image loader and
 * integral module; the user's type, badge count and open activities (kept by CheRongYiApplication).
 */
public class BaseApplication extends CheRongYiApplication {
    private static BaseApplication instance;
    /**
     * 1 sales consultant, 2 store manager, 3/4/5 other roles (see UserInfoUtils).
     */
    private int userType;
    public int badgerCount;
    private Activity currentActivity;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DbUtils.init(this);
        CommToast.mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);   // as CommToast.init, with an empty text rather than null
        UmengUtils.initUmengSDK(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LibraryManager.registerModule(IintegralModule.class, new IntegralModel());
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * The caller ends the process afterwards.
     */
    public static void appExit() {
        finishAllActivity();
    }
}
