/*
 * Model for one earnings project type: six integer price and loan figures plus a list of named
 * items. It converts to and from JSON through Gson, and to and from a Parcel for passing between
 * Android components. Gson maps the capitalised fields to JSON keys of the same name. The Parcel
 * path depends on writeToParcel and the Parcel constructor handling fields in the same order.
 */
package com.velletec.cms.ui.crm.remindCustomer.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProjectBean implements Parcelable {

    @Override
    public String toString() {
        return "ProjectBean{" +
                "EarningsType=" + EarningsType +
                ", CrossRiskInPrice=" + CrossRiskInPrice +
                ", BusinessRiskInPrice=" + BusinessRiskInPrice +
                ", Poundage=" + Poundage +
                ", FirstPayment=" + FirstPayment +
                ", LoanPeriod=" + LoanPeriod +
                ", EarningsProject=" + EarningsProject +
                '}';
    }

    public static ProjectBean objectFromData(String str) {

        return new Gson().fromJson(str, ProjectBean.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic ArrayList<ProjectBean> type at runtime,
     * so Gson builds ProjectBean elements instead of generic maps; empty input gives null.
     */
    public static ArrayList<ProjectBean> arrayProjectBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<ProjectBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Passing the explicit list type makes Gson serialize each element as ProjectBean, matching
     * what arrayProjectBeanFromData expects when reading it back.
     */
    public static String toJsonArray(List<ProjectBean> doubleListBean1) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<ProjectBean>>() {
        }.getType();
        return gson.toJson(doubleListBean1, listType);
    }

    /**
     * Gson's default naming uses field names as they are, so a JSON key "EarningsType" fills this
     * field; renaming a field breaks parsing of stored and received JSON.
     */
    private int EarningsType;
    private int CrossRiskInPrice;
    private int BusinessRiskInPrice;
    private int Poundage;
    private int FirstPayment;
    private int LoanPeriod;
    /**
     * Declared as ArrayList for the setter and the Parcel constructor; getEarningsProject returns
     * this same instance, so changes to the returned list change this bean.
     */
    private ArrayList<EarningsProjectBean> EarningsProject;

    public int getEarningsType() {
        return EarningsType;
    }

    public void setEarningsType(int EarningsType) {
        this.EarningsType = EarningsType;
    }

    public List<EarningsProjectBean> getEarningsProject() {
        return EarningsProject;
    }

    public int getCrossRiskInPrice() {
        return CrossRiskInPrice;
    }

    public void setCrossRiskInPrice(int crossRiskInPrice) {
        CrossRiskInPrice = crossRiskInPrice;
    }

    public int getBusinessRiskInPrice() {
        return BusinessRiskInPrice;
    }

    public void setBusinessRiskInPrice(int businessRiskInPrice) {
        BusinessRiskInPrice = businessRiskInPrice;
    }

    public int getPoundage() {
        return Poundage;
    }

    public void setPoundage(int poundage) {
        Poundage = poundage;
    }

    public int getFirstPayment() {
        return FirstPayment;
    }

    public void setFirstPayment(int firstPayment) {
        FirstPayment = firstPayment;
    }

    public int getLoanPeriod() {
        return LoanPeriod;
    }

    public void setLoanPeriod(int loanPeriod) {
        LoanPeriod = loanPeriod;
    }

    public void setEarningsProject(ArrayList<EarningsProjectBean> earningsProject) {
        EarningsProject = earningsProject;
    }

    /**
     * Serializable lets Parcel.writeList store these items, since they are not Parcelable
     * themselves.
     */
    public static class EarningsProjectBean implements java.io.Serializable {

        private int Id;
        private String Name;
        private int Amount;

        @Override
        public String toString() {
            return "EarningsProjectBean{" +
                    "Id=" + Id +
                    ", Name=" + Name +
                    '}';
        }

        public static EarningsProjectBean objectFromData(String str) {

            return new Gson().fromJson(str, EarningsProjectBean.class);
        }

        /**
         * Same TypeToken technique as the outer class, applied to a bare JSON array of items.
         */
        public static List<EarningsProjectBean> arrayEarningsProjectBeanFromData(String str) {

            Type listType = new com.google.gson.reflect.TypeToken<ArrayList<EarningsProjectBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getAmount() {
            return Amount;
        }

        public void setAmount(int amount) {
            Amount = amount;
        }

    }


    /**
     * Gson uses this no-argument constructor when it creates instances from JSON.
     */
    public ProjectBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.EarningsType);
        dest.writeInt(this.CrossRiskInPrice);
        dest.writeInt(this.BusinessRiskInPrice);
        dest.writeInt(this.Poundage);
        dest.writeInt(this.FirstPayment);
        dest.writeInt(this.LoanPeriod);
        dest.writeList(this.EarningsProject);
    }

    protected ProjectBean(Parcel in) {
        this.EarningsType = in.readInt();
        this.CrossRiskInPrice = in.readInt();
        this.BusinessRiskInPrice = in.readInt();
        this.Poundage = in.readInt();
        this.FirstPayment = in.readInt();
        this.LoanPeriod = in.readInt();
        // readList fills an existing list, so an empty one is created before reading; the class
        // loader lets the Serializable items be resolved.
        this.EarningsProject = new ArrayList<EarningsProjectBean>();
        in.readList(this.EarningsProject, EarningsProjectBean.class.getClassLoader());
    }

    /**
     * Android looks up this CREATOR field to rebuild ProjectBean instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ProjectBean> CREATOR = new Parcelable.Creator<ProjectBean>() {
        @Override
        public ProjectBean createFromParcel(Parcel source) {
            return new ProjectBean(source);
        }

        @Override
        public ProjectBean[] newArray(int size) {
            return new ProjectBean[size];
        }
    };
}
