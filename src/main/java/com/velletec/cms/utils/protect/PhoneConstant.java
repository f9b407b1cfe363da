/*
 * Brand keys returned by AppProtectUtils.checkPhoneFirm and used as its switch labels, so they
 * must stay compile-time constants. They must also be distinct and non-empty, because an empty
 * string means an unlisted brand.
 */
package com.velletec.cms.utils.protect;

public class PhoneConstant {
    static final String IS_HUAWEI = "isHuawei";
    static final String IS_XIAOMI = "isXiaomi";
    static final String IS_OPPO = "isOppo";
    static final String IS_VIVO = "isVivo";
    static final String IS_MEIZU = "isMeizu";
    static final String IS_SAMSUNG = "isSamsung";
    static final String IS_LETV = "isLetv";
    static final String IS_SMARTISAN = "isSmartisan";
}
