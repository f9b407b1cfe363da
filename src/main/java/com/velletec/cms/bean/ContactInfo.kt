/*
 * Links an order to a customer and a status; the no-argument constructor leaves empty ids and
 * status 0.
 */
package com.velletec.cms.bean

/**
 *@description 联系人
 *
 */
class ContactInfo {
    var orderId: String = ""
    constructor()

    constructor(orderId: String, customerId: String, customerStatus: Int) {
        this.orderId = orderId
        this.customerId = customerId
        this.customerStatus = customerStatus
    }

    var customerId: String = ""
    var customerStatus: Int = 0
}
