/*
 * Pairs a title with a status code; isEnable stays false until it is set after construction.
 */
package com.velletec.cms.bean;

public class StatusInfo {
    public String title;
    public int status;
    public boolean isEnable;

    public StatusInfo(String title, int status) {
        this.title = title;
        this.status = status;
    }
}
