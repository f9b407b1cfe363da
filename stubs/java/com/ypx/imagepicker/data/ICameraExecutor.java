// Stand-in for YImagePicker (com.ypx.imagepicker): handed to a presenter that takes over the camera button.
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
}
