package com.velletec.cms.broadcast;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义推送服务
 */
public class MyJPushService extends JCommonService {
}
