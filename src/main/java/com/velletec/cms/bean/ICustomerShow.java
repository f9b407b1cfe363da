/*
 * Values a caller reads to show a customer entry; getShowPlanTime returns a boxed Long, so
 * implementations can return null.
 */
package com.velletec.cms.bean;

public interface ICustomerShow {
    int TYPE_CUSTOMER = 1;
    int TYPE_OTHERS =3;

    String getShowName();
    String getShowPhone();
    String getShowLevel();
    int getShowStatus();
    Long getShowPlanTime();
    int getType();
    int getShowGender();

    String getShowCar();
    String getShowDemands();
}
