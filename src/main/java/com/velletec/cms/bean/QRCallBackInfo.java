package com.velletec.cms.bean;

/**
 * Carries a type code, customer id, sales name and clue info; type takes one of the five static
 * codes declared here.
 */
public class QRCallBackInfo {
    public static int HAS_THE_USE_CUSTOMER = 1;  //   自己的已战败的客户
    public static int HAS_THE_UNUSE_CUSTOMER = 2; //自己未战败的客户
    public static int OTHER_HAS_USE_CUSTOMER = 3; //其他人的已战败的客户
    public static int OTHER_HAS_UNUSE_CUSTOMER = 4; //其他人未战败的客户
    /**
     * Code 5, the only one of the five without an explanatory comment.
     */
    public static int UN_BUILD = 5;

    public int type; //上面的类型之一
    public String customerId;
    public String saleName;
    public ClueInfo clueInfo;


}
