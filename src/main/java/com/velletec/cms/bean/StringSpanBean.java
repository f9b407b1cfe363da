package com.velletec.cms.bean;

/**
 * A placeholder found in a message text: its index and the placeholder text.
 */
public class StringSpanBean {
    private int index;
    private String info;

    public StringSpanBean(int index, String info) {
        this.index = index;
        this.info = info;
    }

    public int getIndex() {
        return index;
    }

    public String getInfo() {
        return info;
    }
}
