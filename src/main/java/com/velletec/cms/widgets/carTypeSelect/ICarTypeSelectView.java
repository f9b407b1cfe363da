/*
 * Contract the presenter uses to drive the screen: it pushes the series list, the search results
 * for each mode and the title, and ends the screen with no result, a chosen series or a chosen
 * type.
 */
package com.velletec.cms.widgets.carTypeSelect;

import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CarTypeBean;

import java.util.ArrayList;

public interface ICarTypeSelectView {

    void setCarData(ArrayList<CarSeriesBean> list);

    void setSearchCarSeriesResult(ArrayList<CarSeriesBean> list, String keywords);

    void setSearchCarTypeResult(ArrayList<CarTypeBean> list, String keywords);

    void setTitle(String title);

    void finishActivity();

    void finishActivity(CarSeriesBean carSeriesBean);

    void finishActivity(CarTypeBean carTypeBean);
}
