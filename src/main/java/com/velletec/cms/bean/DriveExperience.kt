/*
 * Holds one selectable description with a sort order and a selection flag.
 */
package com.velletec.cms.bean

class DriveExperience(
    var describe: String = "",
    var sort: Int = 0,
    var isSelect: Boolean =false
)
