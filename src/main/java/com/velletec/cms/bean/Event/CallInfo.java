/*
 * Holds four public String fields about a call, with no behavior.
 */
package com.velletec.cms.bean.Event;

public class CallInfo {
    public String userFullName;
    public String callTime;
    public String releaseTime;
    public String callStatus;
}
