/*
 * Two int gender codes kept as constants; the class holds nothing else.
 */
package com.velletec.cms.bean;

/**
 * 表示性别
 */
public class Gender {
    public static final int MALE = 1;
    public static final int FEMALE = 2;
}
