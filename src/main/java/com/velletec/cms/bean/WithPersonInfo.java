/*
 * A Serializable pair of a user id and a full name.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

public class WithPersonInfo implements Serializable {

    public String userId;

    public String fullName;
}
