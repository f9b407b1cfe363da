package com.alsalix.integral.view.wheelview;

/**
 * 定义轮类的“适配器”接口。用于管理轮值
 */
public interface WheelAdapter {
    /**
     * 获取适配器中的项目数
     *
     * @return 适配器中的项目数
     */
    int getItemsCount();

    /**
     * 获取指定索引的项目文本
     *
     * @param index 项索引（0到getItemsCount（））
     * @return 指定索引的项目文本
     */
    String getItem(int index);

    /**
     * 获取最大长度
     *
     * @return 适配器的最大长度
     */
    int getMaximumLength();
}
