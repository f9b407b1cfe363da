/*
 * Carries an applicant's available score, a travel status flag and a tax amount, each with plain
 * accessors.
 */
package com.alsalix.integral.bean;

public class MyIntegralBean {

    int Score; /*申请人可用积分*/
    /**
     * A Boolean object rather than boolean, so it is null until set, and unboxing it then throws
     * NullPointerException.
     */
    Boolean Status; /* 是否加入前两月未申请旅行, true 申请 */
    float Tax; /* 税费*/

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public Boolean getStatus() {
        return Status;
    }

    public void setStatus(Boolean status) {
        Status = status;
    }

    public float getTax() {
        return Tax;
    }

    public void setTax(float tax) {
        Tax = tax;
    }
}
