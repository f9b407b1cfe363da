/*
 * Detail screen callbacks: title, collect status per material type, and page URL.
 */
package com.velletec.cms.model.impl;

/**
 * 兵器详情 视图
 */
public interface IWeaponDetailView {

    void setTitle(String title);

    void setCollectStatus(int materialType, boolean isCollect);

    void loadUrl(String url);
}
