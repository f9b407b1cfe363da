package com.alsalix.integral.bean;

public class VerifyCodeBean {
    /**
     * There are no accessors. A primitive boolean reads as false when unset.
     */
    boolean Status;
    /*
    false or true正确且没有踢下线
     */
}
