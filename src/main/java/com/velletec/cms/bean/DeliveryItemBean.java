/*
 * Describes one delivered order item: price, car type, purchase type, payment method, and an
 * earnings count with its JSON text. It passes through an Android Parcel together with its nested
 * CarTypeBean. Static helpers turn the TRANSFER_* and PAYMENT_* codes into Chinese display labels.
 * writeToParcel and the Parcel constructor handle the same seven fields in one shared order, and
 * CarType is written as a nested Parcelable.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交车
 */
public class DeliveryItemBean implements Parcelable {

    /**
     * Its value, -1, is the same as the starting value of OrderItemId.
     */
    public final static int DEFAULT_DELIVERY_ID = -1;
    /**
     * 新购
     */
    public final static int TRANSFER_NEW = 1;
    /**
     * 增购
     */
    public final static int TRANSFER_ADD = 2;
    /**
     * 置换
     */
    public final static int TRANSFER_SUB = 3;

    public final static String getTransferByType(int type) {
        // Any code outside 1 to 3 keeps the empty starting value: 2 gives "增购", while 0 gives "".
        String result = "";
        switch (type) {
            case TRANSFER_NEW:
                result = "新购";
                break;
            case TRANSFER_ADD:
                result = "增购";
                break;
            case TRANSFER_SUB:
                result = "置换";
                break;
        }
        return result;
    }

    /**
     * 全款
     */
    public final static int PAYMENT_FULL = 1;
    /**
     * 按揭
     */
    public final static int PAYMENT_LOAN = 2;

    public final static String getPaymentByType(int type) {
        // Only 1 and 2 map to labels; 3 or -1 return "".
        String result = "";
        switch (type) {
            case PAYMENT_FULL:
                result = "全款";
                break;
            case PAYMENT_LOAN:
                result = "按揭";
                break;

        }
        return result;
    }

    /**
     * Starts at -1 until it is set; the Parcel constructor overwrites it with the stored value.
     */
    private int OrderItemId = -1;
    private int RealPrice;
    private CarTypeBean CarType;
    private int TransferType;
    private int PaymentMethod;
    private int EarningsNum;
    private String EarningsJson;

    public int getRealPrice() {
        return RealPrice;
    }

    public void setRealPrice(int RealPrice) {
        this.RealPrice = RealPrice;
    }

    public CarTypeBean getCarType() {
        return CarType;
    }

    public void setCarType(CarTypeBean CarType) {
        this.CarType = CarType;
    }

    public int getTransferType() {
        return TransferType;
    }

    public void setTransferType(int TransferType) {
        this.TransferType = TransferType;
    }

    public int getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(int PaymentMethod) {
        this.PaymentMethod = PaymentMethod;
    }

    /**
     * Holds a car type's Id and Name, parceled as an int and then a string, in that order.
     */
    public static class CarTypeBean implements Parcelable {

        private int Id;
        private String Name;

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

        public CarTypeBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes Id and then Name; the constructor below reads them back in this order.
            dest.writeInt(this.Id);
            dest.writeString(this.Name);
        }

        protected CarTypeBean(Parcel in) {
            this.Id = in.readInt();
            this.Name = in.readString();
        }

        public static final Creator<CarTypeBean> CREATOR = new Creator<CarTypeBean>() {
            @Override
            public CarTypeBean createFromParcel(Parcel source) {
                return new CarTypeBean(source);
            }

            @Override
            public CarTypeBean[] newArray(int size) {
                return new CarTypeBean[size];
            }
        };
    }

    public int getOrderItemId() {
        return OrderItemId;
    }

    public void setOrderItemId(int orderItemId) {
        OrderItemId = orderItemId;
    }

    public int getEarningsNum() {
        return EarningsNum;
    }

    public void setEarningsNum(int earningsNum) {
        EarningsNum = earningsNum;
    }

    public String getEarningsJson() {
        return EarningsJson;
    }

    public void setEarningsJson(String earningsJson) {
        EarningsJson = earningsJson;
    }

    /**
     * Empty constructor for building an item in code; the Parcel constructor is the other way to
     * create one.
     */
    public DeliveryItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order OrderItemId, RealPrice, CarType, TransferType, PaymentMethod, EarningsNum,
        // EarningsJson must match the constructor's reads exactly.
        dest.writeInt(this.OrderItemId);
        dest.writeInt(this.RealPrice);
        // writeParcelable records the class name before the object's data, and a null CarType is
        // written as a null marker.
        dest.writeParcelable(this.CarType, flags);
        dest.writeInt(this.TransferType);
        dest.writeInt(this.PaymentMethod);
        dest.writeInt(this.EarningsNum);
        dest.writeString(this.EarningsJson);
    }

    protected DeliveryItemBean(Parcel in) {
        this.OrderItemId = in.readInt();
        this.RealPrice = in.readInt();
        // Uses CarTypeBean's class loader to find the nested class named in the parcel; a null
        // marker yields null.
        this.CarType = in.readParcelable(CarTypeBean.class.getClassLoader());
        this.TransferType = in.readInt();
        this.PaymentMethod = in.readInt();
        this.EarningsNum = in.readInt();
        this.EarningsJson = in.readString();
    }

    /**
     * Android rebuilds instances and typed arrays from a parcel through this static CREATOR.
     */
    public static final Creator<DeliveryItemBean> CREATOR = new Creator<DeliveryItemBean>() {
        @Override
        public DeliveryItemBean createFromParcel(Parcel source) {
            return new DeliveryItemBean(source);
        }

        @Override
        public DeliveryItemBean[] newArray(int size) {
            return new DeliveryItemBean[size];
        }
    };
}
