// Stand-in for YImagePicker (com.ypx.imagepicker): what the picker is busy with while it shows a progress dialog.
package com.ypx.imagepicker.data;

public enum ProgressSceneEnum {
    loadMediaItem, crop
}
