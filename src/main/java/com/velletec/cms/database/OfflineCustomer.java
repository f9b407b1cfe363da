/*
 * Models one customer record kept on the device: contact and buyer details, lead source, up to two
 * intended cars with exterior and interior colors, status, level, next reminder time, remark and a
 * purchase budget. Values arrive through the all-field constructor, plain setters, JSON helpers
 * that copy a source object or an intended-car object, or setIntentCarType from a car type bean.
 * Each intent-setting helper takes a flag and writes only the first intent's fields or only the
 * second's. The show-named getters pass stored values through, except the car label, which joins
 * series and type names. Identity rests on the phone number alone, since equals and hashCode both
 * use only Phone, and instances travel through an Android Parcel whose write and read methods must
 * keep one shared field order.
 */
package com.velletec.cms.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.bean.ICustomerShow;
import com.velletec.cms.ui.crm.offline.bean.IOfflineCustomer;

import org.json.JSONObject;

public class OfflineCustomer implements ICustomerShow, IOfflineCustomer, Parcelable {

    /**
     * Boxed Integer and Long fields such as Gender stay null until assigned, so their getters can
     * return null; PurchaseBudget is the only primitive field and the only one with a declared
     * default.
     */
    private String SaleId;
    private String CustomerName;
    private Integer Gender;
    private Integer AgePeriodId;
    private String AgePeriodName;
    private String Phone;
    private String Buyer;
    private String BuyerPhoneNumber;
    private Integer BuyerGender;
    private Integer BuyerType;
    private String BuyerIdentityCard;
    private String BuyerPassportNo;
    private Integer CustomerSourceId;
    private String CustomerSourceName;
    private Integer CustomerSourceType;
    private String FirstIntentionCarSeriesId;
    private String FirstIntentionCarSeriesName;
    private String FirstIntentionCarTypeId;
    private String FirstIntentionCarTypeName;
    private String CompetitiveCarSeries;
    private String DerivedDemand;
    private Integer CustomerStatus;
    private String CustomerLevel;
    private Long NextRemindTime;
    private String Remark;
    private Integer CustomerProperty;
    private Long CreatedTime;
    /**
     * The color fields, the second intent's type id and name, and PurchaseBudget are public, so
     * callers can assign them directly without the setters; the second intent's series id and name
     * stay private.
     */
    public String FirstCarColorId;
    public String FirstCarColorName;
    public String FirstCarIncolorId;
    public String FirstCarIncolorName;
    private String SecondIntentionCarSeriesId;
    private String SecondIntentionCarSeriesName;
    public String SecondIntentionCarTypeId;
    public String SecondIntentionCarTypeName;
    public String SecondCarColorId;
    public String SecondCarColorName;
    public String SecondCarIncolorId;
    public String SecondCarIncolorName;
    /**
     * Starts at -0.01 for every instance made by the no-arg or Parcel constructor; the all-field
     * constructor and both pairs of budget setters replace it.
     */
    public  double PurchaseBudget = -0.01;


    /**
     * Leaves every field null except PurchaseBudget, for callers that fill the record through
     * setters or the JSON helpers.
     */
    public OfflineCustomer() {
    }

    /**
     * Copies each argument into the field of the same name. Parameter order differs from field
     * order: the first intent's colors follow its type, then the whole second intent, and only
     * then CompetitiveCarSeries onward. Most parameters are Strings, so a call with two arguments
     * swapped still compiles and stores them in each other's fields.
     */
    public OfflineCustomer(String SaleId, String CustomerName, Integer Gender, Integer AgePeriodId,
                           String AgePeriodName, String Phone, String Buyer, String BuyerPhoneNumber,
                           Integer BuyerGender, Integer BuyerType, String BuyerIdentityCard, String BuyerPassportNo,
                           Integer CustomerSourceId, String CustomerSourceName, Integer CustomerSourceType,
                           String FirstIntentionCarSeriesId, String FirstIntentionCarSeriesName,
                           String FirstIntentionCarTypeId, String FirstIntentionCarTypeName,
                           String FirstCarColorId,String FirstCarColorName,String FirstCarIncolorId,String FirstCarIncolorName,
                           String SecondIntentionCarSeriesId,String SecondIntentionCarSeriesName,
                           String SecondIntentionCarTypeId, String SecondIntentionCarTypeName,
                           String SecondCarColorId,String SecondCarColorName,String SecondCarIncolorId,String SecondCarIncolorName,
                           String CompetitiveCarSeries, String DerivedDemand, Integer CustomerStatus, String CustomerLevel, Long NextRemindTime, String Remark,
                           Integer CustomerProperty, Long CreatedTime, double PurchaseBudget) {
        this.SaleId = SaleId;
        this.CustomerName = CustomerName;
        this.Gender = Gender;
        this.AgePeriodId = AgePeriodId;
        this.AgePeriodName = AgePeriodName;
        this.Phone = Phone;
        this.Buyer = Buyer;
        this.BuyerPhoneNumber = BuyerPhoneNumber;
        this.BuyerGender = BuyerGender;
        this.BuyerType = BuyerType;
        this.BuyerIdentityCard = BuyerIdentityCard;
        this.BuyerPassportNo = BuyerPassportNo;
        this.CustomerSourceId = CustomerSourceId;
        this.CustomerSourceName = CustomerSourceName;
        this.CustomerSourceType = CustomerSourceType;
        this.FirstIntentionCarSeriesId = FirstIntentionCarSeriesId;
        this.FirstIntentionCarSeriesName = FirstIntentionCarSeriesName;
        this.FirstIntentionCarTypeId = FirstIntentionCarTypeId;
        this.FirstIntentionCarTypeName = FirstIntentionCarTypeName;
        this.FirstCarColorId = FirstCarColorId;
        this.FirstCarColorName = FirstCarColorName;
        this.FirstCarIncolorId = FirstCarIncolorId;
        this.FirstCarIncolorName = FirstCarIncolorName;
        this.SecondIntentionCarSeriesId = SecondIntentionCarSeriesId;
        this.SecondIntentionCarSeriesName = SecondIntentionCarSeriesName;
        this.SecondIntentionCarTypeId = SecondIntentionCarTypeId;
        this.SecondIntentionCarTypeName = SecondIntentionCarTypeName;
        this.SecondCarColorId = SecondCarColorId;
        this.SecondCarColorName = SecondCarColorName;
        this.SecondCarIncolorId = SecondCarIncolorId;
        this.SecondCarIncolorName = SecondCarIncolorName;
        this.CompetitiveCarSeries = CompetitiveCarSeries;
        this.DerivedDemand = DerivedDemand;
        this.CustomerStatus = CustomerStatus;
        this.CustomerLevel = CustomerLevel;
        this.NextRemindTime = NextRemindTime;
        this.Remark = Remark;
        this.CustomerProperty = CustomerProperty;
        this.CreatedTime = CreatedTime;
        this.PurchaseBudget = PurchaseBudget;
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

    public void setAgePeriodName(String AgePeriodName) {
        this.AgePeriodName = AgePeriodName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getBuyer() {
        return Buyer;
    }

    public void setBuyer(String Buyer) {
        this.Buyer = Buyer;
    }

    public String getBuyerPhoneNumber() {
        return BuyerPhoneNumber;
    }

    public void setBuyerPhoneNumber(String BuyerPhoneNumber) {
        this.BuyerPhoneNumber = BuyerPhoneNumber;
    }

    public Integer getBuyerGender() {
        return BuyerGender;
    }

    public void setBuyerGender(Integer BuyerGender) {
        this.BuyerGender = BuyerGender;
    }

    public Integer getBuyerType() {
        return BuyerType;
    }

    public void setBuyerType(Integer BuyerType) {
        this.BuyerType = BuyerType;
    }

    public String getBuyerIdentityCard() {
        return BuyerIdentityCard;
    }

    public void setBuyerIdentityCard(String BuyerIdentityCard) {
        this.BuyerIdentityCard = BuyerIdentityCard;
    }

    public String getBuyerPassportNo() {
        return BuyerPassportNo;
    }

    public void setBuyerPassportNo(String BuyerPassportNo) {
        this.BuyerPassportNo = BuyerPassportNo;
    }

    public Integer getCustomerSourceId() {
        return CustomerSourceId;
    }

    public void setCustomerSourceId(Integer CustomerSourceId) {
        this.CustomerSourceId = CustomerSourceId;
    }

    public String getCustomerSourceName() {
        return CustomerSourceName;
    }

    public void setCustomerSourceName(String CustomerSourceName) {
        this.CustomerSourceName = CustomerSourceName;
    }

    public Integer getCustomerSourceType() {
        return CustomerSourceType;
    }

    public void setCustomerSourceType(Integer CustomerSourceType) {
        this.CustomerSourceType = CustomerSourceType;
    }

    public String getFirstIntentionCarSeriesId() {
        return FirstIntentionCarSeriesId;
    }

    public void setFirstIntentionCarSeriesId(String FirstIntentionCarSeriesId) {
        this.FirstIntentionCarSeriesId = FirstIntentionCarSeriesId;
    }

    public String getFirstIntentionCarSeriesName() {
        return FirstIntentionCarSeriesName;
    }

    public void setFirstIntentionCarSeriesName(String FirstIntentionCarSeriesName) {
        this.FirstIntentionCarSeriesName = FirstIntentionCarSeriesName;
    }

    public String getFirstIntentionCarTypeId() {
        return FirstIntentionCarTypeId;
    }

    public void setFirstIntentionCarTypeId(String FirstIntentionCarTypeId) {
        this.FirstIntentionCarTypeId = FirstIntentionCarTypeId;
    }

    public String getFirstIntentionCarTypeName() {
        return FirstIntentionCarTypeName;
    }

    public void setFirstIntentionCarTypeName(String FirstIntentionCarTypeName) {
        this.FirstIntentionCarTypeName = FirstIntentionCarTypeName;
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

    /**
     * Unboxes Gender to the int the interface requires, so Gender must be set before this is
     * called; getShowStatus does the same with CustomerStatus.
     */
    @Override
    public int getShowGender() {
        return getGender();
    }

    @Override
    public int getShowStatus() {
        return getCustomerStatus();
    }

    @Override
    public String getShowLevel() {
        return getCustomerLevel();
    }

    @Override
    public String getShowCar() {
        // Joins the first intent's series and type names with a hyphen, e.g. series S and type T
        // give S-T; string concatenation turns a null name into the text null.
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

    /**
     * Returns the constant 1 for every OfflineCustomer, whatever its fields hold.
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * Copies type, series and both colors from the bean into the first intent when isFirstIntent
     * is true, otherwise into the second; the other intent's fields are left unchanged.
     * carTypeBean and its carColor and carIncolor members must be non-null, since each is
     * dereferenced without a check.
     */
    public void setIntentCarType(CarTypeBean carTypeBean, boolean isFirstIntent) {
        if (isFirstIntent) {
            // Concatenating with "" turns the id into text, e.g. 42 becomes "42"; the second
            // branch reaches the same text through String.valueOf.
            FirstIntentionCarTypeId = "" + carTypeBean.getTypeId();
            FirstIntentionCarTypeName = carTypeBean.getTypeName();
            FirstIntentionCarSeriesId = "" + carTypeBean.getSeriesId();
            FirstIntentionCarSeriesName = carTypeBean.getSeriesName();

            FirstCarColorId = carTypeBean.carColor.Id;
            FirstCarColorName = carTypeBean.carColor.Name;
            FirstCarIncolorId = carTypeBean.carIncolor.Id;
            FirstCarIncolorName = carTypeBean.carIncolor.Name;
        } else {
            SecondIntentionCarTypeId = String.valueOf(carTypeBean.getTypeId());
            SecondIntentionCarTypeName = carTypeBean.getTypeName();
            SecondIntentionCarSeriesId = String.valueOf(carTypeBean.getSeriesId());
            SecondIntentionCarSeriesName = carTypeBean.getSeriesName();
            SecondCarColorId =  carTypeBean.carColor.Id;
            SecondCarColorName = carTypeBean.carColor.Name;
            SecondCarIncolorId = carTypeBean.carIncolor.Id;
            SecondCarIncolorName = carTypeBean.carIncolor.Name;
        }
    }


    /**
     * Reads SourceId, SourceName and SourceType with the opt getters, so a missing or unparsable
     * key does not throw: optInt gives 0 and optString gives an empty string, and those values are
     * stored as if they had been sent. sourceObj itself must be non-null.
     */
    public void setSourceByJsonObject(JSONObject sourceObj) {
        setCustomerSourceId(sourceObj.optInt("SourceId"));
        setCustomerSourceName(sourceObj.optString("SourceName"));
        setCustomerSourceType(sourceObj.optInt("SourceType"));
    }

    /**
     * Fills the first or second intent from one JSON object whose keys carry no First or Second
     * prefix, so one object shape serves both intents. Every value is read with optString, so a
     * numeric id arrives as text, e.g. 7 is stored as "7", and a missing key stores an empty
     * string; the intent not chosen is untouched.
     */
    public void setCarIntentByJsonObject(JSONObject intentCarObj, boolean isFirstIntent) {
        if (isFirstIntent) {
            FirstIntentionCarSeriesId = intentCarObj.optString("CarSeriesId");
            FirstIntentionCarSeriesName = intentCarObj.optString("CarSeriesName");
            FirstIntentionCarTypeId = intentCarObj.optString("CarTypeId");
            FirstIntentionCarTypeName = intentCarObj.optString("CarTypeName");

            FirstCarColorName = intentCarObj.optString("CarColorName");
            FirstCarColorId = intentCarObj.optString("CarColorId");
            FirstCarIncolorId = intentCarObj.optString("CarIncolorId");
            FirstCarIncolorName = intentCarObj.optString("CarIncolorName");
        } else {
            SecondIntentionCarSeriesId = intentCarObj.optString("CarSeriesId");
            SecondIntentionCarSeriesName = intentCarObj.optString("CarSeriesName");
            SecondIntentionCarTypeId = intentCarObj.optString("CarTypeId");
            SecondIntentionCarTypeName = intentCarObj.optString("CarTypeName");

            SecondCarColorName = intentCarObj.optString("CarColorName");
            SecondCarColorId = intentCarObj.optString("CarColorId");
            SecondCarIncolorId = intentCarObj.optString("CarIncolorId");
            SecondCarIncolorName = intentCarObj.optString("CarIncolorName");
        }
    }

    @Override
    public boolean equals(Object obj) {
        // The same-instance check comes first; otherwise any OfflineCustomer with an equal phone
        // counts as equal whatever its other fields hold, and every other type is unequal.
        if (this == obj)
            return true;
        if (obj instanceof OfflineCustomer) {
            // TextUtils.equals treats two null phones as equal and a null against a non-null phone
            // as unequal.
            return TextUtils.equals(((OfflineCustomer) obj).getPhone(), this.getPhone());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Hashes only Phone so that records equal by phone share a hash; for a phone whose String
        // hash is h the result is 17 * 31 + h, that is 527 + h with int overflow wrapping. Phone
        // must be non-null here.
        result = result * 31 + this.getPhone().hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 27 values in a fixed order that the Parcel constructor reads back one for one; a
        // field added, removed or moved here must change there at the same position, or every
        // later value lands in the wrong field. Fields not written here come back from a parcel at
        // their declared defaults.
        dest.writeString(this.SaleId);
        dest.writeString(this.CustomerName);
        // writeValue is used for boxed numbers because it records a type tag and so can carry
        // null, which the matching readValue restores.
        dest.writeValue(this.Gender);
        dest.writeValue(this.AgePeriodId);
        dest.writeString(this.AgePeriodName);
        dest.writeString(this.Phone);
        dest.writeString(this.Buyer);
        dest.writeString(this.BuyerPhoneNumber);
        dest.writeValue(this.BuyerGender);
        dest.writeValue(this.BuyerType);
        dest.writeString(this.BuyerIdentityCard);
        dest.writeString(this.BuyerPassportNo);
        dest.writeValue(this.CustomerSourceId);
        dest.writeString(this.CustomerSourceName);
        dest.writeValue(this.CustomerSourceType);
        // This String id, like FirstIntentionCarTypeId below, goes through writeValue, so the
        // reader must use readValue rather than readString to consume the type tag.
        dest.writeValue(this.FirstIntentionCarSeriesId);
        dest.writeString(this.FirstIntentionCarSeriesName);
        dest.writeValue(this.FirstIntentionCarTypeId);
        dest.writeString(this.FirstIntentionCarTypeName);
        dest.writeString(this.CompetitiveCarSeries);
        dest.writeString(this.DerivedDemand);
        dest.writeValue(this.CustomerStatus);
        dest.writeString(this.CustomerLevel);
        dest.writeValue(this.NextRemindTime);
        dest.writeString(this.Remark);
        dest.writeValue(this.CustomerProperty);
        dest.writeValue(this.CreatedTime);
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, reading in exactly its order;
     * CREATOR is the route by which Android reaches this constructor.
     */
    protected OfflineCustomer(Parcel in) {
        this.SaleId = in.readString();
        this.CustomerName = in.readString();
        // The class loader passed to readValue is only consulted for Parcelable-like payloads; for
        // boxed numbers and Strings the stored type tag alone decides the returned type.
        this.Gender = (Integer) in.readValue(Integer.class.getClassLoader());
        this.AgePeriodId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.AgePeriodName = in.readString();
        this.Phone = in.readString();
        this.Buyer = in.readString();
        this.BuyerPhoneNumber = in.readString();
        this.BuyerGender = (Integer) in.readValue(Integer.class.getClassLoader());
        this.BuyerType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.BuyerIdentityCard = in.readString();
        this.BuyerPassportNo = in.readString();
        this.CustomerSourceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CustomerSourceName = in.readString();
        this.CustomerSourceType = (Integer) in.readValue(Integer.class.getClassLoader());
        // readValue yields a String here because writeToParcel stored a String at this position;
        // the cast depends on that.
        this.FirstIntentionCarSeriesId = (String) in.readValue(Integer.class.getClassLoader());
        this.FirstIntentionCarSeriesName = in.readString();
        this.FirstIntentionCarTypeId = (String) in.readValue(Integer.class.getClassLoader());
        this.FirstIntentionCarTypeName = in.readString();
        this.CompetitiveCarSeries = in.readString();
        this.DerivedDemand = in.readString();
        this.CustomerStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CustomerLevel = in.readString();
        this.NextRemindTime = (Long) in.readValue(Long.class.getClassLoader());
        this.Remark = in.readString();
        this.CustomerProperty = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CreatedTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<OfflineCustomer> CREATOR = new Parcelable.Creator<OfflineCustomer>() {
        @Override
        public OfflineCustomer createFromParcel(Parcel source) {
            return new OfflineCustomer(source);
        }

        @Override
        public OfflineCustomer[] newArray(int size) {
            // Lets Parcel allocate arrays of customers; the elements start null.
            return new OfflineCustomer[size];
        }
    };

    /**
     * Accessors for the color and second intent fields; they read and assign the same fields that
     * setIntentCarType and setCarIntentByJsonObject fill.
     */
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
     * getBudget and setBudget are a second pair of accessors over PurchaseBudget;
     * getPurchaseBudget and setPurchaseBudget below read and write the very same field.
     */
    public double getBudget() {
        return PurchaseBudget;
    }

    public void setBudget(double pCustomerBudget) {
        this.PurchaseBudget = pCustomerBudget;
    }
    public double getPurchaseBudget() {
        return PurchaseBudget;
    }

    public void setPurchaseBudget(double purchaseBudget) {
        this.PurchaseBudget = purchaseBudget;
    }
}
