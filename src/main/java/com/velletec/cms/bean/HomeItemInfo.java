/*
 * Title, type and a long count; the constructor sets only title and type, so count starts at 0.
 */
package com.velletec.cms.bean;

public class HomeItemInfo {
    public String title;

    public long count;

    public int type;

    public HomeItemInfo(String title, int type){
        this.title = title;
        this.type = type;
    }
}
