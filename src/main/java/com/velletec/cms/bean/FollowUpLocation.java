/*
 * A Parcelable tree node: each location has a type, name, id, selection flag and a list of child
 * locations of the same class. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order, rebuilding the children through CREATOR, so the
 * whole tree crosses an Android Parcel in one pass.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FollowUpLocation implements Parcelable {

    public int Type;
    public String Name;
    public String Id;
    public ArrayList<FollowUpLocation> ListFollowUpLocation;
    public boolean isSelect;

    protected FollowUpLocation(Parcel in) {
        Type = in.readInt();
        Name = in.readString();
        Id = in.readString();
        // Recurses through CREATOR for each child; a null list written by writeTypedList comes
        // back as null, not as an empty list.
        ListFollowUpLocation = in.createTypedArrayList(CREATOR);
        isSelect = in.readByte() != 0;
    }

    public static final Creator<FollowUpLocation> CREATOR = new Creator<FollowUpLocation>() {
        @Override
        public FollowUpLocation createFromParcel(Parcel in) {
            return new FollowUpLocation(in);
        }

        @Override
        public FollowUpLocation[] newArray(int size) {
            return new FollowUpLocation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Type);
        dest.writeString(Name);
        dest.writeString(Id);
        dest.writeTypedList(ListFollowUpLocation);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<FollowUpLocation> getListFollowUpLocation() {
        return ListFollowUpLocation;
    }

    public void setListFollowUpLocation(ArrayList<FollowUpLocation> listFollowUpLocation) {
        ListFollowUpLocation = listFollowUpLocation;
    }
}
