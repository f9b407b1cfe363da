package com.alsalix.integral.http.IntegraHttp.requestBean;

/**
 * Body of an exchange order: goods id, quantity, delivery address and contact.
 */
public class ECardExchangeRequest {
    int ProId, Num;
    String Province, City, Area, Address, People, Phone;

    public ECardExchangeRequest(int proId, int num, String province, String city, String area, String address, String people, String phone) {
        ProId = proId;
        Num = num;
        Province = province;
        City = city;
        Area = area;
        Address = address;
        People = people;
        Phone = phone;
    }
}
