package com.velletec.cms.bean;

/**
 * Corner-mark entry of api/account/cornermark; the app reads none of its fields.
 */
public class MarkBean {
}
