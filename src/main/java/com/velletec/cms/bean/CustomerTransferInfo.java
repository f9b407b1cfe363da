/*
 * Public text fields for one transfer record: the consultant name and the transfer time, both kept
 * as strings.
 */
package com.velletec.cms.bean;

public class CustomerTransferInfo {
    public String TransferConsultant;
    public String TransferTime;
}
