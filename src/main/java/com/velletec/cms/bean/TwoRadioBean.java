/*
 * Describes a radio-choice row: a type code, a title, two or three option texts, the selected
 * index and an edit flag.
 */
package com.velletec.cms.bean;

public class TwoRadioBean {

    public static final int IS_SELF = 1;
    public static final int GENDER = 2;
    public static final int CUSTOMER_TYPE = 3;
    public static final int PAY_TYPE = 4;
    public static final int BUY_CAR_TYPE = 4;

    public TwoRadioBean(int type, String title, String firstText, String secondText, String thirdText) {
        this.type = type;
        this.title = title;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * The two-option form delegates to the full constructor with thirdText set to null.
     */
    public TwoRadioBean(int type, String title, String firstText, String secondText) {
        this(type, title, firstText, secondText, null);
    }

    public int type;

    public String title;

    public String firstText;

    public String secondText;

    public String thirdText;

    /**
     * selectIndex starts at 0 and isCanEdit at true until they are set.
     */
    public int selectIndex;

    public boolean isCanEdit = true;
}
