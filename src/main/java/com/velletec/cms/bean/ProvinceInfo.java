/*
 * Serializable province entry with its list of cities, plus UI state: the chosen city id and an
 * expand flag that starts true.
 */
package com.velletec.cms.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceInfo implements Serializable {

    public int selectCityId;
    public boolean isExpand = true;
    public List<CityInfo> Cities;
    public int Id;
    public String Name;
}
