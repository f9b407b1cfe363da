/*
 * Wraps a single page index, set by the constructor and exposed through a getter and a setter.
 */
package com.velletec.cms.http.requestBean;

public class WeaponCollection {
    /**
     * 页码
     */
    int PageIndex;

    public WeaponCollection(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }
}
