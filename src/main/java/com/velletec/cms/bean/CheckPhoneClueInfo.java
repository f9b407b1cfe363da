/*
 * Gson model for a phone-check clue record with a nested source object. The static helpers create
 * a new Gson on each call and parse either one object or a JSON array. The array helpers use an
 * anonymous TypeToken subclass so Gson knows the element type, which a plain class literal loses
 * to erasure. No @SerializedName is used, so JSON keys must match the capitalised field names
 * exactly, and renaming a field stops that key from being parsed.
 */
package com.velletec.cms.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CheckPhoneClueInfo {

    private int ClueId;
    private String CustomerName;
    private String Phone;
    private CustomerSourceBean CustomerSource;
    private String Remark;

    /**
     * Parses a single JSON object; malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static CheckPhoneClueInfo objectFromData(String str) {

        return new Gson().fromJson(str, CheckPhoneClueInfo.class);
    }

    /**
     * At runtime the result is an ArrayList, because that is the type the token asks for.
     */
    public static List<CheckPhoneClueInfo> arrayClueInfoFromData(String str) {

        Type listType = new TypeToken<ArrayList<CheckPhoneClueInfo>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public int getClueId() {
        return ClueId;
    }

    public void setClueId(int ClueId) {
        this.ClueId = ClueId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public CustomerSourceBean getCustomerSource() {
        return CustomerSource;
    }

    public void setCustomerSource(CustomerSourceBean CustomerSource) {
        this.CustomerSource = CustomerSource;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    /**
     * Parsed as the CustomerSource field of the outer record, or on its own through its own
     * helpers.
     */
    public static class CustomerSourceBean {

        private int SourceId;
        private int SourceType;
        private String SourceName;

        public static CustomerSourceBean objectFromData(String str) {

            return new Gson().fromJson(str, CustomerSourceBean.class);
        }

        public static List<CustomerSourceBean> arrayCustomerSourceBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<CustomerSourceBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public int getSourceId() {
            return SourceId;
        }

        public void setSourceId(int SourceId) {
            this.SourceId = SourceId;
        }

        public int getSourceType() {
            return SourceType;
        }

        public void setSourceType(int SourceType) {
            this.SourceType = SourceType;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
        }
    }
}
