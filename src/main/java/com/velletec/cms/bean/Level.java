/*
 * Serializable follow-up level record: an int id, a level string and an int day count, plus public
 * levelName and PreOrderDate strings that neither constructor sets.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

public class Level implements Serializable{
    /**
     * Two level strings offered as constants; nothing in this class compares FollowUpLevel with
     * them.
     */
    public static final String LEVEL_O = "O";
    public static final String LEVEL_N = "N";
    private int Id;
    private String FollowUpLevel;
    private int RecommendDay;

    public String levelName;
    public String PreOrderDate;

    /**
     * Leaves every field at its default: 0 for the ints and null for the strings.
     */
    public Level() {
    }

    public Level(int Id, String FollowUpLevel, int RecommendDay){
        this.Id = Id;
        this.FollowUpLevel = FollowUpLevel;
        this.RecommendDay = RecommendDay;
    }


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getFollowUpLevel() {
        return FollowUpLevel;
    }

    public void setFollowUpLevel(String followUpLevel) {
        FollowUpLevel = followUpLevel;
    }

    public int getRecommendDay() {
        return RecommendDay;
    }

    public void setRecommendDay(int recommendDay) {
        RecommendDay = recommendDay;
    }

}
