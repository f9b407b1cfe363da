// Stand-in for YImagePicker (com.ypx.imagepicker): receives the images a pick or crop ended with.
package com.ypx.imagepicker;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);
}
