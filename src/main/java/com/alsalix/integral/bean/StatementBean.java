/*
 * Groups integral statistics into three lists, one each of Region, Star and SubRegion entries. The
 * getters hand back the stored list object itself, so changes made through it show up here.
 */
package com.alsalix.integral.bean;

import java.util.ArrayList;

/**
 * 按区域、子区域和星级统计积分的bean
 */
public class StatementBean {

    /**
     * Each list is null until its setter is called. In type positions Java still resolves Region
     * as the class, so the qualified names in the accessors name the same types.
     */
    ArrayList<Region> Region;
    ArrayList<Star> Star;
    ArrayList<SubRegion> SubRegion;

    public ArrayList<com.alsalix.integral.bean.Region> getRegion() {
        return Region;
    }

    public void setRegion(ArrayList<com.alsalix.integral.bean.Region> region) {
        Region = region;
    }

    public ArrayList<com.alsalix.integral.bean.Star> getStar() {
        return Star;
    }

    public void setStar(ArrayList<com.alsalix.integral.bean.Star> star) {
        Star = star;
    }

    public ArrayList<com.alsalix.integral.bean.SubRegion> getSubRegion() {
        return SubRegion;
    }

    public void setSubRegion(ArrayList<com.alsalix.integral.bean.SubRegion> subRegion) {
        SubRegion = subRegion;
    }
}
