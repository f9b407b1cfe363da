/*
 * Plain holder of user, phone, dealer name and address text, all defaulting empty.
 */
package com.velletec.cms.bean

class CopywritingBean(var userName: String = "",
                      var phoneNumber: String = "",
                      var dealerName: String = "",
                      var address: String = ""
                      )
