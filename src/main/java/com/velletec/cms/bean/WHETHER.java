/*
 * Integer yes and no values, 1 and 0, for int fields that act as flags.
 */
package com.velletec.cms.bean;

public class WHETHER {

    public static final int YES = 1;
    public static final int NO = 0;
}
