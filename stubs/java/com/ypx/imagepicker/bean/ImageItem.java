// Stand-in for YImagePicker (com.ypx.imagepicker): one picked image, its local file path and the uri it came from.
package com.ypx.imagepicker.bean;

public class ImageItem {
    public String path;
    public String uri;
}
