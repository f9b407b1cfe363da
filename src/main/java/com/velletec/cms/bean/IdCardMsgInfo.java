package com.velletec.cms.bean;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID. Every field is public and none is checked.
 */
public class IdCardMsgInfo implements Serializable {
	public boolean success;
	public String idCardLink;
	public String name;//姓名；
	public String nationality;//民族；
	public String birth ;//出生时间；
	public String sex ;//性别；
	public String address ;//地址；
	public String num;//身份证号 18 位；
}
