/*
 * Public string fields of one clue distribution record, filled directly.
 */
package com.velletec.cms.bean;

public class ClueDistributeRecordInfo {
    public String ClueSource,
IntentionCarType,
CreatedTime,
Remark,Mark;
}
