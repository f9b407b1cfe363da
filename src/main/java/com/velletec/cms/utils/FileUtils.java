/*
 * Uploads a local point file for a drive id to the server, and deletes a file or a whole folder
 * tree from storage.
 */
package com.velletec.cms.utils;

import android.app.Activity;

import com.velletec.cms.bean.StringResult;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUtils {

    public static void upLoadPointTxt(String driveId, String path, Activity activity) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part is named file and is always sent as map_point.txt, whatever the local file is
        // called. A successful response is ignored, and a failure goes to BaseObserver's own
        // handling.
        MultipartBody.Part MultipartFile = MultipartBody.Part.createFormData("file", "map_point.txt", requestBody);
        HttpHelper.http(APIRequest.getFileUploadRequest().uploadFile(driveId, MultipartFile), new BaseObserver<StringResult>(activity, false) {

            @Override
            public void onSuccess(StringResult reponsd) {
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file, so only directories recurse. Children are
        // removed first because a directory must be empty to delete, and each delete's result is
        // ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
