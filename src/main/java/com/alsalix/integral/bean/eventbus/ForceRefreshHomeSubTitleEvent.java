package com.alsalix.integral.bean.eventbus;

/**
 * 强制刷新首页标题
 */

public  class ForceRefreshHomeSubTitleEvent {
}
