/*
 * Data holder for a grouped list of dynamic posts with three nested levels: a DataListBean group
 * has a title and a list of EntryListForData sections, each section has a subtitle and a list of
 * EntryListForEntry items, and each item has an Id, text and picture URLs. Data carries a list of
 * groups and Data1 carries a single group, next to an int ThumbUps count.
 */
package com.velletec.cms.bean;

import java.util.ArrayList;

public class DynamicListBean {

    private ArrayList<DataListBean> Data;

    /**
     * Same group type as the elements of Data, kept as a separate single value with its own
     * accessors.
     */
    private DataListBean Data1;

    private int ThumbUps;

    public DataListBean getData1() {
        return Data1;
    }

    public void setData1(DataListBean data1) {
        Data1 = data1;
    }

    public void setData(ArrayList<DataListBean> data) {
        Data = data;
    }

    public int getThumbUps() {
        return ThumbUps;
    }

    public ArrayList<DataListBean> getData() {
        return Data;
    }

    public void setThumbUps(int thumbUps) {
        ThumbUps = thumbUps;
    }

    /**
     * The three nested types are non-static inner classes, so each needs an enclosing
     * DynamicListBean instance when created with new.
     */
    public class DataListBean {

        private String Title;

        private ArrayList<EntryListForData> Entry;

        public String getTitle() {
            return Title;
        }

        public ArrayList<EntryListForData> getEntry() {
            return Entry;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setEntry(ArrayList<EntryListForData> entry) {
            Entry = entry;
        }
    }

    public class EntryListForData {
        private String SubTitle;

        /**
         * Shares the field name Entry with DataListBean but holds the item type, not sections.
         */
        private ArrayList<EntryListForEntry> Entry;

        public String getSubTitle() {
            return SubTitle;
        }

        public ArrayList<EntryListForEntry> getEntry() {
            return Entry;
        }

        public void setSubTitle(String subTitle) {
            SubTitle = subTitle;
        }

        public void setEntry(ArrayList<EntryListForEntry> entry) {
            Entry = entry;
        }
    }

    public class EntryListForEntry {

        private String SubTitle;
        private int Id;
        private String DyContent;
        private ArrayList<String> PicList;

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String subTitle) {
            SubTitle = subTitle;
        }

        public ArrayList<String> getPicList() {
            return PicList;
        }

        public int getId() {
            return Id;
        }

        public String getDyContent() {
            return DyContent;
        }

        public void setPicList(ArrayList<String> picList) {
            PicList = picList;
        }

        public void setId(int id) {
            Id = id;
        }

        public void setDyContent(String dyContent) {
            DyContent = dyContent;
        }
    }
}
