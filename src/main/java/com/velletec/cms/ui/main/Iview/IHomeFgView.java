/*
 * Declares the callbacks a home screen view must provide: ad images, two monthly counts, and home
 * material entries.
 */
package com.velletec.cms.ui.main.Iview;

import com.velletec.cms.bean.AdImgBean;
import com.velletec.cms.bean.GetHomeMatery;

import java.util.ArrayList;
import java.util.List;

public interface IHomeFgView {
    void setAD(List<AdImgBean> list);

    void setCurrentMonthPb(int ycjCount, int yearCjCount);

    void setHomeMaterial(ArrayList<GetHomeMatery> getHomeMateries);

}
