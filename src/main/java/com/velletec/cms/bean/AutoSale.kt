/*
 * Gson-mapped record of a user under a dealer; three fields take capitalized JSON keys, and
 * isSelected starts false.
 */
package com.velletec.cms.bean

import com.google.gson.annotations.SerializedName

class AutoSale(
    var DealerId: String = "",
    @SerializedName("UserId") var userId: String = "",
    var SerialNumber: String = "",
    @SerializedName("UserName") var userName: String = "",
    @SerializedName("AvatarUrl") var avatarUrl: String = "",
    var isSelected: Boolean = false
)
