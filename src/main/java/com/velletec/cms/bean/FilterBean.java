/*
 * Title and id pair with public fields; the one-argument constructor leaves id null.
 */
package com.velletec.cms.bean;

public class FilterBean {
    public String title;
    public String id;
    public FilterBean(String title){
        this.title = title;
    }
    public FilterBean(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
