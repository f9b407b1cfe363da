/*
 * Describes one item in the integral shop list: two descriptions, a name, a url, a float tax, a
 * price in integral and a numeric id. The id has two accessor pairs, getSid/setSid and
 * getId/setId. Both pairs read and write the same Sid field, so the value also appears as a
 * property named id.
 */
package com.alsalix.integral.bean;

import java.io.Serializable;

/**
 * 积分商城列表的bean
 */
public class IntegralShopListBean implements Serializable {
    String ShopDec;/*商品描述*/
    String ShopInfoDec;/*商品信息描述*/
    String ShopName;/*商品名称*/
    String ShopUrl;/*商品Url*/
    /**
     * A float, so amounts such as 0.1 are held only approximately.
     */
    float Tax;/*税费*/
    int ShopPrice;/*积分*/
    int Sid;/*id*/

    public String getShopInfoDec() {
        return ShopInfoDec;
    }

    public void setShopInfoDec(String shopInfoDec) {
        ShopInfoDec = shopInfoDec;
    }

    public int getSid() {
        return Sid;
    }

    public void setSid(int sid) {
        Sid = sid;
    }

    /**
     * Alias for getSid over the same field; for example, setId(7) makes getSid() return 7.
     */
    public int getId() {
        return Sid;
    }

    public void setId(int id) {
        Sid = id;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopDec() {
        return ShopDec;
    }

    public void setShopDec(String shopDec) {
        ShopDec = shopDec;
    }

    public String getShopUrl() {
        return ShopUrl;
    }

    public void setShopUrl(String shopUrl) {
        ShopUrl = shopUrl;
    }

    public int getShopPrice() {
        return ShopPrice;
    }

    public void setShopPrice(int shopPrice) {
        ShopPrice = shopPrice;
    }

    public float getTax() {
        return Tax;
    }

    public void setTax(float tax) {
        Tax = tax;
    }
}
