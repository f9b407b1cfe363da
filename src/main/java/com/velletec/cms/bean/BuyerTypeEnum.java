/*
 * Pairs each buyer type with the numeric id used for it and its display label. Finding a constant
 * from an id means looping over values(), since no lookup method is defined here.
 */
package com.velletec.cms.bean;

/**
 * Buyer type of an order (OrderRequest.BuyerType): 1 personal, 2 business.
 */
public enum BuyerTypeEnum {
    PERSONAL(1, "个人"),
    BUSINESS(2, "企业");

    private final int typeId;
    private final String typeName;

    BuyerTypeEnum(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
