/*
 * Plain mutable holder for one contact's name, phone number and first-letter string, plus a select
 * flag that starts false. Each field is read and written only through its getter and setter, with
 * no checks on the values.
 */
package com.velletec.cms.widgets.SelectCustomer;

/**
 * One phone-book entry (name, phone, index letter) and whether it is selected for import.
 */
public class ContactBean {
    private String name;
    private String phone;
    private String firstLetter;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
