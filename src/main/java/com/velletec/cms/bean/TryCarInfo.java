/*
 * Serializable public fields describing one test car, with an integer status whose codes are not
 * defined here.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

public class TryCarInfo implements Serializable{
    public String carId;
    public String modelName;
    public String seriesName;
    public String numberPlate;
    public String accompanyUserName;
    public int status;
}
