/*
 * Plain holder for a passport data response: the holder's names, sex and country, birth, issue and
 * expiry details, passport number, issuing authority, a success flag and a request id. Several
 * values come as both a processed field and a _raw counterpart, and every field except success is
 * a string.
 */
package com.velletec.cms.bean;

public class PassportInfo {

    public String birth_date;
    public String birth_day;
    public String birth_place;
    public String birth_place_raw;
    public String name_cn;
    public String name_cn_raw;
    public String expiry_day;
    public String expiry_date;
    public boolean success;
    public String issue_date;
    public String name;
    public String request_id;
    public String issue_place_raw;
    public String sex;
    public String issue_place;
    public String person_id;
    public String country;
    public String passport_no;
    public String src_country;
    public String authority;
    public String type;
}
