// Stand-in for YImagePicker (com.ypx.imagepicker): the picker's colours and layout settings and its view provider.
package com.ypx.imagepicker.views;

public class PickerUiConfig {
    public int themeColor, statusBarColor, pickerBackgroundColor, singleCropBackgroundColor, previewBackgroundColor,
            folderListOpenDirection, folderListOpenMaxMargin, cropViewBackgroundColor;
    public boolean showStatusBar;
    public PickerUiProvider pickerUiProvider = new PickerUiProvider();
}
