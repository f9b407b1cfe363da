/*
 * Describes a settings row of type TEXT or INPUT, with a title, an optional description and hint,
 * and display flags. Each constructor sets the type, title and left point visibility; the others
 * add an input type or a description.
 */
package com.velletec.cms.bean;

public class ZSetBean {

    public static final int TEXT = 1;
    public static final int INPUT = 2;

    public ZSetBean(int type, String title, int leftPointVisibility) {
        this.type = type;
        this.title = title;
        this.leftPointVisibility = leftPointVisibility;
    }

    public ZSetBean(int type, String title, int leftPointVisibility, int inputType){
        this.type = type;
        this.title = title;
        this.leftPointVisibility = leftPointVisibility;
        this.inputType = inputType;
    }

    public ZSetBean(int type, String title, int leftPointVisibility, String desc) {
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.leftPointVisibility = leftPointVisibility;
    }

    public int type;

    public String title;

    public String desc;

    public String hint;

    public boolean isShowLine = true;

    public boolean isShowArrowRight = true;

    public boolean isCanEdit = true;

    /**
     * inputType stays 0 unless the four-int constructor sets it. The line, arrow and edit flags
     * all start true, and no constructor changes them.
     */
    public int inputType = 0;

    public int leftPointVisibility;
}
