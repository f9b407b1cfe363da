/*
 * Declares what the host app supplies to the integral feature: user, shop and server details,
 * key-value config storage, a photo-change callback and a progress dialog.
 */
package com.alsalix.integral.IntegralBuilder;

import android.content.Context;

import com.cherongyi.baselibrary.LibraryManager;
import com.cherongyi.baselibrary.ProgressBaseDialog;

public interface IintegralModule extends LibraryManager.IModule {

    String getUserName();

    String getShopName();

    String getPhone();

    String getBaseUrl();

    String getToken();

    String getUserPhoto();

    String getAreaCode();
    String GetAppName();
    String getID();
    String getShopCode();
    String getVersionName();

    void userPhotoChanged(String photo);

    <T> T getConfig(String key, T defaultValue);

    /**
     * Values are stored untyped as Object, while getConfig reads them back typed by the caller's
     * default value.
     */
    void saveConfig(String key, Object value);

    ProgressBaseDialog getProgressDialog(Context context);


}
