package com.velletec.cms.bean;

public class VerifyDriveInfo {
    /**
     * promptMessage stays null unless assigned.
     */
    public int promptType = 0;//0: 无提示 1：提示未绑定 2：提示已试驾
    public String promptMessage;
}
