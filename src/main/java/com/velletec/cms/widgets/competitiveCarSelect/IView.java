/*
 * Callback contract through which the presenter hands the series list to the screen and can close
 * it.
 */
package com.velletec.cms.widgets.competitiveCarSelect;

import com.velletec.cms.bean.CompetitiveCarSeries;

import java.util.ArrayList;

/**
 * 选择竞品车车系view接口
 */

public interface IView {

    void setCompetitiveData(ArrayList<CompetitiveCarSeries> list);//设置竞品车数据集合

    void finishActivity();//完成活动函数

}
