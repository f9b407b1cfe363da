/*
 * Receives WeaponCategory lists split into focused and unfocused groups.
 */
package com.velletec.cms.model;

import com.velletec.cms.bean.WeaponCategory;

import java.util.List;

public interface IWeaponSettingView {

    void addFocusCategoryList(List<WeaponCategory> focusCategoryList);

    void addUnFocusCategoryList(List<WeaponCategory> unFocusCategoryList);
}
