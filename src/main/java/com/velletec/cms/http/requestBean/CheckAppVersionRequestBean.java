/*
 * Request parameter object for the version check, with AppType fixed at 2.
 */
package com.velletec.cms.http.requestBean;

/**
 * 检查App版本号升级之和的http请求参数bean
 *
 */

public class CheckAppVersionRequestBean {
	Byte AppType=2;
}
