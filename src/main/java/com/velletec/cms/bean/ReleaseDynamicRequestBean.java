package com.velletec.cms.bean;

import java.util.List;
import java.util.Map;

/**
 * Request body with text content, an int top flag and a list of picture maps. It can be built
 * empty and filled through setters, or built in one step through the three-argument constructor.
 */
public class ReleaseDynamicRequestBean {
    private String DynamicContent;
    private int IsTop;
    private List<Map<String, String>> PicList;

    public ReleaseDynamicRequestBean() {
    }

    /**
     * Stores picList as given, without copying it, so later changes to the caller's list show up
     * in this bean.
     */
    public ReleaseDynamicRequestBean(String dynamicContent, int isTop, List<Map<String, String>> picList) {
        DynamicContent = dynamicContent;
        IsTop = isTop;
        PicList = picList;
    }

    public List<Map<String, String>> getPicList() {
        return PicList;
    }

    public void setPicList(List<Map<String, String>> picList) {
        PicList = picList;
    }

    public String getDynamicContent() {
        return DynamicContent;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setDynamicContent(String dynamicContent) {
        DynamicContent = dynamicContent;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

}
