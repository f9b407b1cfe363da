// Stand-in for YImagePicker (com.ypx.imagepicker): handed to a presenter that takes over an item click.
package com.ypx.imagepicker.data;

public interface IReloadExecutor {
}
