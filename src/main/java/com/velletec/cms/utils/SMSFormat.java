/*
 * Fills SMS templates by replacing four fixed placeholder tokens with the recipient's name and
 * gender title and the logged-in user's name and phone. getFormatItem exposes the tokens, for
 * example for inserting them into a template.
 */
package com.velletec.cms.utils;

import com.velletec.cms.bean.SMSReceiveBean;

import dyk.commonlibrary.utils.StringUtils;

public class SMSFormat {
    static final String matchCustomerName = "#客户称谓#";
    static final String matchCustomerGender = "#客户性别#";
    static final String matchUserName = "#我的姓名#";
    static final String matchUserPhone = "#我的电话#";

    /**
     * Built lazily on first request, after which the same array instance is returned on every
     * call.
     */
    private static String[] formatItems = null;

    public final static String[] getFormatItem(){
        if (formatItems == null){
            formatItems = new String[]{
                    matchCustomerName,
                    matchCustomerGender,
                    matchUserName,
                    matchUserPhone,
            };

        }
        return formatItems;
    }
    /**
     * Each placeholder is replaced only if present, and every occurrence is replaced. Missing user
     * name or phone becomes an empty string. Example: "#客户称谓##客户性别#" for name Li with gender 1
     * gives "Li先生".
     */
    public static String formatMsg(SMSReceiveBean customer , String msgStr){
        if (msgStr.contains(matchCustomerName)){
            msgStr = msgStr.replaceAll(matchCustomerName,customer.getName());
        }
        if (msgStr.contains(matchCustomerGender)){
            String gender="";
            // Gender 2 maps to 女士 and 1 to 先生. Any other value removes the placeholder, leaving
            // nothing in its place.
            if(customer.getGender() == 2){
                gender = "女士";
            }else if(customer.getGender() == 1){
                gender = "先生";
            }
            msgStr = msgStr.replaceAll(matchCustomerGender,gender);
        }
        if (msgStr.contains(matchUserName)){
            String username = PreferenceUtils.getFullNamel();
            if (!StringUtils.isNotEmpty(username)){
                username = "";
            }
            msgStr = msgStr.replaceAll(matchUserName,username);
        }
        if (msgStr.contains(matchUserPhone)){
            String userphone = PreferenceUtils.getPhone();
            if (!StringUtils.isNotEmpty(userphone)){
                userphone = "";
            }
            msgStr = msgStr.replaceAll(matchUserPhone,userphone);
        }
        return msgStr;
    }
}
