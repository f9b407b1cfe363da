/*
 * Pairs a completeness flag with a tip message; an instance starts incomplete with an empty
 * message.
 */
package com.velletec.cms.bean;

public class PersonCardMsg {
    public boolean isComplete = false;
    public String tipStr = "";
}
