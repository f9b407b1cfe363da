/*
 * Describes one car series and adapts it for a letter-indexed, searchable list. Gson maps the JSON
 * keys named in @SerializedName onto the private fields. setFirstLetter then derives pinyin and
 * firstLetter from seriesName, and compareTo sorts on those derived values. Equality and hashing
 * use seriesId alone.
 */
package com.velletec.cms.bean;

import android.text.TextUtils;

import com.velletec.cms.utils.PinYinUtils;
import com.velletec.cms.widgets.carTypeSelect.SearchCarAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 车系数据
 */
public class CarSeriesBean implements Serializable,SearchCarAdapter.ISearchCar, Comparable<CarSeriesBean> {
    @SerializedName("SeriesId")
    private  int seriesId;
    @SerializedName("BrandId")
    private int brandId;
    @SerializedName("SeriesName")
    private String seriesName;
    @SerializedName("CarType")
    private List<CarTypeBean> typeList;
    private String brandName;


    // 标识是否当前选中
    public boolean isSelect;
    // 首字母(大写)
    public String firstLetter;
    // 拼音
    public String pinyin;

    /**
     * Example: pinyin "baoma" gives firstLetter "B"; a pinyin that starts with a digit, or an
     * empty or null pinyin, gives "#".
     */
    public  void setFirstLetter(){
        this.pinyin=PinYinUtils.getPinYin(this.seriesName);
        if(!TextUtils.isEmpty(pinyin)){
            String stp=pinyin.substring(0, 1);

            this.firstLetter=stp.toUpperCase();
            if(!this.firstLetter.matches("[A-Z]")){
               this.firstLetter="#";
            }

        }else{
            this.firstLetter="#";
        }
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public List<CarTypeBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<CarTypeBean> typeList) {
        this.typeList = typeList;
    }

    public String getBrandName() {
        // Returns "" instead of null, so callers can show or join the name without a null check.
        return brandName==null?"":brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @Override
    public boolean equals(Object o) {
        if(o==this){
            return true;
        }
        // Two beans with the same seriesId are equal even when their brand, name or type list
        // differ.
        return o instanceof CarSeriesBean
                &&((CarSeriesBean)o).getSeriesId()==getSeriesId();
    }

    @Override
    public int hashCode() {
        // With seriesId 10 the hash is 31*17+10 = 537; it agrees with equals because both use only
        // seriesId.
        int result=17;
        result=31*result+getSeriesId();
        return result;
    }

    // 根据首字母排序，"#" 排在最后
    @Override
    public int compareTo(CarSeriesBean another) {
        // Both firstLetter and pinyin are dereferenced, so setFirstLetter must already have run on
        // both beans. When both or neither are "#", the order falls back to case-insensitive
        // pinyin comparison.
        if (firstLetter.equals("#") && !another.firstLetter.equals("#")) {
            return 1;
        } else if (!firstLetter.equals("#") && another.firstLetter.equals("#")) {
            return -1;
        } else {
            return pinyin.compareToIgnoreCase(another.pinyin);
        }
    }


}
