package com.alsalix.integral.bean.eventbus;

/**
 * 职业信息刷新
 */

public class JobInfoRefreshEvent {
}
