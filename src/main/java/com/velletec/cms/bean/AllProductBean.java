/*
 * Holds two ProductBean lists, UnCompleteProduct and AllProduct, plus three boolean flags, each
 * with a plain getter and setter. Neither list has a default, so both are null until they are set.
 */
package com.velletec.cms.bean;

import java.util.ArrayList;

public class AllProductBean {
    /**
     * These flags are package-private, start as false, and are read outside the package only
     * through the is-getters.
     */
    boolean ExistEdit,ExistSoldOut,ExistDelete;
    private ArrayList<ProductBean> UnCompleteProduct;
    private ArrayList<ProductBean> AllProduct;

    public boolean isExistEdit() {
        return ExistEdit;
    }

    public void setExistEdit(boolean existEdit) {
        ExistEdit = existEdit;
    }

    public boolean isExistSoldOut() {
        return ExistSoldOut;
    }

    public void setExistSoldOut(boolean existSoldOut) {
        ExistSoldOut = existSoldOut;
    }

    public boolean isExistDelete() {
        return ExistDelete;
    }

    public void setExistDelete(boolean existDelete) {
        ExistDelete = existDelete;
    }

    public ArrayList<ProductBean> getUnCompleteProduct() {
        return UnCompleteProduct;
    }

    public void setUnCompleteProduct(ArrayList<ProductBean> unCompleteProduct) {
        UnCompleteProduct = unCompleteProduct;
    }

    public ArrayList<ProductBean> getAllProduct() {
        return AllProduct;
    }

    public void setAllProduct(ArrayList<ProductBean> allProduct) {
        AllProduct = allProduct;
    }
}
