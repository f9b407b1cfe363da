/*
 * Carries one customer's follow-up and vehicle order data as public fields that callers fill
 * directly, and lets Android move it between components by flattening it into a Parcel.
 * writeToParcel writes 62 values, one for each field except the two lists. The Parcel constructor,
 * reached through CREATOR, reads them back in the same sequence, so those two methods must stay
 * aligned slot for slot. CompetitiveCarSeries and DerivedDemand are never written, so a rebuilt
 * copy holds null for them.
 */
package com.velletec.cms.http.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderRequest implements Parcelable {
    public String AgePeriod;                                    // 年龄段
    public String BuyerPhoneNumber;                             // 购车人手机号码
    public String BuyerIdentityCard;                            // 购车人身份证号码
    public String BuyerPassportNo;                              // 购车人护照号码
    public String BuyerEmail;                                   // 购车人Email
    public String CarTypeId;                                    // 车型ID
    public String CarColorId;                                   // 车身颜色ID
    public String CarIncolorId;                                 // 内饰颜色ID
    public String VinCode;                                      // 车架号
    public String Phone;                                        // 手机号码
    public String FirstIntentionCarTypeId;                      // 意向一车型
    public String FirstCarColorId;                              // 意向一车身颜色
    public String FirstCarIncolorId;                            // 意向一内饰颜色
    public String SecondIntentionCarTypeId;                     // 意向二车型
    public String SecondCarColorId;                             // 意向二车身颜色
    public String SecondCarIncolorId;                           // 意向二内饰颜色
    public String ConsultantId;                                 // 专属销售顾问ID
    public String Poi;                                          // 客户地址
    public int Gender;                                          // 性别
    public String CustomerLevel;                                // 客户意向等级
    public String PurchaseBudget;                               // 购买预算
    public String PreOrderDateId;                               // 预计下定时间
    public String FollowUpLocationId;                           // 跟进地点ID
    public String ActivityRemark;                               // 活动备注
    public String FollowUpLocation;                             // 跟进地点
    public String CustomerId;                                   // 客户ID
    public String Remark;                                       // 跟进情况 - 备注
    public int FollowUpType;                                    // 跟进方式
    public long RemindTime;                                     // 提醒时间（毫秒）
    public long NextRemindTime;                                 // 下次提醒时间
    public String Buyer;                                        // 购车人
    public int BuyerGender;                                     // 购车人性别
    /**
     * The initializer runs before either constructor body, so new OrderRequest() leaves this at 1
     * while every other int field starts at 0. The Parcel constructor then replaces it with the
     * value the sender wrote.
     */
    public int idCardType = 1;                                  // 身份证类型
    public int IsInvitation;                                    // 是否邀约
    public int IsTry;                                           // 是否试驾
    public int BuyerType;                                       // 购车人的身份
    public int PaymentMethod;                                   // 付款方式
    public int IsSelf;                                          // 是否自提
    public String VehicleMarketPrice;                           // 车辆指导价
    public String Deposit;                                      // 定金
    public String VehicleDealPrice;                             // 车辆成交价
    public String Price;                                        // 定金
    public long DeliveryTime;                                   // 交付时间(时间戳)
    public String OrderRemark;                                  // 顾问备注
    public int TransferType;                                    // 过户方式
    public int OrderStatus;                                     // 订单状态
    public String OrderId;                                      // 订单ID
    public String CustomerSource;                               // 市场活动渠道
    public long CreatedTime;                                    // 创建时间

    public int IsCorrected;                                     // 是否整改
    public String SalesConsultantId;                            // 销售顾问ID
    public String SalesConsultantName;                          // 销售顾问Name
    public String SalesManagerId;                               // 销售经理ID
    public String SalesManagerName;                             // 销售经理Name

     /**
      * Skipped by writeToParcel and by the Parcel constructor, so a copy rebuilt through CREATOR
      * has this null even when the sender filled it.
      */
     public List<Integer> CompetitiveCarSeries;    //竞品车系集合
     /**
      * Also skipped when parcelling, so it arrives as null.
      */
     public List<Integer> DerivedDemand;    //衍生需求
     public String CustomerName;
     public String CarTypeName ;                 //            车型名称
     public String CarColorName ;                  //车身颜色名称
     public String CarInColorName ;                  //内饰颜色名称
     public int BuildType;
     public String ClueId;  // 线索ID
     public String AdvanceOrderId;
     public String ActivityId;




    /**
     * Rebuilds the object by reading values in exactly the order writeToParcel wrote them. A
     * Parcel keeps no field names, only a sequence of values, so a missing, extra or reordered
     * read shifts every later field onto the wrong value. For example, if the RemindTime and
     * FollowUpType reads were swapped, an int would be read where a long was written, and
     * everything after would be misaligned. A new field has to be added here and in writeToParcel
     * at the same position.
     */
    protected OrderRequest(Parcel in) {
        CustomerId = in.readString();
        RemindTime = in.readLong();
        FollowUpType = in.readInt();
        IsInvitation = in.readInt();
        IsTry = in.readInt();
        Remark = in.readString();
        NextRemindTime = in.readLong();
        Buyer = in.readString();
        BuyerGender = in.readInt();
        BuyerPhoneNumber = in.readString();
        BuyerType = in.readInt();
        BuyerIdentityCard = in.readString();
        BuyerPassportNo = in.readString();
        BuyerEmail = in.readString();
        CarTypeName = in.readString();
        CarTypeId = in.readString();
        CarColorName = in.readString();
        CarColorId = in.readString();
        CarInColorName = in.readString();
        CarIncolorId = in.readString();
        VinCode = in.readString();
        PaymentMethod = in.readInt();
        IsSelf = in.readInt();
        VehicleMarketPrice = in.readString();
        Deposit = in.readString();
        VehicleDealPrice = in.readString();
        Price = in.readString();
        DeliveryTime = in.readLong();
        OrderRemark = in.readString();
        TransferType = in.readInt();
        OrderStatus = in.readInt();
        OrderId = in.readString();
        IsCorrected = in.readInt();
        SalesConsultantId = in.readString();
        SalesConsultantName = in.readString();
        SalesManagerId = in.readString();
        SalesManagerName = in.readString();
        CustomerName = in.readString();
        Phone = in.readString();
        CustomerSource = in.readString();
        FirstIntentionCarTypeId = in.readString();
        FirstCarColorId = in.readString();
        FirstCarIncolorId = in.readString();
        SecondIntentionCarTypeId = in.readString();
        SecondCarColorId = in.readString();
        SecondCarIncolorId = in.readString();
        CreatedTime = in.readLong();
        Gender = in.readInt();
        AgePeriod = in.readString();
        CustomerLevel = in.readString();
        PurchaseBudget = in.readString();
        PreOrderDateId = in.readString();
        Poi = in.readString();
        ConsultantId = in.readString();
        FollowUpLocationId = in.readString();
        ActivityRemark = in.readString();
        FollowUpLocation = in.readString();
        // Replaces the initializer's 1 with the sender's value: a sender that set idCardType to 2
        // gives 2 here, and one left at the default gives 1.
        idCardType = in.readInt();
        // The last four reads, BuildType through ActivityId, match the last four writes, ending
        // with ActivityId in both.
        BuildType = in.readInt();
        ClueId = in.readString();
        AdvanceOrderId = in.readString();
        ActivityId = in.readString();
    }

    /**
     * Builds a request field by field. Nothing is validated, so any field not assigned stays null
     * or 0, apart from idCardType.
     */
    public OrderRequest() {
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild instances from a
     * Parcel. createFromParcel only delegates to the Parcel constructor, so the read order is kept
     * in one place.
     */
    public static final Creator<OrderRequest> CREATOR = new Creator<OrderRequest>() {
        @Override
        public OrderRequest createFromParcel(Parcel in) {
            return new OrderRequest(in);
        }

        @Override
        public OrderRequest[] newArray(int size) {
            // Gives an array of the requested length with every slot null, which the framework
            // fills when a Parcel holds several of these objects.
            return new OrderRequest[size];
        }
    };

    /**
     * None of the fields is a file descriptor, so CONTENTS_FILE_DESCRIPTOR is not reported and no
     * content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field except the two lists into dest and ignores flags. Strings may be null,
     * since writeString records null and readString gives it back as null. Ints and longs go as
     * raw values, so the time fields RemindTime, NextRemindTime, DeliveryTime and CreatedTime keep
     * all 64 bits.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // CustomerId fills the first slot, matching the first readString in the Parcel
        // constructor.
        dest.writeString(CustomerId);
        dest.writeLong(RemindTime);
        dest.writeInt(FollowUpType);
        dest.writeInt(IsInvitation);
        dest.writeInt(IsTry);
        dest.writeString(Remark);
        dest.writeLong(NextRemindTime);
        dest.writeString(Buyer);
        dest.writeInt(BuyerGender);
        dest.writeString(BuyerPhoneNumber);
        dest.writeInt(BuyerType);
        dest.writeString(BuyerIdentityCard);
        dest.writeString(BuyerPassportNo);
        dest.writeString(BuyerEmail);
        dest.writeString(CarTypeName);
        dest.writeString(CarTypeId);
        dest.writeString(CarColorName);
        dest.writeString(CarColorId);
        dest.writeString(CarInColorName);
        dest.writeString(CarIncolorId);
        dest.writeString(VinCode);
        // PaymentMethod and IsSelf are ints, so each is written with writeInt and must be read
        // with readInt at the same slot.
        dest.writeInt(PaymentMethod);
        dest.writeInt(IsSelf);
        dest.writeString(VehicleMarketPrice);
        dest.writeString(Deposit);
        dest.writeString(VehicleDealPrice);
        // Deposit and Price are written as separate strings, each in its own slot, so each keeps
        // its own value through the trip.
        dest.writeString(Price);
        dest.writeLong(DeliveryTime);
        dest.writeString(OrderRemark);
        dest.writeInt(TransferType);
        dest.writeInt(OrderStatus);
        dest.writeString(OrderId);
        dest.writeInt(IsCorrected);
        dest.writeString(SalesConsultantId);
        dest.writeString(SalesConsultantName);
        dest.writeString(SalesManagerId);
        dest.writeString(SalesManagerName);
        dest.writeString(CustomerName);
        dest.writeString(Phone);
        dest.writeString(CustomerSource);
        dest.writeString(FirstIntentionCarTypeId);
        dest.writeString(FirstCarColorId);
        dest.writeString(FirstCarIncolorId);
        dest.writeString(SecondIntentionCarTypeId);
        dest.writeString(SecondCarColorId);
        dest.writeString(SecondCarIncolorId);
        dest.writeLong(CreatedTime);
        dest.writeInt(Gender);
        dest.writeString(AgePeriod);
        dest.writeString(CustomerLevel);
        dest.writeString(PurchaseBudget);
        dest.writeString(PreOrderDateId);
        dest.writeString(Poi);
        dest.writeString(ConsultantId);
        dest.writeString(FollowUpLocationId);
        dest.writeString(ActivityRemark);
        dest.writeString(FollowUpLocation);
        dest.writeInt(idCardType);
        dest.writeInt(BuildType);
        dest.writeString(ClueId);
        dest.writeString(AdvanceOrderId);
        dest.writeString(ActivityId);
    }

}
