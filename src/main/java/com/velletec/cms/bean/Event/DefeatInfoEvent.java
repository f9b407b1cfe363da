/*
 * Mutable holder pairing a DefeatInfoBean with a fromTag string. There is no constructor, so both
 * stay null until their setters run.
 */
package com.velletec.cms.bean.Event;

import com.velletec.cms.bean.DefeatInfoBean;

public class DefeatInfoEvent {
    private DefeatInfoBean defeatInfoBean;

    private String fromTag;

    public DefeatInfoBean getDefeatInfoBean() {
        return defeatInfoBean;
    }

    public void setDefeatInfoBean(DefeatInfoBean defeatInfoBean) {
        this.defeatInfoBean = defeatInfoBean;
    }

    public String getFromTag() {
        return fromTag;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }
}
