/*
 * Declares a class with no members, so instances carry no data.
 */
package com.velletec.cms.bean

class NextWebInfo {
}
