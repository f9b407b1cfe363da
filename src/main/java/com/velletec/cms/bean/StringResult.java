/*
 * Wraps a single path string in a public field, with no logic.
 */
package com.velletec.cms.bean;

public class StringResult {
    public String path;
}
