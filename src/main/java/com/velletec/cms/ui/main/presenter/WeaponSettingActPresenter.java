/*
 * Supplies the weapon category settings screen with followed and not-followed categories read from
 * the model, and saves a new followed list. After saving it posts a WeaponFocusDataChangedEvent on
 * the default EventBus so subscribers reload the stored list.
 */
package com.velletec.cms.ui.main.presenter;

import android.content.Context;

import com.velletec.cms.bean.Event.WeaponFocusDataChangedEvent;
import com.velletec.cms.bean.WeaponCategory;
import com.velletec.cms.model.IWeaponSettingView;
import com.velletec.cms.model.impl.WeaponManagerModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WeaponSettingActPresenter {

    private IWeaponSettingView mView;
    private ArrayList<WeaponCategory> list_all;
    private WeaponManagerModel mWeaponModel;

    public WeaponSettingActPresenter(IWeaponSettingView mView) {
        this.mView = mView;
        list_all = new ArrayList<>();
        this.mWeaponModel = new WeaponManagerModel();
    }

    /**
     * 初始化，将已关注的和未关注的填充到界面上
     *
     * @param context
     */
    public void initData(Context context) {
        ArrayList<WeaponCategory> list_focus = mWeaponModel.getFocusCategoryList(context);
        // Replaces the empty list created in the constructor with the full list read from the
        // model's cache.
        list_all = (ArrayList<WeaponCategory>) mWeaponModel.getAllCategoryListFromCache(context);
        mView.addFocusCategoryList(list_focus);
        mView.addUnFocusCategoryList(getUnFocusList(list_all, list_focus));
    }

    /**
     * 获取未关注数据
     *
     * @param list_all
     * @param list_focus
     * @return
     */
    private ArrayList<WeaponCategory> getUnFocusList(ArrayList<WeaponCategory> list_all, ArrayList<WeaponCategory> list_focus) {
        // With nothing followed the full list itself is returned rather than a copy. Otherwise
        // removeAll drops every element equal to one in list_focus, e.g. all [A, B, C] and
        // followed [B] give [A, C].
        if (list_focus == null || list_focus.isEmpty()) {
            return list_all;
        } else {
            ArrayList<WeaponCategory> brand = new ArrayList<>();
            brand.addAll(list_all);
            brand.removeAll(list_focus);
            return brand;
        }
    }

    /**
     * 保存关注数据
     */
    public void saveFocusList(Context context,ArrayList<WeaponCategory> list_focus) {
        // The event is posted only after saving, so a subscriber that reads the model sees the new
        // list.
        mWeaponModel.setFocusCategoryList(context,list_focus);
        EventBus.getDefault().post(new WeaponFocusDataChangedEvent());
    }
}
