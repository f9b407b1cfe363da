/*
 * Public string fields for one call record: user name, call status, call time and release time.
 */
package com.velletec.cms.bean;

public class CallMobileDetailInfo {
   public String userFullName,callStatus,callTime,releaseTime;
}
