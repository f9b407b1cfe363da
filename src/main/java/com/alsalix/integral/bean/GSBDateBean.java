package com.alsalix.integral.bean;

import java.io.Serializable;

/**
 * One car type of the points simulator: its points per car and the count the user enters.
 */
public class GSBDateBean implements Serializable {
    private String CarTypeName;
    private int CarIntegral;
    private int Num;

    public String getCarTypeName() {
        return CarTypeName;
    }

    public int getCarIntegral() {
        return CarIntegral;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }
}
