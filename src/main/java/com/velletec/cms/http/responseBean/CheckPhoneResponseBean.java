/*
 * Holds the parsed reply of a phone check as plain fields with getters and setters. The user
 * fields describe the owner, Clue holds a matching clue, and the four lists use the entity classes
 * Customer, Reminds, Defeat and Records from the database package. No field is given a default
 * value, so each stays null until its setter is called.
 */
package com.velletec.cms.http.responseBean;

import com.velletec.cms.bean.ClueInfo;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Records;
import com.velletec.cms.database.Reminds;

import java.util.ArrayList;

/**
 * Reply of the phone check: the owning user, a matching clue, and the customers found with their
 * reminds, defeats and records.
 */
public class CheckPhoneResponseBean {
    /**
     * Clue is public and has a setter but no getter, so code that reads it uses the field
     * directly.
     */
    public ClueInfo Clue;
    private String UserId;
    private String UserName;
    /**
     * The lists are not created here, so a caller must check for null before iterating any of
     * them.
     */
    private ArrayList<Customer> Customers;
    private ArrayList<Reminds> Remindses;
    private ArrayList<Defeat> Defeats;
    private ArrayList<Records> Recordses;

    public void setClue(ClueInfo clue) {
        Clue = clue;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public ArrayList<Customer> getCustomers() {
        return Customers;
    }

    public void setCustomers(ArrayList<Customer> customers) {
        Customers = customers;
    }

    public ArrayList<Reminds> getRemindses() {
        return Remindses;
    }

    public void setRemindses(ArrayList<Reminds> remindses) {
        Remindses = remindses;
    }

    public ArrayList<Defeat> getDefeats() {
        return Defeats;
    }

    public void setDefeats(ArrayList<Defeat> defeats) {
        Defeats = defeats;
    }

    public ArrayList<Records> getRecordses() {
        return Recordses;
    }

    public void setRecordses(ArrayList<Records> recordses) {
        Recordses = recordses;
    }
}
