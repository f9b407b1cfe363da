// Stand-in for HMS Push (com.huawei.hms.push): a push message handed to HmsMessageService.
package com.huawei.hms.push;

public class RemoteMessage {
}
