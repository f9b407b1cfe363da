/*
 * Carries a total item count alongside a mutable list of weapon item beans.
 */
package com.velletec.cms

import com.velletec.cms.bean.GetWeaponItemBean

import java.util.ArrayList

class WeaponSearchResult(
    var TotalItemCount: Int = 0,
    var List: ArrayList<GetWeaponItemBean> = ArrayList()
)
