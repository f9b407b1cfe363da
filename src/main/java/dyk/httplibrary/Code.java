/*
 * Defines the integer result codes a server returns and turns many of them into Chinese messages
 * for the user. The numbers group by leading digits: 30xxx for parameter and business-rule
 * failures, 40xxx for missing or rejected entities, 50xxx for server failures, and 200 for
 * success. commonErrorTips compares a code against the constants in a fixed chain and returns the
 * text of the one that matches, or a default.
 */
package dyk.httplibrary;

/**
 * 错误信息码
 **/
public class Code {
    /**
     * 200 has no branch in commonErrorTips, so asking it for a tip gives the unknown-error text.
     */
    public static final int SUCCESS = 200;
    /**
     * 30：参数错误
     * 40: 不存在的错误
     * 50：服务错误
     */
    public static final int PARAM_VERIFICATION_FAILED = 30001;
    /**
     * This code, TOKEN_EXPIRED, USER_QUITE, USER_DATA_MODIFIED and USER_PERMISSION_UPDATED make
     * ResponseFilter send a token error event.
     */
    public static final int TOKEN_VERIFICATION_FAILED = 30002;
    public static final int TOKEN_EXPIRED = 30003;
    public static final int FILE_NOTFOUND = 30004;
    public static final int FILE_SIZE_ERROR = 30005 ;
    public static final int FILE_FORMAT_ERRO = 30006;
    public static final int DATABASE_SAVE_FAILED = 30007;//持久化错误，入库失败 日志错误

    // 用户相关
    public static final int USER_PASSWORD_ERROR = 30101; //用户密码错误
    public static final int ORIGINAL_PASSWORD_ERROR = 30102;//原密码错误
    public static final int ACCOUNT_PERMISSION_ERROR = 30104;//账号权限错误
    public static final int USER_DATA_MODIFIED = 30105;//销售顾问资料已修改

    public static final int PASSWORD_ERROR_NUM = 30106;//密码错误多次
    public static final int PASSWORD_ERROR_EXPIREDDATE = 30107;//密码过期
    public static final int PASSWORD_ERROR_FORMAT = 30108;//密码格式不正确
    public static final int USER_PERMISSION_UPDATED = 30109;//用户权限变更


    //客户相关
    public static final int CUSTOMER_EXIST = 30201;// 客户重复
    public static final int ORDER_NOTFOUND = 30202;//订单信息不存在
    public static final int DEAL_NOTFOUND = 30203;//成交订单不存在
    public static final int LEVEL_ERROR = 30204;//意向等级传送错误

    //验证码相关
    public static final int CHECK_FAILED= 30401;//验证码验证失败

    //短信相关
    public static final int SMST_FAILED = 30501;//短信模板返回失败

    //权限相关
    public static final int PERMISSION_ERROR = 30701;//用户权限配置错误

    public static final int USER_NOTFOUND = 40101;//用户不存在
    public static final int USER_QUITE = 40102;//用户已不在职
    public static final int CUSTOMER_NOTFOUND = 40201;// 客户不存在
    /**
     * This code, USER_UN_REFUND_SHOP, REMIND_ORDER_CONTRACT, CONTRACT_HAS_SIGN and
     * REMIND_AVOID_CUSTOMER have no branch in commonErrorTips and map to the default text.
     */
    public static final int USER_UN_CAN_CODE = 40202; //替他人二维码被拦截
    public static final int USER_UN_REFUND_SHOP = 40203; //替他人退订拦截
    public static final int REMIND_ORDER_CONTRACT = 40204;
    /**
     * The value is in the 30xxx range and sits next to CHECK_FAILED (30401), even though it is
     * declared among the 40xxx codes.
     */
    public static final int CHECK_FREQUENT = 30402;

    public static final int CONTRACT_HAS_SIGN = 30209;//合同已签约
    public static final int REMIND_AVOID_CUSTOMER = 30210;//避交客户
    public static final int DEALER_NOTFOUND = 40301;//经销商不存在
    public static final int GROUP_NOTFOUND = 40601;//集团不存在
    public static final int INTERNAL_SERVER_ERROR = 50001;//系统内部错误

    /**
     * Starts from the default text and replaces it only when a branch matches. Every constant has
     * a distinct value, so at most one branch can match and the order of the checks does not
     * change the result. Example: 30003 fails the 30001 test, then equals TOKEN_EXPIRED and gives
     * 身份信息过期. An unlisted value such as 12345 matches nothing and keeps 未知的错误.
     */
    public static final String commonErrorTips(int code) {
        String tip = "未知的错误";
        if (code == PARAM_VERIFICATION_FAILED) {
            tip = "参数验证失败";
        } else if (code == TOKEN_EXPIRED) {
            tip = "身份信息过期";
        } else if (code == TOKEN_VERIFICATION_FAILED) {
            tip = "身份验证失败";
        } else if (code == USER_NOTFOUND) {
            tip = "用户不存在";
        } else if (code == USER_QUITE) {
            tip = "销售顾问已离职";
        } else if (code == CUSTOMER_EXIST) {
            tip = "客户已存在";
        } else if (code == CUSTOMER_NOTFOUND) {
            tip = "客户不存在";
        } else if (code == DEALER_NOTFOUND) {
            tip = "经销商不存在";
        } else if (code == USER_PASSWORD_ERROR) {
            tip = "用户密码错误";
        } else if (code == ORIGINAL_PASSWORD_ERROR) {
            tip = "原密码错误";
        }else if (code == USER_DATA_MODIFIED) {
            tip = "销售顾问资料已修改";
        }
        else if (code == ACCOUNT_PERMISSION_ERROR) {
            tip = "帐号权限错误";
        }else if (code == PASSWORD_ERROR_NUM) {
            tip = "密码输错多次，请通过忘记密码找回";
        }else if (code == PASSWORD_ERROR_EXPIREDDATE) {
            tip = "您的密码已过期，请通过忘记密码进行密码重置";
        }else if (code == PASSWORD_ERROR_FORMAT) {
            // The message states a length and content rule; this method only reports the text and
            // does not check any password.
            tip = "密码长度在6~18之间，必须包含字母和数字！";
        }
        else if (code == USER_PERMISSION_UPDATED) {
            tip = "用户权限变更";
        } else if (code == ORDER_NOTFOUND) {
            tip = "订单信息不存在";
        }else if (code == DEAL_NOTFOUND) {
            tip = "成交信息不存在";
        } else if (code == CHECK_FAILED) {
            tip = "验证码校验失败";
        }else if (code == CHECK_FREQUENT) {
            tip = "验证码过于频繁";
        } else if (code == SMST_FAILED) {
            tip = "短信模版返回失败";
        } else if (code == PERMISSION_ERROR) {
            tip = "用户权限配置错误";
        } else if (code == INTERNAL_SERVER_ERROR) {
            tip = "内部服务器错误";
        } else if (code == LEVEL_ERROR) {
            tip = "客户级别错误";
        }
        else if (code == FILE_NOTFOUND) {
            tip = "文件不存在";
        }else if (code == FILE_SIZE_ERROR) {
            tip = "文件大小错误";
        }else if (code == FILE_FORMAT_ERRO) {
            tip = "文件格式错误";
        }else if (code == DATABASE_SAVE_FAILED) {
            tip = "数据库保存失败";
        }else if (code == GROUP_NOTFOUND) {
            tip = "集团不存在";
        }
        // Never returns null, since tip starts with a literal and each branch assigns a literal.
        return tip;
    }
}
