// Stand-in for iFlytek MSC (com.iflytek.cloud): result codes of the speech SDK.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    static final int MSP_ERROR_NO_DATA = 10118;
}
