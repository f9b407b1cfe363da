package com.alsalix.integral.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮状视图“适配器”的界面。
 */
public interface WheelViewAdapter {
    /**
     * 获取适配器中的项目数
     * @return 适配器中的项目数
     */
    public int getItemsCount();

    /**
     * 获取所提供的项目的视图
     * @param index 项索引（0到getItemsCount（））
     * @param convertView 可复用的缓存视图。
     * @param parent 父视图项。
     * @return 指定索引的项目的视图
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空项视图
     * @param convertView 可复用的缓存视图
     * @param parent 父视图项
     * @return 空项视图
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册数据集观察者
     * @param observer 数据集观察者
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销数据集观察者
     * @param observer 数据集观察者
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
