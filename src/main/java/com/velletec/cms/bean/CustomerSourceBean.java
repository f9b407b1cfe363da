/*
 * Describes one customer source entry that BaseDataAdapter can use through IBaseData, where getInt
 * returns Id and getDesc returns Name. The TYPE_* constants give codes 0 to 3 for the kinds that
 * Type distinguishes. ListBaseCustomerChannel holds child entries of this same class, so entries
 * can form a tree.
 */
package com.velletec.cms.bean;

import com.velletec.cms.ui.main.adapter.BaseDataAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 客户来源实体
 */

public class CustomerSourceBean implements BaseDataAdapter.IBaseData, Serializable {

    //0 线索来源 1 店内来源分类 2 网电来源分类 3 外展来源分类

    public final static int TYPE_CLUE = 0;
    public final static int TYPE_STORE = 1;
    public final static int TYPE_NET_PHONE = 2;
    public final static int TYPE_EVENT = 3;

    private int Id;
    private String Name;
    private int Type;
    private String TypeName;
    private int grade;
    public List<CustomerSourceBean> ListBaseCustomerChannel;
    /**
     * Public selection flag; no method in this class reads or writes it.
     */
    public boolean isSelect;

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public String getTypeName() {
        return TypeName;
    }

    @Override
    public int getInt() {
        return Id;
    }

    @Override
    public String getDesc() {
        return Name;
    }


    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
