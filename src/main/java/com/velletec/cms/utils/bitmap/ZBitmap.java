/*
 * Draws a view into a bitmap on a white background and writes bitmaps to a path as full-quality
 * JPEG.
 */
package com.velletec.cms.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.FileOutputStream;

/**
 * Bitmaps of views and saving them as JPEG files.
 */
public class ZBitmap {

    public static Bitmap createBitmapByView(View view) {
        // createBitmap rejects zero sizes, so a view that is not yet laid out yields a 1×1 bitmap
        // instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha channel, so the white fill keeps transparent parts of the view white
        // once saved.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns false if the file can't be opened or any exception occurs; try-with-resources closes
     * the stream either way.
     */
    public static boolean saveBitmapToSDCard(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
