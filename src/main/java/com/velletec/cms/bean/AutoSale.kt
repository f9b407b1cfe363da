package com.velletec.cms.bean

/**
 * Every field has a default, so AutoSale() builds an unselected entry with empty strings.
 */
class AutoSale(
    var DealerId: String = "",
    var UserId: String = "",
    var SerialNumber: String = "",
    var UserName: String = "",
    var AvatarUrl: String = "",
    var isSelected: Boolean = false
)
