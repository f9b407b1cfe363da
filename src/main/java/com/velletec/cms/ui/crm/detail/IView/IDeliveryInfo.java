/*
 * Declares an empty interface with no methods, used only as a type.
 */
package com.velletec.cms.ui.crm.detail.IView;

public interface IDeliveryInfo {
}
