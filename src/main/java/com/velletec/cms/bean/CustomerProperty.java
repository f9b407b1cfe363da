/*
 * Integer codes 1 to 8 that pair a customer's channel (online or phone, walk-in, event) with a
 * store-visit stage. Walk-in has only first and return visits, so it uses just 4 and 5.
 */
package com.velletec.cms.bean;

public class CustomerProperty {

    public final static int NET_UN_STORE = 1;   //网电未到店
    public final static int NET_FIRST_STORE = 2;  //网电首次到店
    public final static int NET_BACK_STORE = 3; //网电二次到店

    public final static int STORE_FIRST_STORE = 4; //线下首次到店
    public final static int STORE_BACK_STORE = 5; //线下二次到店


    public final static int EVENT_UN_STORE = 6;  //活动未到店
    public final static int EVENT_FIRST_STORE = 7; //活动首次到店
    public final static int EVENT_BACK_STORE = 8;   //活动二次到店


}
