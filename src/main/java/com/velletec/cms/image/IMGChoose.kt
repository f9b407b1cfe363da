package com.velletec.cms.image

import android.app.Activity
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.OnImagePickCompleteListener
import com.ypx.imagepicker.bean.ImageItem

/**
 * Entry points of the image picker: several pictures added to a selection, or one picture cropped
 * to a file.
 */
object IMGChoose {

    /**
     * The listener gets the whole selection (the given items plus the new ones), at most maxCount.
     */
    fun multiPictures(activity: Activity, selected: ArrayList<ImageItem>, maxCount: Int, listener: (ArrayList<ImageItem>) -> Unit) {
        ImagePicker.pick(activity, IMGPicker(), maxCount, selected, OnImagePickCompleteListener { listener(it) })
    }

    /**
     * The callback gets the cropped file's path, or null if the picture could not be read.
     */
    fun singleCrop(activity: Activity, callback: (Any?) -> Unit) {
        ImagePicker.crop(activity, IMGPicker()) { items -> callback(items.firstOrNull()?.path) }
    }
}
