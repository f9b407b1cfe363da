/*
 * Groups one brand's car series with a pinyin sort key, so that brands can be sorted by pinyin.
 * setFirstLetter must run on every entry before sorting, because compareTo reads pinyin and
 * firstLetter, and both stay null until then. Gson fills brandId, brandName and seriesList from
 * the BrandId, BrandName and CarSeries keys.
 */
package com.velletec.cms.bean;

import android.text.TextUtils;

import com.velletec.cms.utils.PinYinUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompetitiveCarSeries implements Comparable<CompetitiveCarSeries> {

    @SerializedName("BrandId")
    private int brandId;
    @SerializedName("BrandName")
    private String brandName;
    @SerializedName("CarSeries")
    private ArrayList<CarSeriesBean> seriesList;

    // 拼音所使用字段
    public String pinyin;
    public String firstLetter;

    public boolean isExpand = true;

    //通过品牌名转拼音设置首字母
    public void setFirstLetter() {
        // Takes the first character of the pinyin and upper-cases it. For example, "baoma" gives
        // "B", while a pinyin starting with "3", or an empty one, gives "#".
        pinyin = PinYinUtils.getPinYin(brandName);

        if (!TextUtils.isEmpty(pinyin)) {
            firstLetter = pinyin.substring(0, 1).toUpperCase();

            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }
        } else {
            firstLetter = "#";
        }
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public ArrayList<CarSeriesBean> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(ArrayList<CarSeriesBean> seriesList) {
        this.seriesList = seriesList;
    }

    @Override
    public int compareTo(CompetitiveCarSeries another) {
        // Entries keyed "#" sort after all lettered ones. Within the same group, pinyin decides
        // and case is ignored, so "Aodi" comes before "baoma".
        if (firstLetter.equals("#") && !another.firstLetter.equals("#")) {
            return 1;
        } else if (!firstLetter.equals("#") && another.firstLetter.equals("#")) {
            return -1;
        } else {
            return pinyin.compareToIgnoreCase(another.pinyin);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries are equal when their brandId matches, whatever their names or series.
        CompetitiveCarSeries competitiveCarSeries = (CompetitiveCarSeries) obj;
        return this.brandId == competitiveCarSeries.brandId;
    }
}
