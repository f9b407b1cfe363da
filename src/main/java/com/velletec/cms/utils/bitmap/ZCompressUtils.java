/*
 * Shrinks a picked picture off the main thread. compress reads only the image bounds, picks a
 * power-of-two sample size that brings the longest side to at most MAX_SIDE, decodes at that size
 * and writes a JPEG into the folder. compressSinglePicture runs this on the io scheduler, stores
 * the output path on the bean and then reports completion or the error message on the main thread.
 */
package com.velletec.cms.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velletec.cms.utils.RXUtils;
import com.velletec.cms.utils.ZFile;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Observable;

/**
 * Compresses a picked picture into a JPEG (longest side at most 1280 px) in a folder on external
 * storage.
 */
public class ZCompressUtils {
    private static final int MAX_SIDE = 1280;

    public interface CompressImageListener {
        void onComplete();

        void onError(String errorMsg);
    }

    public void compressSinglePicture(ZPictureBean picture, String folder, CompressImageListener listener) {
        // folder is relative to the external storage root, which getSDCard returns with a trailing
        // separator.
        Observable.fromCallable(() -> compress(picture.path, ZFile.getSDCard() + folder))
                .compose(RXUtils.threadScheduler())
                .subscribe(path -> {
                    // compressPath is set before onComplete, so the listener can read it there.
                    picture.compressPath = path;
                    listener.onComplete();
                }, throwable -> listener.onError(throwable.getMessage()));
    }

    private static String compress(String path, String folder) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves the bounds unset, so the loop ends at sample 1 and this decode
        // returns null, which surfaces through onError.
        if (bitmap == null) throw new Exception("图片读取失败");
        ZFile.createDirectory(folder);
        // The file name comes from the current time in milliseconds; quality 80 is applied below.
        File out = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return out.getAbsolutePath();
    }
}
