/*
 * Keeps the screen's mode, taken from the intent action, and decides what the view shows and when
 * it returns a result. init stores the mode and title, then loads series from the preferences
 * cache, and starts a background sync if the cache is empty. A group click finishes only in series
 * mode, and a child click only in type mode. Search filters the loaded data in memory, ignoring
 * case. init must run before the other methods, because they all compare against intentAction.
 */
package com.velletec.cms.widgets.carTypeSelect;

import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarTypeSelectPresenter {

    private ICarTypeSelectView mView;
    /**
     * Null until init runs. Every mode check compares against it.
     */
    private String intentAction;

    public CarTypeSelectPresenter(ICarTypeSelectView view) {
        this.mView = view;
    }

    public void init(String intentAction) {
        this.intentAction = intentAction;
        if (CarTypeSelectActivity.SelectCarIntentAction.ACTION_SELECT_CAR_SERIES.equals(intentAction)) {
            mView.setTitle("选择车系");
            loadData();
        } else if (CarTypeSelectActivity.SelectCarIntentAction.ACTION_SELECT_CAR_TYPE.equals(intentAction)) {
            mView.setTitle("选择车型");
            loadData();
        } else {
            // Any other action closes the screen without a result.
            mView.finishActivity();
        }
    }


    public boolean onGroupClick(CarSeriesBean carSeriesBean) {
        // 车系选择模式，完成选择返回；其他模式返回false，由列表处理展开收缩
        if (CarTypeSelectActivity.SelectCarIntentAction.ACTION_SELECT_CAR_SERIES.equals(intentAction)) {
            mView.finishActivity(carSeriesBean);
            return true;
        } else {
            return false;
        }
    }

    /**
     * In series mode a child click does nothing.
     */
    public void onChildClick(CarTypeBean carTypeBean) {
        if (CarTypeSelectActivity.SelectCarIntentAction.ACTION_SELECT_CAR_TYPE.equals(intentAction)) {
            mView.finishActivity(carTypeBean);
        }
    }

    private void loadData() {
        ArrayList<CarSeriesBean> list = (ArrayList<CarSeriesBean>) loadCarSeriesDataFromLocal();
        // An empty cache gives the view nothing yet. Data arrives after the sync through
        // reloadData.
        if (list.size() > 0) {
            mView.setCarData(list);
        } else {
            loadCarSeriesDataFromNet();
        }
    }


    /**
     * Unlike loadData, this passes the list even when it is empty, which clears the view.
     */
    public void reloadData(){
        ArrayList<CarSeriesBean> list = (ArrayList<CarSeriesBean>) loadCarSeriesDataFromLocal();
        mView.setCarData(list);
    }

    private List<CarSeriesBean> loadCarSeriesDataFromLocal() {
        List<CarSeriesBean> carlist = PreferenceUtils.getCarSeries();
        // A null cache becomes an empty list, so callers can call size on it.
        if (carlist == null) {
            carlist = new ArrayList<>();
        }
        return carlist;
    }

    /**
     * Public so that pull-to-refresh can call it. It returns nothing; the view is updated later by
     * reloadData when the sync-finish event arrives.
     */
    public void loadCarSeriesDataFromNet() {
        // 由后台服务同步车系车型基础数据
        CrmManagerModel.getInstance().startBaseConfigDataService(5);
    }


    /**
     * 车系车型搜索
     */
    public void searchCarWithKeyword(ArrayList<CarSeriesBean> carSeriesBeanArrayList, String keywords) {
        // In an unknown mode the view receives no result.
        if (CarTypeSelectActivity.SelectCarIntentAction.ACTION_SELECT_CAR_SERIES.equals(intentAction)) {
            mView.setSearchCarSeriesResult(searchCarSerieswithKeyWords(carSeriesBeanArrayList, keywords), keywords);
        } else if (CarTypeSelectActivity.SelectCarIntentAction.ACTION_SELECT_CAR_TYPE.equals(intentAction)) {
            mView.setSearchCarTypeResult(searchCarTypeWithKeyWords(carSeriesBeanArrayList, keywords), keywords);
        }
    }

    /**
     * 按关键字搜索车系名称
     */
    private ArrayList<CarSeriesBean> searchCarSerieswithKeyWords(ArrayList<CarSeriesBean> carSeriesBeanArrayList, String keywords) {
        ArrayList<CarSeriesBean> list = new ArrayList<>();
        // The keyword and the names are both upper-cased, so the match ignores case. For example,
        // " ab " becomes "AB" and matches the series name "Cab".
        String s = keywords.trim().toUpperCase();
        // A keyword that is empty after trimming matches nothing.
        if (!StringUtils.isNotEmpty(s)) {
            return new ArrayList<>();
        }
        if (carSeriesBeanArrayList == null) {
            return list;
        }
        for (CarSeriesBean carSeriesBean : carSeriesBeanArrayList) {
            String name = carSeriesBean.getSeriesName().toUpperCase();
            if (name.contains(s)) {
                list.add(carSeriesBean);
            }
        }
        return list;
    }

    private ArrayList<CarTypeBean> searchCarTypeWithKeyWords(ArrayList<CarSeriesBean> carSeriesBeanArrayList, String keywords) {
        String s = keywords.trim().toUpperCase();
        ArrayList<CarTypeBean> list = new ArrayList<>();
        if (!StringUtils.isNotEmpty(s)) {
            return list;
        }
        if (carSeriesBeanArrayList == null) {
            return list;
        }
        ArrayList<CarTypeBean> carTypeBeanArrayList;
        for (CarSeriesBean carSeriesBean : carSeriesBeanArrayList) {
            carTypeBeanArrayList = (ArrayList<CarTypeBean>) carSeriesBean.getTypeList();
            String seriesName = carSeriesBean.getSeriesName().toUpperCase();
            // A matching series name adds all of its types. For example, keyword "X5" with series
            // "X5" adds every type in that series, even types whose names lack "X5".
            if (seriesName.contains(s) && carTypeBeanArrayList != null) {
                list.addAll(carTypeBeanArrayList);
            } else {
                // A series with no type list adds nothing.
                if (carTypeBeanArrayList == null) {
                    continue;
                }
                for (CarTypeBean carTypeBean : carTypeBeanArrayList) {
                    String typeName = carTypeBean.getTypeName().toUpperCase();
                    if (typeName.contains(s)) {
                        list.add(carTypeBean);
                    }
                }
            }

        }
        return list;
    }
}
