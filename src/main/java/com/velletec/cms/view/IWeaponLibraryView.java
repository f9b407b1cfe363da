/*
 * Single callback through which a screen receives the list of weapon categories.
 */
package com.velletec.cms.view;

import com.velletec.cms.bean.WeaponCategory;

import java.util.List;

public interface IWeaponLibraryView {
    void setWeaponList(List<WeaponCategory> list);
}
