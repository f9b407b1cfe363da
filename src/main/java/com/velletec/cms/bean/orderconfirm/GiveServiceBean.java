/*
 * Declares no fields or methods; an instance carries nothing but its type.
 */
package com.velletec.cms.bean.orderconfirm;

public class GiveServiceBean {
}
