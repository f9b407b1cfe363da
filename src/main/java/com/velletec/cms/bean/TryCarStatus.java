/*
 * Pairs an integer status with its title; both are set by the constructor.
 */
package com.velletec.cms.bean;

public class TryCarStatus {
    public int status;
    public String title;

    public TryCarStatus(int status, String title) {
        this.status = status;
        this.title = title;
    }
}
