/*
 * Holds card fields, two card links and person details as public fields, and passes them through a
 * Parcel as a Parcelable. The Parcel constructor and writeToParcel must list the fields in the
 * same order.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardMsgBean implements Parcelable {
    /**
     * cardType and gender start at 1 for beans made with the no-argument constructor; the Parcel
     * constructor overwrites both with the stored values.
     */
    public int personType,cardType=1,gender=1,posIndex;
    public String card,cardPosLink,cardNegLink,name,startDate,endDate,addr,age,phoneNumber,birthDate;
    public CardMsgBean(){

    }

    protected CardMsgBean(Parcel in) {
        personType=in.readInt();
        cardType=in.readInt();
        card=in.readString();
        cardPosLink=in.readString();
        cardNegLink=in.readString();
        name=in.readString();
        startDate=in.readString();
        endDate=in.readString();
        addr=in.readString();
        age=in.readString();
        gender=in.readInt();
        phoneNumber=in.readString();
        birthDate=in.readString();
    }

    public static final Creator<CardMsgBean> CREATOR = new Creator<CardMsgBean>() {
        @Override
        public CardMsgBean createFromParcel(Parcel in) {
            return new CardMsgBean(in);
        }

        @Override
        public CardMsgBean[] newArray(int size) {
            return new CardMsgBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is personType, cardType, eight strings from card to age, gender, then phoneNumber
     * and birthDate; the constructor above reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(personType);
        dest.writeInt(cardType);
        dest.writeString(card);
        dest.writeString(cardPosLink);
        dest.writeString(cardNegLink);
        dest.writeString(name);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(addr);
        dest.writeString(age);
        dest.writeInt(gender);
        dest.writeString(phoneNumber);
        dest.writeString(birthDate);

    }
}
