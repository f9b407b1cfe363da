/*
 * Receives MaterialBean rows, either as a full list or as more rows to add.
 */
package com.velletec.cms.model.impl;

import com.velletec.cms.bean.MaterialBean;

import java.util.List;

/**
 * 兵器收藏 视图
 */
public interface IWeaponCollectionView {
    void setData(List<MaterialBean> rows);

    void addData(List<MaterialBean> rows);
}
