/*
 * Summary of one entry: nullable id, name, integer status and owner name.
 */
package com.velletec.cms.bean

class PreTryInfo(var id: String? = "",
                 var fullName: String? = "",
                 var status: Int? = 0,
                 var ownerUserName: String? = "")
