package com.velletec.cms.bean;

/**
 * Public-field holder for a product list entry; IsCompleted is an int, while IsOwnProduct is a
 * boolean.
 */
public class ProductBean {

    public int Id;
    public int IsCompleted;
    public String Name;
    public String Pic;
    public boolean IsOwnProduct;
}
