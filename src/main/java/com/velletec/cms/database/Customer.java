/*
 * Holds one customer record: contact data, source, status, follow-up times and up to two intended
 * cars, each with series, type, exterior colour and interior colour. It can be filled from a
 * CarTypeBean, an IntentionCarInfo or org.json objects, and it round-trips through an Android
 * Parcel. When reading a parcel, the constructor reads fields in exactly the order writeToParcel
 * writes them. Identity is the customer id alone, because equals and hashCode look only at
 * CustomerId. The ICustomerShow methods map a subset of fields onto display getters, and some of
 * them unbox nullable numbers.
 */
package com.velletec.cms.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.bean.ICustomerShow;
import com.velletec.cms.bean.IntentionCarInfo;
import com.velletec.cms.ui.crm.offline.bean.IOfflineCustomer;

import org.json.JSONObject;

public class Customer implements ICustomerShow, IOfflineCustomer, Parcelable {
    /**
     * Defaults to "0" for objects built with the no-arg constructor. The full constructor
     * overwrites it with whatever is passed, including null. It is the last value written to and
     * read from the parcel.
     */
    public String IsCollect = "0";
    /**
     * Neither UserName nor isOtherBuild is written to the parcel. A copy restored from a parcel
     * therefore always has "" and false here, whatever the sender held.
     */
    public String UserName = "";

    public boolean isOtherBuild = false;

    /**
     * The only field used by equals and hashCode. Changing it on an object already stored in a
     * hash-based collection breaks lookups for that object.
     */
    private String CustomerId;
    private String SaleId;
    private String CustomerName;
    /**
     * The nullable Integer and Long fields get a presence byte in the parcel, so a null value
     * survives the round trip instead of becoming 0.
     */
    private Integer Gender;
    private Integer AgePeriodId;
    private String AgePeriodName;
    private String Phone;
    private Integer CustomerSourceId;

    private String CustomerSourceName;

    private Integer CustomerSourceType;

    /**
     * The first-choice car fields are public and are also assigned directly by setIntentCarType,
     * setFirstCarByIntentionCarInfo and setCarIntentByJsonObject. The first slot and the second
     * slot are never filled together by one call.
     */
    public String FirstIntentionCarSeriesId;
    public String FirstIntentionCarSeriesName;
    public String FirstIntentionCarTypeId;
    public String FirstIntentionCarTypeName;
    /**
     * 第一期望车外面颜色id
     */
    public String FirstCarColorId;
    /**
     * 第一期望车外面颜色名称
     */
    public String FirstCarColorName;
    /**
     * 第一期望车内饰颜色id
     */
    public String FirstCarIncolorId;
    public String FirstCarIncolorName;
    public String SecondIntentionCarSeriesId;
    public String SecondIntentionCarSeriesName;
    public String SecondIntentionCarTypeId;
    public String SecondIntentionCarTypeName;

    public String SecondCarColorId;
    public String SecondCarColorName;
    public String SecondCarIncolorId;
    public String SecondCarIncolorName;

    private String CompetitiveCarSeries;
    private String DerivedDemand;
    private Integer CustomerStatus;
    private String CustomerLevel;
    private Long NextRemindTime;
    private String Remark;
    private Integer CustomerProperty;
    private Long CreatedTime;
    public String PurchaseBudget;
    public String PreOrderDateId;
    public String PreOrderDateName;

    /**
     * Assigns every argument unchanged, with no defaulting or null checks. Passing null for
     * isCollect replaces the "0" default, while UserName and isOtherBuild keep their field
     * defaults.
     */
    public Customer(String customerId, String saleId, String customerName, Integer gender, Integer agePeriodId, String agePeriodName, String phone, Integer customerSourceId, String customerSourceName, Integer customerSourceType, String firstIntentionCarSeriesId, String firstIntentionCarSeriesName, String firstIntentionCarTypeId, String firstIntentionCarTypeName, String firstCarColorId, String firstCarColorName, String firstCarIncolorId, String firstCarIncolorName, String secondIntentionCarSeriesId, String secondIntentionCarSeriesName, String secondIntentionCarTypeId, String secondIntentionCarTypeName, String secondCarColorId, String secondCarColorName, String secondCarIncolorId, String secondCarIncolorName, String competitiveCarSeries, String derivedDemand, Integer customerStatus, String customerLevel, Long nextRemindTime, String remark, Integer customerProperty, Long createdTime, String PurchaseBudget, String PreOrderDateId, String PreOrderDateName,String isCollect) {
        CustomerId = customerId;
        SaleId = saleId;
        CustomerName = customerName;
        Gender = gender;
        AgePeriodId = agePeriodId;
        AgePeriodName = agePeriodName;
        Phone = phone;
        CustomerSourceId = customerSourceId;
        CustomerSourceName = customerSourceName;
        CustomerSourceType = customerSourceType;
        FirstIntentionCarSeriesId = firstIntentionCarSeriesId;
        FirstIntentionCarSeriesName = firstIntentionCarSeriesName;
        FirstIntentionCarTypeId = firstIntentionCarTypeId;
        FirstIntentionCarTypeName = firstIntentionCarTypeName;
        FirstCarColorId = firstCarColorId;
        FirstCarColorName = firstCarColorName;
        FirstCarIncolorId = firstCarIncolorId;
        FirstCarIncolorName = firstCarIncolorName;
        SecondIntentionCarSeriesId = secondIntentionCarSeriesId;
        SecondIntentionCarSeriesName = secondIntentionCarSeriesName;
        SecondIntentionCarTypeId = secondIntentionCarTypeId;
        SecondIntentionCarTypeName = secondIntentionCarTypeName;
        SecondCarColorId = secondCarColorId;
        SecondCarColorName = secondCarColorName;
        SecondCarIncolorId = secondCarIncolorId;
        SecondCarIncolorName = secondCarIncolorName;
        CompetitiveCarSeries = competitiveCarSeries;
        DerivedDemand = derivedDemand;
        CustomerStatus = customerStatus;
        CustomerLevel = customerLevel;
        NextRemindTime = nextRemindTime;
        Remark = remark;
        CustomerProperty = customerProperty;
        CreatedTime = createdTime;
        this.PurchaseBudget = PurchaseBudget;
        this.PreOrderDateId = PreOrderDateId;
        this.PreOrderDateName = PreOrderDateName;
        this.IsCollect = isCollect;
    }

    /**
     * Leaves every data field null except the three fields with initialisers. Callers fill the
     * object through setters, the public fields or the JSON helpers.
     */
    public Customer() {

    }

    /**
     * Must mirror writeToParcel exactly in order and type. A field added, removed or reordered on
     * one side only shifts every later read and corrupts the restored object.
     */
    protected Customer(Parcel in) {
        CustomerId = in.readString();
        SaleId = in.readString();
        CustomerName = in.readString();
        // A zero byte means writeToParcel saw null and wrote no int. Any other byte means an int
        // follows, so the byte and the value are consumed as a pair.
        if (in.readByte() == 0) {
            Gender = null;
        } else {
            Gender = in.readInt();
        }
        if (in.readByte() == 0) {
            AgePeriodId = null;
        } else {
            AgePeriodId = in.readInt();
        }
        AgePeriodName = in.readString();
        Phone = in.readString();
        if (in.readByte() == 0) {
            CustomerSourceId = null;
        } else {
            CustomerSourceId = in.readInt();
        }
        CustomerSourceName = in.readString();
        if (in.readByte() == 0) {
            CustomerSourceType = null;
        } else {
            CustomerSourceType = in.readInt();
        }
        FirstIntentionCarSeriesId = in.readString();
        FirstIntentionCarSeriesName = in.readString();
        FirstIntentionCarTypeId = in.readString();
        FirstIntentionCarTypeName = in.readString();
        FirstCarColorId = in.readString();
        FirstCarColorName = in.readString();
        FirstCarIncolorId = in.readString();
        FirstCarIncolorName = in.readString();
        SecondIntentionCarSeriesId = in.readString();
        SecondIntentionCarSeriesName = in.readString();
        SecondIntentionCarTypeId = in.readString();
        SecondIntentionCarTypeName = in.readString();
        SecondCarColorId = in.readString();
        SecondCarColorName = in.readString();
        SecondCarIncolorId = in.readString();
        SecondCarIncolorName = in.readString();
        CompetitiveCarSeries = in.readString();
        DerivedDemand = in.readString();
        if (in.readByte() == 0) {
            CustomerStatus = null;
        } else {
            CustomerStatus = in.readInt();
        }
        CustomerLevel = in.readString();
        // NextRemindTime and CreatedTime use the same presence-byte scheme as the Integer fields,
        // but are followed by a long instead of an int.
        if (in.readByte() == 0) {
            NextRemindTime = null;
        } else {
            NextRemindTime = in.readLong();
        }
        Remark = in.readString();
        if (in.readByte() == 0) {
            CustomerProperty = null;
        } else {
            CustomerProperty = in.readInt();
        }
        if (in.readByte() == 0) {
            CreatedTime = null;
        } else {
            CreatedTime = in.readLong();
        }
        PurchaseBudget = in.readString();
        PreOrderDateId = in.readString();
        PreOrderDateName = in.readString();
        // Read last because it is written last. Anything appended to the parcel format must go
        // after it on both sides.
        IsCollect = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written without a presence byte because Parcel.writeString accepts null and
        // readString returns it as null.
        dest.writeString(CustomerId);
        dest.writeString(SaleId);
        dest.writeString(CustomerName);
        // Writes 0 for null and skips the value, or writes 1 followed by the int. The reading
        // constructor relies on this pairing for Gender and the other nullable numbers.
        if (Gender == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Gender);
        }
        if (AgePeriodId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(AgePeriodId);
        }
        dest.writeString(AgePeriodName);
        dest.writeString(Phone);
        if (CustomerSourceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(CustomerSourceId);
        }
        dest.writeString(CustomerSourceName);
        if (CustomerSourceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(CustomerSourceType);
        }
        dest.writeString(FirstIntentionCarSeriesId);
        dest.writeString(FirstIntentionCarSeriesName);
        dest.writeString(FirstIntentionCarTypeId);
        dest.writeString(FirstIntentionCarTypeName);
        dest.writeString(FirstCarColorId);
        dest.writeString(FirstCarColorName);
        dest.writeString(FirstCarIncolorId);
        dest.writeString(FirstCarIncolorName);
        dest.writeString(SecondIntentionCarSeriesId);
        dest.writeString(SecondIntentionCarSeriesName);
        dest.writeString(SecondIntentionCarTypeId);
        dest.writeString(SecondIntentionCarTypeName);
        dest.writeString(SecondCarColorId);
        dest.writeString(SecondCarColorName);
        dest.writeString(SecondCarIncolorId);
        dest.writeString(SecondCarIncolorName);
        dest.writeString(CompetitiveCarSeries);
        dest.writeString(DerivedDemand);
        if (CustomerStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(CustomerStatus);
        }
        dest.writeString(CustomerLevel);
        if (NextRemindTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(NextRemindTime);
        }
        dest.writeString(Remark);
        if (CustomerProperty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(CustomerProperty);
        }
        if (CreatedTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(CreatedTime);
        }
        dest.writeString(PurchaseBudget);
        dest.writeString(PreOrderDateId);
        dest.writeString(PreOrderDateName);
        dest.writeString(IsCollect);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and numbers and no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR. It rebuilds objects through the protected Parcel
     * constructor.
     */
    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getSaleId() {
        return SaleId;
    }

    public void setSaleId(String SaleId) {
        this.SaleId = SaleId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public Integer getGender() {
        return Gender;
    }

    public void setGender(Integer Gender) {
        this.Gender = Gender;
    }

    public Integer getAgePeriodId() {
        return AgePeriodId;
    }

    public void setAgePeriodId(Integer AgePeriodId) {
        this.AgePeriodId = AgePeriodId;
    }

    public String getAgePeriodName() {
        return AgePeriodName;
    }

    public void setAgePeriodName(String agePeriodName) {
        AgePeriodName = agePeriodName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public Integer getCustomerSourceId() {
        return CustomerSourceId;
    }

    public void setCustomerSourceId(Integer CustomerSourceId) {
        this.CustomerSourceId = CustomerSourceId;
    }

    public String getFirstIntentionCarSeriesId() {
        return FirstIntentionCarSeriesId;
    }

    public void setFirstIntentionCarSeriesId(String firstIntentionCarSeriesId) {
        FirstIntentionCarSeriesId = firstIntentionCarSeriesId;
    }

    public String getFirstIntentionCarSeriesName() {
        return FirstIntentionCarSeriesName;
    }

    public void setFirstIntentionCarSeriesName(String firstIntentionCarSeriesName) {
        FirstIntentionCarSeriesName = firstIntentionCarSeriesName;
    }

    public String getFirstIntentionCarTypeId() {
        return FirstIntentionCarTypeId;
    }

    public void setFirstIntentionCarTypeId(String firstIntentionCarTypeId) {
        FirstIntentionCarTypeId = firstIntentionCarTypeId;
    }

    public String getFirstIntentionCarTypeName() {
        return FirstIntentionCarTypeName;
    }

    public void setFirstIntentionCarTypeName(String firstIntentionCarTypeName) {
        FirstIntentionCarTypeName = firstIntentionCarTypeName;
    }

    public String getCompetitiveCarSeries() {
        return CompetitiveCarSeries;
    }

    public void setCompetitiveCarSeries(String CompetitiveCarSeries) {
        this.CompetitiveCarSeries = CompetitiveCarSeries;
    }

    public String getDerivedDemand() {
        return DerivedDemand;
    }

    public void setDerivedDemand(String DerivedDemand) {
        this.DerivedDemand = DerivedDemand;
    }

    public Integer getCustomerStatus() {
        return CustomerStatus;
    }

    public void setCustomerStatus(Integer CustomerStatus) {
        this.CustomerStatus = CustomerStatus;
    }

    public String getCustomerLevel() {
        return CustomerLevel;
    }

    public void setCustomerLevel(String CustomerLevel) {
        this.CustomerLevel = CustomerLevel;
    }

    public Long getNextRemindTime() {
        return NextRemindTime;
    }

    public void setNextRemindTime(Long NextRemindTime) {
        this.NextRemindTime = NextRemindTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public Integer getCustomerProperty() {
        return CustomerProperty;
    }

    public void setCustomerProperty(Integer CustomerProperty) {
        this.CustomerProperty = CustomerProperty;
    }

    public Long getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(Long CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

    @Override
    public String getShowName() {
        return getCustomerName();
    }

    @Override
    public int getShowGender() {
        // Unboxes Gender to int, so Gender must be non-null before this is called; a null value
        // throws NullPointerException.
        return getGender();
    }

    @Override
    public int getShowStatus() {
        // Unboxes CustomerStatus in the same way, so it requires a non-null status.
        return getCustomerStatus();
    }

    @Override
    public String getShowLevel() {
        return getCustomerLevel();
    }

    @Override
    public String getShowCar() {
        // Joins the first-choice series and type with a hyphen: series "S1" and type "T2" give
        // "S1-T2". A null part appears as the text "null".
        return getFirstIntentionCarSeriesName() + "-" + getFirstIntentionCarTypeName();
    }

    @Override
    public String getShowDemands() {
        return getDerivedDemand();
    }

    @Override
    public Long getShowPlanTime() {
        return getNextRemindTime();
    }

    @Override
    public String getShowPhone() {
        return getPhone();
    }

    @Override
    public int getType() {
        // Returns the constant 1 for every Customer, independent of any field.
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Only Customer instances, including subclasses, can be equal, and only by CustomerId.
        // TextUtils.equals treats two null ids as equal, so two customers without ids compare
        // equal.
        return obj instanceof Customer && TextUtils.equals(((Customer) obj).getCustomerId(), getCustomerId());
    }

    /**
     * Uses only CustomerId, consistent with equals. A null CustomerId contributes 0. For
     * example, id "A" has hash 65, so the result is 17 * 31 + 65 = 592.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = result * 31 + (getCustomerId() == null ? 0 : getCustomerId().hashCode());
        return result;
    }


    /**
     * The car bean and both its carColor and carIncolor members must be non-null. The flag picks
     * which slot, first or second, receives all eight values. Both ways of turning the numeric ids
     * into strings give the same text.
     */
    public void setIntentCarType(CarTypeBean t, boolean isFirstIntent) {
        if (isFirstIntent) {
            this.FirstIntentionCarTypeId = t.getTypeId() + "";
            this.FirstIntentionCarTypeName = t.getTypeName();
            this.FirstIntentionCarSeriesId = t.getSeriesId() + "";
            this.FirstIntentionCarSeriesName = t.getSeriesName();
            this.FirstCarColorId = t.carColor.Id;
            this.FirstCarColorName = t.carColor.Name;
            this.FirstCarIncolorId = t.carIncolor.Id;
            this.FirstCarIncolorName = t.carIncolor.Name;
        } else {
            this.SecondIntentionCarTypeId = String.valueOf(t.getTypeId());
            this.SecondIntentionCarTypeName = t.getTypeName();
            this.SecondIntentionCarSeriesId = String.valueOf(t.getSeriesId());
            this.SecondIntentionCarSeriesName = t.getSeriesName();
            this.SecondCarColorId = t.carColor.Id;
            this.SecondCarColorName = t.carColor.Name;
            this.SecondCarIncolorId = t.carIncolor.Id;
            this.SecondCarIncolorName = t.carIncolor.Name;
        }
    }

    /**
     * Fills only the first-choice slot and copies the info fields as they are, including null
     * values. The second slot is left untouched.
     */
    public void setFirstCarByIntentionCarInfo(IntentionCarInfo info) {
        this.FirstIntentionCarTypeId = info.CarTypeId;
        this.FirstIntentionCarTypeName = info.CarTypeName;
        this.FirstIntentionCarSeriesId = info.CarSeriesId;
        this.FirstIntentionCarSeriesName = info.CarSeriesName;
        this.FirstCarColorId = info.CarColorId;
        this.FirstCarColorName = info.CarColorName;
        this.FirstCarIncolorId = info.CarIncolorId;
        this.FirstCarIncolorName = info.CarIncolorName;
    }

    /**
     * soureObj must be non-null. Missing keys do not fail: optInt yields 0 and optString yields
     * "". All three source fields are overwritten even when the object lacks them.
     */
    public void setSourceByJsonObject(JSONObject soureObj) {
        setCustomerSourceId(soureObj.optInt("SourceId"));
        setCustomerSourceName(soureObj.optString("SourceName"));
        setCustomerSourceType(soureObj.optInt("SourceType"));
    }

    /**
     * A null object leaves both slots unchanged. Otherwise all eight fields of the chosen slot are
     * overwritten, and any key that is missing or JSON null becomes "" rather than null.
     */
    public void setCarIntentByJsonObject(JSONObject carObj, boolean isFristIntent) {
        if (carObj == null) {
            return;
        }
        if (isFristIntent) {
            this.FirstIntentionCarSeriesId = getFormateStrValue(carObj, "CarSeriesId");
            this.FirstIntentionCarSeriesName = getFormateStrValue(carObj, "CarSeriesName");
            this.FirstIntentionCarTypeId = getFormateStrValue(carObj, "CarTypeId");
            this.FirstIntentionCarTypeName = getFormateStrValue(carObj, "CarTypeName");
            this.FirstCarColorName = getFormateStrValue(carObj, "CarColorName");
            this.FirstCarColorId = getFormateStrValue(carObj, "CarColorId");
            this.FirstCarIncolorId = getFormateStrValue(carObj, "CarIncolorId");
            this.FirstCarIncolorName = getFormateStrValue(carObj, "CarIncolorName");
        } else {
            this.SecondIntentionCarSeriesId = getFormateStrValue(carObj, "CarSeriesId");
            this.SecondIntentionCarSeriesName = getFormateStrValue(carObj, "CarSeriesName");
            this.SecondIntentionCarTypeId = getFormateStrValue(carObj, "CarTypeId");
            this.SecondIntentionCarTypeName = getFormateStrValue(carObj, "CarTypeName");
            this.SecondCarColorName = getFormateStrValue(carObj, "CarColorName");
            this.SecondCarColorId = getFormateStrValue(carObj, "CarColorId");
            this.SecondCarIncolorId = getFormateStrValue(carObj, "CarIncolorId");
            this.SecondCarIncolorName = getFormateStrValue(carObj, "CarIncolorName");
        }
    }

    /**
     * Unlike the car method, a null dateMap is not skipped. getFormateStrValue returns "" for it,
     * so both fields are cleared to "".
     */
    public void setPreOrderDateInfo(JSONObject dateMap) {
        this.PreOrderDateId = getFormateStrValue(dateMap, "Id");
        this.PreOrderDateName = getFormateStrValue(dateMap, "Name");
    }

    /**
     * Returns "" when the object is null or the key is missing or JSON null, and otherwise returns
     * the value as text. For example, {"Id":5} with key "Id" gives "5", and {"Id":null} gives "".
     */
    public String getFormateStrValue(JSONObject jsonObject, String key) {
        return jsonObject != null && !jsonObject.isNull(key) ? jsonObject.optString(key) : "";
    }

    public String getFirstCarColorId() {
        return FirstCarColorId;
    }

    public void setFirstCarColorId(String firstCarColorId) {
        FirstCarColorId = firstCarColorId;
    }

    public String getFirstCarColorName() {
        return FirstCarColorName;
    }

    public void setFirstCarColorName(String firstCarColorName) {
        FirstCarColorName = firstCarColorName;
    }

    public String getFirstCarIncolorId() {
        return FirstCarIncolorId;
    }

    public void setFirstCarIncolorId(String firstCarIncolorId) {
        FirstCarIncolorId = firstCarIncolorId;
    }

    public String getFirstCarIncolorName() {
        return FirstCarIncolorName;
    }

    public void setFirstCarIncolorName(String firstCarIncolorName) {
        FirstCarIncolorName = firstCarIncolorName;
    }

    public String getSecondIntentionCarSeriesId() {
        return SecondIntentionCarSeriesId;
    }

    public void setSecondIntentionCarSeriesId(String secondIntentionCarSeriesId) {
        SecondIntentionCarSeriesId = secondIntentionCarSeriesId;
    }

    public String getSecondIntentionCarSeriesName() {
        return SecondIntentionCarSeriesName;
    }

    public void setSecondIntentionCarSeriesName(String secondIntentionCarSeriesName) {
        SecondIntentionCarSeriesName = secondIntentionCarSeriesName;
    }

    public String getSecondIntentionCarTypeId() {
        return SecondIntentionCarTypeId;
    }

    public void setSecondIntentionCarTypeId(String secondIntentionCarTypeId) {
        SecondIntentionCarTypeId = secondIntentionCarTypeId;
    }

    public String getSecondIntentionCarTypeName() {
        return SecondIntentionCarTypeName;
    }

    public void setSecondIntentionCarTypeName(String secondIntentionCarTypeName) {
        SecondIntentionCarTypeName = secondIntentionCarTypeName;
    }

    public String getSecondCarColorId() {
        return SecondCarColorId;
    }

    public void setSecondCarColorId(String secondCarColorId) {
        SecondCarColorId = secondCarColorId;
    }

    public String getSecondCarColorName() {
        return SecondCarColorName;
    }

    public void setSecondCarColorName(String secondCarColorName) {
        SecondCarColorName = secondCarColorName;
    }

    public String getSecondCarIncolorId() {
        return SecondCarIncolorId;
    }

    public void setSecondCarIncolorId(String secondCarIncolorId) {
        SecondCarIncolorId = secondCarIncolorId;
    }

    public String getSecondCarIncolorName() {
        return SecondCarIncolorName;
    }

    public void setSecondCarIncolorName(String secondCarIncolorName) {
        SecondCarIncolorName = secondCarIncolorName;
    }

    /**
     * setSourceByJsonObject writes the source name and type through these setters.
     */
    public String getCustomerSourceName() {
        return CustomerSourceName;
    }

    public void setCustomerSourceName(String customerSourceName) {
        CustomerSourceName = customerSourceName;
    }

    public Integer getCustomerSourceType() {
        return CustomerSourceType;
    }

    public void setCustomerSourceType(Integer customerSourceType) {
        CustomerSourceType = customerSourceType;
    }

    /**
     * The public field and these accessors read and write the same value.
     */
    public String getPurchaseBudget() {
        return PurchaseBudget;
    }

    public void setPurchaseBudget(String purchaseBudget) {
        PurchaseBudget = purchaseBudget;
    }

    /**
     * PreOrderDateId and PreOrderDateName are public fields that setPreOrderDateInfo also assigns
     * as a pair.
     */
    public String getPreOrderDateId() {
        return PreOrderDateId;
    }

    public void setPreOrderDateId(String preOrderDateId) {
        PreOrderDateId = preOrderDateId;
    }

    public String getPreOrderDateName() {
        return PreOrderDateName;
    }

    public void setPreOrderDateName(String preOrderDateName) {
        PreOrderDateName = preOrderDateName;
    }
}
