// Stand-in for YImagePicker (com.ypx.imagepicker): the settings of one pick, here the most images that may be chosen.
package com.ypx.imagepicker.bean.selectconfig;

public class BaseSelectConfig {
    private int maxCount;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
