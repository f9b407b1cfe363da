/*
 * Supplies the competitor series list to an IView from data stored in preferences. init shows
 * stored data when there is any and otherwise starts a background load. The activity calls reLoad
 * when a sync-finished event arrives, which pushes the stored list again.
 */
package com.velletec.cms.widgets.competitiveCarSelect;

import com.velletec.cms.bean.CompetitiveCarSeries;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * 竞品车系选择Presenter
 */

public class CompetitiveCarSeriesSelectPresenter {

    private IView mView;

    /**
     * 选择竞品车构造方法
     */
    public CompetitiveCarSeriesSelectPresenter(IView mView) {
        this.mView = mView;
    }

    /**
     * 选择竞品车初始化
     */
    public void init() {
        // An empty list, including a null one that loadCompetitiveCarDataFromLocal has turned into
        // an empty list, starts a load instead of showing nothing.
        ArrayList<CompetitiveCarSeries> competitiveList = loadCompetitiveCarDataFromLocal();//获得竞品车集合
        if (competitiveList.size() > 0) {//本地有竞品车数据
            mView.setCompetitiveData(competitiveList);//设置竞品车集合数据
        } else {//本地无竞品车数据
            loadData();//加载竞品车集合数据
        }
    }

    /**
     * 加载竞品车数据
     */
    public void loadData() {
        // Starts the base config data service with argument 6. Nothing is returned here; the data
        // reaches the view later through reLoad.
        CrmManagerModel.getInstance().startBaseConfigDataService(6);
    }

    /**
     * 重新加载竞品车数据
     */
    public void reLoad() {
        ArrayList<CompetitiveCarSeries> competitiveList = loadCompetitiveCarDataFromLocal();//获得竞品车集合
        // Unlike init, this passes the list even when it is empty; the adapter's setList ignores
        // an empty list, so the current rows stay.
        mView.setCompetitiveData(competitiveList);//设置竞品车集合数据
    }

    /**
     * 获得竞品车集合
     */
    private ArrayList<CompetitiveCarSeries> loadCompetitiveCarDataFromLocal()
    {
        ArrayList<CompetitiveCarSeries> carlist= PreferenceUtils.getCompetitive();
        // Turns a null from preferences into an empty list, so callers can use size() without a
        // null check.
        if(carlist==null)                           carlist=new ArrayList<>();
        return carlist;
    }
}
