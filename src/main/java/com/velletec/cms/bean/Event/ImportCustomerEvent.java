/*
 * Holds no fields or methods, so an instance carries only its type.
 */
package com.velletec.cms.bean.Event;

public class ImportCustomerEvent {
}
