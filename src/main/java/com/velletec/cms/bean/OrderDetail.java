/*
 * Carries one vehicle sales order (car type and colours, buyer identity, pricing, loan, insurance,
 * decorations, fees, trade-in, staff, services and contract data) and lets Android pass it between
 * components as a Parcelable. writeToParcel writes every field in a fixed sequence, and the Parcel
 * constructor reads them back in exactly that sequence; CREATOR is the entry point Android uses to
 * rebuild an instance. The two sides must always be changed together: adding, removing or
 * reordering a field on only one side shifts every later read and corrupts the rest of the object.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velletec.cms.bean.orderconfirm.OrderService;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Parcelable {

    /**
     * Selection flag that is still parceled, as the first byte (1 for true, 0 for false), so it
     * survives the round trip.
     */
    public boolean isSelect;
    /**
     * 0 when never set; it is parceled as a long right after DeliveryAddress rather than in
     * declaration order.
     */
    public long DeliveryTime = 0;

    /**
     * Android's factory for rebuilding instances: createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };


    public String Id;

    public long CreatedTime;

    public String number;

    // -1:退单
    public int OrderStatus;

    /**
     * Nested Parcelable; it is written with its class name, so reading it back needs CarTypeInfo's
     * class loader.
     */
    public CarTypeInfo CarType;
    public String CarColorId;
    public String CarIncolorId;
    public String CarColorName;
    public String CarIncolorName;


    public String Buyer;
    public int BuyerGender;
    public String BuyerPhoneNumber;
    public int BuyerType;
    public String BuyerIdentityCard;
    public String BuyerPassportNo;
    /**
     * Boxed so that null can be told apart from 0; the parcel stores a presence byte before the
     * value.
     */
    public Integer IsSelf;
    public String VinCode;


    public String OccupationId;
    public String OccupationName;
    public String PurposeId;
    public String PurposeName;
    public String BuyerEmail;
    public String BuyerAddress;

    /**
     * This and the amounts below are kept as strings and passed through unchanged; nothing in this
     * class parses them as numbers.
     */
    public String Price;

    public String LoanName;
    public String LoanAmount;
    public String LoanPeriod;
    public String LoanOtherName;
    public String LoanOtherAmount;

    public String DeliveryAddress;

    public String OrderRemark;

    public String AddPackageDetail;
    public String AddPackageCost;
    public String VehicleMarketPrice;
    public String VehicleDealPrice;
    public String Deposit;

    public String InsuranceAngencyId;
    public String InsuranceAngencyName;
    public String PremiumTotalAmount;
    /**
     * List fields are parceled with their length, so a list written as null comes back as null,
     * not as an empty list.
     */
    public List<InsurerInfo> InsuranceTypes;
    public String ThirdPartyLiability;
    public List<InsurerInfo> Decorations;
    public String DecorationAmount;

    public String LicensingServiceFee;
    public String PurchaseTax;
    public String OtherName;
    public String OtherAmount;
    public String VehicleServiceFeeSum;


    public int TransferType;
    public String DisplaceAmount;
    public String SubsidyAmount;

    public String ContractTotalAmount;
    public String SalesConsultantId;
    public String SalesConsultantName;
    public String SalesManagerId;
    public String SalesManagerName;
    public String CustomerId;

    public List<OrderService> OrderServices;
    public String OrderId;

    public int PaymentMethod;

    public String InvoicePrice;
    public String InvoiceDate;
    public String ContractUrl;

    public ArrayList<String> ContractList;
    public String ClueId;

    public OrderDetail() {
    }

    /**
     * Reads fields in the exact sequence writeToParcel writes them, and any mismatch misaligns
     * every later field. For example, CarColorName is read before CarIncolorId here to match the
     * writer, not the declaration order.
     */
    protected OrderDetail(Parcel in) {
        isSelect = in.readByte() != 0;
        Id = in.readString();
        CreatedTime = in.readLong();
        number = in.readString();
        OrderStatus = in.readInt();
        CarType = in.readParcelable(CarTypeInfo.class.getClassLoader());
        CarColorId = in.readString();
        CarColorName = in.readString();
        CarIncolorId = in.readString();
        CarIncolorName = in.readString();
        Buyer = in.readString();
        BuyerGender = in.readInt();
        BuyerPhoneNumber = in.readString();
        BuyerType = in.readInt();
        BuyerIdentityCard = in.readString();
        BuyerPassportNo = in.readString();
        // A presence byte of 0 means IsSelf was null and no int follows; otherwise the int is read
        // next. Example: IsSelf = 2 is written as byte 1, then int 2, and read back as 2.
        if (in.readByte() == 0) {
            IsSelf = null;
        } else {
            IsSelf = in.readInt();
        }
        VinCode = in.readString();
        OccupationId = in.readString();
        OccupationName = in.readString();
        PurposeId = in.readString();
        PurposeName = in.readString();
        BuyerEmail = in.readString();
        BuyerAddress = in.readString();
        Price = in.readString();
        LoanName = in.readString();
        LoanAmount = in.readString();
        LoanPeriod = in.readString();
        LoanOtherName = in.readString();
        LoanOtherAmount = in.readString();
        DeliveryAddress = in.readString();
        DeliveryTime = in.readLong();
        OrderRemark = in.readString();
        AddPackageDetail = in.readString();
        AddPackageCost = in.readString();
        VehicleMarketPrice = in.readString();
        VehicleDealPrice = in.readString();
        Deposit = in.readString();
        InsuranceAngencyId = in.readString();
        InsuranceAngencyName = in.readString();
        PremiumTotalAmount = in.readString();
        // Rebuilds each element through InsurerInfo.CREATOR; Decorations below uses the same
        // element type and creator.
        InsuranceTypes = in.createTypedArrayList(InsurerInfo.CREATOR);
        ThirdPartyLiability = in.readString();
        Decorations = in.createTypedArrayList(InsurerInfo.CREATOR);
        DecorationAmount = in.readString();
        LicensingServiceFee = in.readString();
        PurchaseTax = in.readString();
        OtherName = in.readString();
        OtherAmount = in.readString();
        VehicleServiceFeeSum = in.readString();
        TransferType = in.readInt();
        DisplaceAmount = in.readString();
        SubsidyAmount = in.readString();
        ContractTotalAmount = in.readString();
        SalesConsultantId = in.readString();
        SalesConsultantName = in.readString();
        SalesManagerId = in.readString();
        SalesManagerName = in.readString();
        CustomerId = in.readString();
        OrderServices = in.createTypedArrayList(OrderService.CREATOR);
        OrderId = in.readString();
        PaymentMethod = in.readInt();
        InvoicePrice = in.readString();
        InvoiceDate = in.readString();
        ContractUrl = in.readString();
        ContractList = in.createStringArrayList();
        ClueId = in.readString();
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(Id);
        dest.writeLong(CreatedTime);
        dest.writeString(number);
        dest.writeInt(OrderStatus);
        // The flags are passed on so that the nested object is written under the same write
        // context.
        dest.writeParcelable(CarType, flags);
        dest.writeString(CarColorId);
        dest.writeString(CarColorName);
        dest.writeString(CarIncolorId);
        dest.writeString(CarIncolorName);
        dest.writeString(Buyer);
        dest.writeInt(BuyerGender);
        dest.writeString(BuyerPhoneNumber);
        dest.writeInt(BuyerType);
        dest.writeString(BuyerIdentityCard);
        dest.writeString(BuyerPassportNo);
        // Writes a presence marker before the value, because Parcel has no write for a nullable
        // int.
        if (IsSelf == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(IsSelf);
        }
        dest.writeString(VinCode);
        dest.writeString(OccupationId);
        dest.writeString(OccupationName);
        dest.writeString(PurposeId);
        dest.writeString(PurposeName);
        dest.writeString(BuyerEmail);
        dest.writeString(BuyerAddress);
        dest.writeString(Price);
        dest.writeString(LoanName);
        dest.writeString(LoanAmount);
        dest.writeString(LoanPeriod);
        dest.writeString(LoanOtherName);
        dest.writeString(LoanOtherAmount);
        dest.writeString(DeliveryAddress);
        dest.writeLong(DeliveryTime);
        dest.writeString(OrderRemark);
        dest.writeString(AddPackageDetail);
        dest.writeString(AddPackageCost);
        dest.writeString(VehicleMarketPrice);
        dest.writeString(VehicleDealPrice);
        dest.writeString(Deposit);
        dest.writeString(InsuranceAngencyId);
        dest.writeString(InsuranceAngencyName);
        dest.writeString(PremiumTotalAmount);
        dest.writeTypedList(InsuranceTypes);
        dest.writeString(ThirdPartyLiability);
        dest.writeTypedList(Decorations);
        dest.writeString(DecorationAmount);
        dest.writeString(LicensingServiceFee);
        dest.writeString(PurchaseTax);
        dest.writeString(OtherName);
        dest.writeString(OtherAmount);
        dest.writeString(VehicleServiceFeeSum);
        dest.writeInt(TransferType);
        dest.writeString(DisplaceAmount);
        dest.writeString(SubsidyAmount);
        dest.writeString(ContractTotalAmount);
        dest.writeString(SalesConsultantId);
        dest.writeString(SalesConsultantName);
        dest.writeString(SalesManagerId);
        dest.writeString(SalesManagerName);
        dest.writeString(CustomerId);
        dest.writeTypedList(OrderServices);
        dest.writeString(OrderId);
        dest.writeInt(PaymentMethod);
        dest.writeString(InvoicePrice);
        dest.writeString(InvoiceDate);
        dest.writeString(ContractUrl);
        // Mirrors createStringArrayList on the read side, which rebuilds the list as an ArrayList.
        dest.writeStringList(ContractList);
        dest.writeString(ClueId);
    }
}
