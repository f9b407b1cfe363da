/*
 * Wraps a single automatic-switch flag, which is false unless set.
 */
package com.velletec.cms.bean

class AutoResult(
    var IsAutomaticSwitch: Boolean = false
)
