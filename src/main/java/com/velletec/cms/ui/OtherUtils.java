/*
 * Deletes the "dykApp" and "temp" folders at the external storage root, but only when both read
 * and write storage permissions are already granted; otherwise it does nothing.
 */
package com.velletec.cms.ui;

import android.app.Activity;
import android.os.Environment;

import com.velletec.cms.utils.CheckPermissionUtils;
import com.velletec.cms.utils.FileUtils;

import java.io.File;

public class OtherUtils {
    /**
     * 删除一些文件夹
     */
    public static void deleteFiles(Activity activity) {
        if (CheckPermissionUtils.hasPermissons(activity, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            File dykApp = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dykApp");
            FileUtils.deleteFile(dykApp);
            File dykTemp = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp");
            FileUtils.deleteFile(dykTemp);
        }
    }
}
