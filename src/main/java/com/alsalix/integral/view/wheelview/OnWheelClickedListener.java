package com.alsalix.integral.view.wheelview;

/**
 * Receives a tap on a wheel item, given by its index.
 */
public interface OnWheelClickedListener {
    /**
     * 点击给定索引的项时调用
     *
     * @param wheel 滚轮
     * @param itemIndex     项目索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
