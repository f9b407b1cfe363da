/*
 * Holds one approval record as public fields and passes it through a Parcel as a Parcelable. The
 * Parcel constructor reads values in exactly the order writeToParcel writes them, and CREATOR uses
 * that constructor to rebuild single records and arrays.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApproveInfo implements Parcelable {
   public String
           CustomerDefeatId,
           CustomerId,
           DealerId,
           UserId,
           UserFullName,
           FullName,
           PhoneNumber,
           ChannelName,
           TypeName,
           ClientCreatedTime,
           DefeatReasonDecription,
           DefeatSummary,
           DefeatLevel,
           DefeatLevelStr,
   DefeatStatusStr,
           DefeatCaseDecription,
           SourceClueInvalidId,
   ApprovalStatus_DESC;
            public int DefeatStatus,ApprovalStatus,CustomerStatus;
   public boolean isSelect;


    /**
     * Reads follow writeToParcel's order, not declaration order: DefeatStatus is read as an int
     * between DefeatLevelStr and DefeatStatusStr, and CustomerStatus comes last. A field added on
     * one side must go in at the same position on the other side, or every later value shifts.
     */
    protected ApproveInfo(Parcel in) {
        CustomerDefeatId=in.readString();
        CustomerId=in.readString();
        DealerId=in.readString();
        UserId=in.readString();
        UserFullName=in.readString();
        FullName=in.readString();
        PhoneNumber=in.readString();
        ChannelName=in.readString();
        TypeName=in.readString();
        ClientCreatedTime=in.readString();
        DefeatReasonDecription=in.readString();
        DefeatSummary=in.readString();
        DefeatLevel=in.readString();
        DefeatLevelStr=in.readString();
        DefeatStatus=in.readInt();
        DefeatStatusStr=in.readString();
        DefeatCaseDecription=in.readString();
        SourceClueInvalidId=in.readString();
        CustomerStatus=in.readInt();
    }

    public static final Creator<ApproveInfo> CREATOR = new Creator<ApproveInfo>() {
        @Override
        public ApproveInfo createFromParcel(Parcel in) {
            return new ApproveInfo(in);
        }

        @Override
        public ApproveInfo[] newArray(int size) {
            return new ApproveInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen strings, then DefeatStatus, then three more strings, then CustomerStatus.
     * The flags argument is unused because no nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CustomerDefeatId);
        dest.writeString(CustomerId);
        dest.writeString(DealerId);
        dest.writeString(UserId);
        dest.writeString(UserFullName);
        dest.writeString(FullName);
        dest.writeString(PhoneNumber);
        dest.writeString(ChannelName);
        dest.writeString(TypeName);
        dest.writeString(ClientCreatedTime);
        dest.writeString(DefeatReasonDecription);
        dest.writeString(DefeatSummary);
        dest.writeString(DefeatLevel);
        dest.writeString(DefeatLevelStr);
        dest.writeInt(DefeatStatus);
        dest.writeString(DefeatStatusStr);
        dest.writeString(DefeatCaseDecription);
        dest.writeString(SourceClueInvalidId);
        dest.writeInt(CustomerStatus);

    }
}
