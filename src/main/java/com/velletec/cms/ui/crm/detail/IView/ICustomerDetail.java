/*
 * Declares two setters a customer detail view implements: a title and an integer status.
 */
package com.velletec.cms.ui.crm.detail.IView;

public interface ICustomerDetail {
    void setTitle(String title);

    void setStatus(int status);
}
