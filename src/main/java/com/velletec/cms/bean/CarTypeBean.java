/*
 * Car type row read by Gson. The @SerializedName annotations bind the capitalised JSON keys to the
 * camel-case fields. It is also accepted by the car search list as a SearchCarAdapter.ISearchCar.
 */
package com.velletec.cms.bean;

import com.velletec.cms.widgets.carTypeSelect.SearchCarAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Car type of a series (CarSeriesBean.CarType), with the colours picked for it.
 */
public class CarTypeBean implements Serializable, SearchCarAdapter.ISearchCar {
    @SerializedName("TypeId")
    private int typeId;
    @SerializedName("TypeName")
    private String typeName;
    @SerializedName("SeriesId")
    private int seriesId;
    @SerializedName("SeriesName")
    private String seriesName;
    /**
     * guidePrice is kept as the String received, with no numeric parsing in this class.
     */
    @SerializedName("GuidePrice")
    private String guidePrice;
    public CarColorInfo carColor;
    public CarColorInfo carIncolor;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }
}
