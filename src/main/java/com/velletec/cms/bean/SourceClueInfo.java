/*
 * Public-field holder for a customer clue record with customer, dealer, staff, status and time
 * fields, plus an isSelected flag. Two static helpers use Gson to parse JSON into one object or
 * into a list. Several fields are typed Object, so Gson keeps whatever JSON type arrives in them.
 */
package com.velletec.cms.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SourceClueInfo {

    public int CustomerClueSourceId;
    /**
     * Object-typed fields such as this one hold Gson's default mapping: a JSON number becomes a
     * Double and a JSON object becomes a map.
     */
    public Object AllocateBy;
    public String CustomerName;
    public String IntentionTypeId;
    public String SecIntentionCarTypeId;
    public String CompetitiveCarSeries;
    public String Remark;
    public String CusPhoneNumber;
    public int ClueStatus;
    public String DealerName;
    public String FirstIntentionCarTypeId;
    public String ToUserId;
    public int Redistribution;
    public String DealerId;
    public String CreatedTime;
    public Object Gender;
    public String CustomerId;
    public String UserId;
    public String PhoneNumber;
    public Object RegionId;
    public String ClientCreatedTime;
    public String CustomerDemand;
    public String FullName;
    public Object IsPortion;
    public Object UserIsDeleted;
    public Object CustomerProperty;
    public String Id;
    public Object CustomerLevel;
    public Object CustomerStatus;
    public boolean IsDeleted;
    public String FollowUpTime;
    public String CustomerStatusStr;
    public String CarTypeName;
    public String ChannelName;
    public String UserFullName;
    public boolean isSelected;
    /**
     * Builds a new Gson on each call; malformed JSON makes Gson throw JsonSyntaxException instead
     * of returning a partial object.
     */
    public static SourceClueInfo objectFromData(String str) {

        return new Gson().fromJson(str, SourceClueInfo.class);
    }

    public static List<SourceClueInfo> arraySourceClueInfoFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic ArrayList<SourceClueInfo> type at
        // runtime, which a plain class literal would lose, so Gson can build SourceClueInfo
        // elements.
        Type listType = new TypeToken<ArrayList<SourceClueInfo>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }


    /**
     * Declared after the helpers, but Gson maps it like every other field.
     */
    public Object AgePeriod;
}
