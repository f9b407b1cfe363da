// Stand-in for YImagePicker (com.ypx.imagepicker): the adapter of the picker's image grid, as a presenter sees it.
package com.ypx.imagepicker.adapter;

public class PickerItemAdapter {
}
