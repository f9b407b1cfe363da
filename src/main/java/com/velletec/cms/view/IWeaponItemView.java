/*
 * Callbacks through which a screen receives lists of GetWeaponItemBean in three separate ways.
 */
package com.velletec.cms.view;

import com.velletec.cms.bean.GetWeaponItemBean;

import java.util.List;

public interface IWeaponItemView {

    void initData(List<GetWeaponItemBean> list);

    void setData(List<GetWeaponItemBean> list);

    void addData(List<GetWeaponItemBean> list);

}
