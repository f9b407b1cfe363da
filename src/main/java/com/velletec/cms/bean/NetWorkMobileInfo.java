/*
 * Plain public-field holder for a pool key, two phone numbers, a subscription id and a creation
 * time string.
 */
package com.velletec.cms.bean;

public class NetWorkMobileInfo {

    public String poolKey;
    public String phoneA;
    public String subsId;
    public String phoneX;
    public String createTime;
}
