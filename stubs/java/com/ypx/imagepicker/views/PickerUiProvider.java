// Stand-in for YImagePicker (com.ypx.imagepicker): makes the views of the picker screens; apps override it to restyle them.
package com.ypx.imagepicker.views;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXTitleBar;

public class PickerUiProvider {
    public PickerControllerView getTitleBar(Context context) {
        return new WXTitleBar(context);
    }

    /**
     * Every getter except getTitleBar returns an empty base view here. YImagePicker's defaults
     * give its WeChat-style views.
     */
    public PickerControllerView getBottomBar(Context context) {
        return new PickerControllerView(context);
    }

    public PickerItemView getItemView(Context context) {
        return new PickerItemView(context);
    }

    public PickerFolderItemView getFolderItemView(Context context) {
        return new PickerFolderItemView(context);
    }

    public PreviewControllerView getPreviewControllerView(Context context) {
        return new PreviewControllerView(context);
    }

    public SingleCropControllerView getSingleCropControllerView(Context context) {
        return new SingleCropControllerView(context);
    }
}
