/*
 * Carries the signed-in user's profile. Private text fields are exposed through getters only, with
 * no setters. Two fields are public: a default phone number and a list of latitude/longitude
 * points held in the nested Coordinate type.
 */
package com.velletec.cms.bean;

import java.util.List;

/**
 * Profile of the signed-in user (api/Account/UserInfo/Get), kept as JSON by
 * PreferenceUtils.saveAccount.
 */
public class UserContent {
    private String PhoneNumber;
    private String FullName;
    private String City;
    private String CarBrands;
    private String DealerName;
    private String DealerCode;
    private String AvatarUrl;
    private String Position;
    private String Region;
    private String SubRegion;
    private String Dealer;
    public String DefaultNetPhoneNumber;
    // Store boundary points that limit where a consultant may build customers.
    public List<Coordinate> CoordinateList;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getFullName() {
        return FullName;
    }

    public String getCity() {
        return City;
    }

    public String getCarBrands() {
        return CarBrands;
    }

    public String getDealerName() {
        return DealerName;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public String getPosition() {
        return Position;
    }

    public String getRegion() {
        return Region;
    }

    public String getSubRegion() {
        return SubRegion;
    }

    public String getDealer() {
        return Dealer;
    }

    /**
     * One boundary point as two plain doubles. Nothing checks their range, and an absent value
     * stays at Java's default of 0.0.
     */
    public static class Coordinate {
        public double latitude;
        public double longitude;
    }
}
