/*
 * Declares an empty class with no fields or methods.
 */
package com.velletec.cms.utils;

public class CommonIntent {
}
