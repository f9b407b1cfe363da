/*
 * A selectable city entry tied to a province through provinceId, made Serializable for passing in
 * extras.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

public class CityInfo implements Serializable {
    public int Id;
    public String Name;
    public int provinceId;
    public boolean isSelect;

}
