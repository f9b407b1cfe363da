package com.velletec.cms.utils;

import android.os.Environment;

import java.io.File;

/**
 * External storage folders: root path, creating and deleting folders.
 */
public class ZFile {

    public static String getSDCard() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    // Deletes everything inside the folder, and the folder itself when deleteSelf is true.
    public static void deleteFolder(String path, boolean deleteSelf) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) deleteFolder(file.getAbsolutePath(), true);
                else file.delete();
            }
        }
        if (deleteSelf) dir.delete();
    }
}
